/*
 * Restores the time filter tab's styling when its popup closes. It picks one of two looks by
 * applying StringsKt.isBlank to the host fragment's startDate and endDate.
 */
package app.competition2;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelix.android.R;

import kotlin.text.StringsKt;

/**
 * 关闭监听
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    /**
     * 宿主赛事页
     */
    public final CompetitionPageFragment host;

    /**
     * 名称视图
     */
    public final TextView nameView;

    /**
     * 箭头视图
     */
    public final ImageView arrowView;

    /**
     * 选择视图
     */
    public final View selectView;

    /**
     * 创建popup关闭监听器
     *
     * @param host       宿主赛事页
     * @param nameView   名称视图
     * @param arrowView  箭头视图
     * @param selectView 选择视图
     */
    public PopupDismissListener(CompetitionPageFragment host, TextView nameView, ImageView arrowView, View selectView) {
        this.host = host;
        this.nameView = nameView;
        this.arrowView = arrowView;
        this.selectView = selectView;
    }

    /**
     * 关闭
     */
    @Override
    public void onDismiss() {
        // The plain style needs isBlank to be true for both startDate and endDate. If it is false
        // for either one, the accented style with the stroked background is applied.
        if (StringsKt.isBlank(host.startDate) && StringsKt.isBlank(host.endDate)) {
            nameView.setTextColor(0xFF333437);
            arrowView.setImageResource(R.drawable.icon_arrow_down_6);
            selectView.setBackgroundResource(R.drawable.shape_corner100_f5f6fc);
        } else {
            // Text color, arrow icon and background are always set together, so the three views
            // never show mixed styles after a dismiss.
            nameView.setTextColor(0xFF29AB97);
            arrowView.setImageResource(R.drawable.icon_arrow_down_green);
            selectView.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100_bg_1929ab97);
        }
    }
}
