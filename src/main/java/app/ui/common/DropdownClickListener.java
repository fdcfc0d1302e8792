/*
 * Opens a SelectPopup below the clicked view and marks the trigger as open by changing the label
 * colour and switching the arrow to the green up icon. DropdownDismissListener and
 * ArrowDownDismissListener turn the arrow back down when the popup closes.
 */
package app.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelix.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class DropdownClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Declared as SelectPopup but assigned to a PopupWindow local, so SelectPopup must extend
     * PopupWindow.
     */
    public final SelectPopup popupWindow;
    public final TextView infoView;
    public final ImageView arrowView;

    public DropdownClickListener(SelectPopup dropdownPopup, TextView textView, ImageView imageView, int i) {
        this.action = i;
        this.popupWindow = dropdownPopup;
        this.infoView = textView;
        this.arrowView = imageView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ImageView imageView = this.arrowView;
        TextView textView = this.infoView;
        PopupWindow popupWindow = this.popupWindow;
        // Both branches run identical steps, so every action value behaves the same.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Intrinsics.checkNotNullParameter(textView, "$infoView");
                Intrinsics.checkNotNullParameter(imageView, "$arrowView");
                // The colour set below is the open-state value that DropdownDismissListener keeps
                // when the selection differs from its index.
                popupWindow.showAsDropDown(view);
                textView.setTextColor(-14046313);
                imageView.setImageResource(R.drawable.icon_arrow_up_green);
                return;
            default:
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                Intrinsics.checkNotNullParameter(textView, "$infoView");
                Intrinsics.checkNotNullParameter(imageView, "$arrowView");
                popupWindow.showAsDropDown(view);
                textView.setTextColor(-14046313);
                imageView.setImageResource(R.drawable.icon_arrow_up_green);
                return;
        }
    }
}
