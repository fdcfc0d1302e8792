/*
 * Click listener that runs one of two actions on the host activity, chosen by a code fixed at
 * construction: code 0 hides the soft keyboard, and any other code opens the country picker screen
 * for a result.
 */
package app.avatar;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.login.RegisterCountryActivity;

import app.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

final public class ActionClickListener implements View.OnClickListener {

    public final int action;

    public final BaseActivity host;


    public ActionClickListener(BaseActivity host, int action) {
        this.action = action;
        this.host = host;
    }


    public void onClick(View view) {
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(host, "this$0");
                ToastUtils.hideKeyboard(host);
                break;
            default:
                Intrinsics.checkNotNullParameter(host, "$activity");
                // Request code 567 identifies this result when it comes back to the host's
                // onActivityResult.
                host.startActivityForResult(new Intent(host, RegisterCountryActivity.class), 567);
                break;
        }
    }
}
