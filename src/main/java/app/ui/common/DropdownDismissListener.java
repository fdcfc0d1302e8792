/*
 * Resets a dropdown trigger when its popup closes, and chooses the label colour from the current
 * selection.
 */
package app.ui.common;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelix.android.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DropdownDismissListener implements PopupWindow.OnDismissListener {
    public final TextView infoView;
    /**
     * A shared mutable holder read at dismiss time, so it reflects whatever selection was stored
     * after this listener was built.
     */
    public final Ref.IntRef select;
    public final int selectedIndex;
    public final ImageView arrowView;

    public DropdownDismissListener(TextView textView, Ref.IntRef selectHolder, int i, ImageView imageView) {
        infoView = textView;
        select = selectHolder;
        selectedIndex = i;
        arrowView = imageView;
    }

    @Override
    public final void onDismiss() {
        Intrinsics.checkNotNullParameter(infoView, "$infoView");
        Intrinsics.checkNotNullParameter(select, "$select");
        Intrinsics.checkNotNullParameter(arrowView, "$arrowView");
        // When select equals selectedIndex, the label takes ArrowDownDismissListener's value;
        // otherwise it keeps DropdownClickListener's open colour. Example: selectedIndex 0 and
        // select 2 keeps the open colour.
        infoView.setTextColor(select.element == selectedIndex ? -13421513 : -14046313);
        arrowView.setImageResource(R.drawable.icon_arrow_down_6);
    }
}
