/*
 * Handles two kinds of click, chosen by mode; the three untyped fields are cast to different types
 * in each branch. Mode 0 clears the BooleanRef flag and opens the date picker seeded with the popup's
 * current end time. Any other mode drops an option popup below the clicked view and accents its
 * label and arrow.
 */
package app.competition2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelix.android.R;

import app.datepicker.DatePickerHelper;
import app.dialog.OptionSelectPopup;
import kotlin.jvm.internal.Ref;

/**
 * 选取点击监听
 */
public final class PickerClickListener implements View.OnClickListener {

    /**
     * 模式
     */
    public final int mode;

    /**
     * 第一个
     */
    public final Object first;

    /**
     * 第二
     */
    public final Object second;

    /**
     * 第三
     */
    public final Object third;

    /**
     * 创建选取点击监听器
     *
     * @param first  开始日期标记或弹出式窗口
     * @param second 日期选择器对话框助手或信息视图
     * @param third  所有者或箭头视图
     * @param mode   模式
     */
    public PickerClickListener(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * 点击视图
     *
     * @param v 点击视图
     */
    @Override
    public void onClick(View v) {
        if (mode == 0) {
            //选取结束日期
            ((Ref.BooleanRef) first).element = false;
            DatePickerHelper helper = (DatePickerHelper) second;
            CompetitionTimePopup popup = (CompetitionTimePopup) third;
            helper.show(popup.endTime);
        } else {
            //弹出选项框
            OptionSelectPopup popupWindow = (OptionSelectPopup) first;
            TextView infoView = (TextView) second;
            ImageView arrowView = (ImageView) third;
            // The popup is anchored to the clicked view v itself, whereas FilterClickHandler looks
            // up its anchor.
            popupWindow.showAsDropDown(v);
            infoView.setTextColor(0xFF29AB97);
            arrowView.setImageResource(R.drawable.icon_arrow_up_green);
        }
    }
}
