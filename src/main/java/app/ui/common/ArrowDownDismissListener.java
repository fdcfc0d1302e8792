/*
 * Restores a dropdown label and arrow when its popup closes. The text colour returns to the value
 * DropdownDismissListener uses for an unchanged selection, and the arrow returns to the down icon.
 * The current selection is ignored.
 */
package app.ui.common;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelix.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class ArrowDownDismissListener implements PopupWindow.OnDismissListener {
    public final TextView infoView;
    public final ImageView arrowView;

    public ArrowDownDismissListener(TextView textView, ImageView imageView) {
        infoView = textView;
        arrowView = imageView;
    }

    @Override
    public final void onDismiss() {
        Intrinsics.checkNotNullParameter(infoView, "$infoView");
        Intrinsics.checkNotNullParameter(arrowView, "$arrowView");
        infoView.setTextColor(-13421513);
        arrowView.setImageResource(R.drawable.icon_arrow_down_6);
    }
}
