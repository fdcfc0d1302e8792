/*
 * When a popup closes, restores the label and arrow that opened it. The label color depends on
 * whether the IntHolder still holds the default value, and the arrow always goes back to the
 * downward icon.
 */
package app.dialog;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelix.android.R;

import app.functions.IntHolder;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final TextView infoView;
    public final IntHolder select;
    public final int defaultValue;
    public final ImageView arrowView;

    public PopupDismissListener(TextView textView, IntHolder intHolder, int i, ImageView imageView) {
        this.infoView = textView;
        this.select = intHolder;
        this.defaultValue = i;
        this.arrowView = imageView;
    }

    @Override
    public final void onDismiss() {
        // gray text while the default entry is selected, highlighted otherwise
        this.infoView.setTextColor(this.select.value == this.defaultValue ? -13421513 : -14046313);
        // select is read at dismiss time, so the color follows whatever the holder contains when
        // the popup closes, not at construction.
        this.arrowView.setImageResource(R.drawable.icon_arrow_down_6);
    }
}
