/*
 * Dispatches three click actions by kind over three untyped constructor objects. Kind 0 flags that
 * the start date is being chosen and opens the date picker at the popup's current startTime. Kind
 * 1 drops TrainingCampActivity's price popup below the clicked view and recolours the price label
 * and arrow. Any other kind copies a text to the clipboard, closes a popup and shows a toast.
 */
package app.competition.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.training_camp.TrainingCampActivity;

import app.util.ToastUtils;

public final class PriceClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Flag box for kind 0, the activity for kind 1, and the copied text for other kinds.
     */
    public final Object first;
    /**
     * Date picker helper for kind 0, price label for kind 1, and the popup to close for other
     * kinds.
     */
    public final Object second;
    /**
     * Time popup for kind 0, price arrow for kind 1, and the toast text for other kinds.
     */
    public final Object third;

    public PriceClickListener(Object o, Object o2, Object o3, int kind) {
        this.kind = kind;
        this.first = o;
        this.second = o2;
        this.third = o3;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object dateTextView = third;
        Object priceArrowView = second;
        Object priceTextView = first;
        switch (kind) {
            case 0: {
                // The BooleanRef is a mutable box shared with the code that built this listener.
                // Setting element to true before the picker opens records that the start end of
                // the range is being edited.
                kotlin.jvm.internal.Ref.BooleanRef isStartDate = (kotlin.jvm.internal.Ref.BooleanRef) priceTextView;
                app.datepicker.DatePickerHelper datePickerDialogHelper = (app.datepicker.DatePickerHelper) priceArrowView;
                SelectCompetitionTimePopup popup = (SelectCompetitionTimePopup) dateTextView;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(isStartDate, "$isStartDate");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(datePickerDialogHelper, "$datePickerDialogHelper");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(popup, "this$0");
                isStartDate.element = true;
                // Opens at whatever startTime holds now, which DateFilterClickListener or
                // ThreeMonthsClickListener may have set from a preset.
                datePickerDialogHelper.show(popup.startTime);
                break;
            }
            case 1: {
                TrainingCampActivity thisContext = (TrainingCampActivity) priceTextView;
                TextView priceTextView2 = (TextView) priceArrowView;
                ImageView priceArrowView2 = (ImageView) dateTextView;
                int i = TrainingCampActivity.initialIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thisContext, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(priceTextView2, "$priceView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(priceArrowView2, "$priceArrow");
                // Read from the activity on every click, so the current window is the one shown. A
                // window never assigned throws UninitializedPropertyAccessException.
                PopupWindow selectPriceWindow = thisContext.selectPriceWindow;
                if (selectPriceWindow != null) {
                    // Anchored to the clicked view itself, not to a second_filter view as the
                    // competition filters are.
                    selectPriceWindow.showAsDropDown(view);
                    priceTextView2.setTextColor(-14046313);
                    priceArrowView2.setImageResource(R.drawable.icon_arrow_up_green);
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectPriceWindow");
                    throw null;
                }
            }
            default: {
                String content = (String) priceTextView;
                PopupWindow window = (PopupWindow) priceArrowView;
                String message = (String) dateTextView;
                // getSystemService can return null. Nothing is copied in that case, but the popup
                // still closes and the toast still appears.
                ClipboardManager clipboardManager = (ClipboardManager) DreamApp.instance.getSystemService("clipboard");
                if (clipboardManager != null) {
                    // "content" is only the clip's label; the copied text is the first constructor
                    // object.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("content", content));
                }
                window.dismiss();
                ToastUtils.showToast(message);
                break;
            }
        }
    }
}
