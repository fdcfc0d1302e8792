/* A small modal dialog with a spinner and a message, shown while the recorder makes the video. */
package widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The content is built anew from message on each show, so message must be set before show; a
 * change made while the dialog is up reaches the text only on the next show.
 */
public class LoadingDialog extends Dialog {
    public String message = "";

    public LoadingDialog(Context context) {
        super(context);
        // Back and outside taps do not close it, so whoever shows it must dismiss it.
        setCancelable(false);
    }

    @Override
    public void show() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels: at density 2.0 this is 32 px, used for the outer padding and the gap
        // before the text.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        // Replacing the content view on each show keeps a second show from stacking another
        // spinner and text.
        setContentView(layout);
        super.show();
    }
}
