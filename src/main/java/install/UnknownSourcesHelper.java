/* Where the "install unknown apps" setting is opened from (ActionRunnable's other case). */
package install;

import android.content.Context;

public class UnknownSourcesHelper {
    public final Context context;

    public UnknownSourcesHelper(Context context) {
        this.context = context;
    }
}
