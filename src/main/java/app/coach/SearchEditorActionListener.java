/*
 * Runs a search when the keyboard's search key is pressed in the coach search box. It hides the
 * soft keyboard from the input field and starts a load with setLoading(true); other editor actions
 * are ignored.
 */
package app.coach;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelix.android.ui.find_coach.SearchCoach1Activity;

import app.util.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchCoach1Activity activity;
    public final EditText inputView;

    public SearchEditorActionListener(EditText editText, SearchCoach1Activity activity) {
        this.inputView = editText;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2 = SearchCoach1Activity.initialIndex;
        EditText editText = this.inputView;
        Intrinsics.checkNotNullParameter(editText, "$inputKeyView");
        SearchCoach1Activity searchCoach1Activity = this.activity;
        Intrinsics.checkNotNullParameter(searchCoach1Activity, "this$0");
        // 3 is the IME "search" action
        if (i == 3) {
            ToastUtils.hideSoftInput(editText);
            searchCoach1Activity.setLoading(true);
            // Returning false reports the action as not consumed, so the framework's default
            // handling still follows, just as for other actions.
            return false;
        }
        return false;
    }
}
