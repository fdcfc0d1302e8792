/*
 * Handles clicks for the competition time popup. Each of the two constructors sets a mode and
 * fills the untyped target and extra fields with different objects. In mode 0 the click shows the
 * popup below the page's second filter and accents the filter label. In mode 1 it clears both
 * chosen dates, restores the placeholder texts and plain styling, and then runs the
 * clear-selection action.
 */
package app.competition2;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelix.android.R;

import kotlin.jvm.functions.Function0;

/**
 * 过滤点击处理程序
 */
public final class FilterClickHandler implements View.OnClickListener {

    /**
     * 模式
     */
    public final int mode;

    /**
     * 所有者
     */
    public final CompetitionTimePopup owner;

    /**
     * textView
     */
    public final TextView textView;

    /**
     * 宿主赛事页或结束日期视图
     */
    public final Object target;

    /**
     * 箭头视图或取消全部的效果
     */
    public final Object extra;

    /**
     * 创建赛事时间Popup筛选点击处理程序
     *
     * @param owner              所有者
     * @param textView           开始日期视图
     * @param endDateView        结束日期视图
     * @param cancelAllBtnEffect 取消所有btn实体
     */
    public FilterClickHandler(CompetitionTimePopup owner, TextView textView, TextView endDateView, Function0<kotlin.Unit> cancelAllBtnEffect) {
        // Mode 1 stores the end-date view in target and the clear action in extra. onClick casts
        // them back, so they must keep these types.
        this.mode = 1;
        this.owner = owner;
        this.textView = textView;
        this.target = endDateView;
        this.extra = cancelAllBtnEffect;
    }

    /**
     * 创建过滤点击处理程序
     *
     * @param selectTimeWindow 选择时间窗口
     * @param fragment         片段
     * @param nameView         名称视图
     * @param arrowView        箭头视图
     */
    public FilterClickHandler(CompetitionTimePopup selectTimeWindow, CompetitionPageFragment fragment, TextView nameView, ImageView arrowView) {
        // Mode 0 stores the fragment in target and the arrow in extra; these are the types that
        // branch of onClick casts to.
        this.mode = 0;
        this.owner = selectTimeWindow;
        this.target = fragment;
        this.textView = nameView;
        this.extra = arrowView;
    }

    /**
     * 点击视图
     *
     * @param v 点击视图
     */
    @Override
    public void onClick(View v) {
        if (mode == 0) {
            //弹出过滤框
            PopupWindow selectTimeWindow = owner;
            CompetitionPageFragment host = (CompetitionPageFragment) target;
            TextView nameView = textView;
            ImageView arrowView = (ImageView) extra;

            // The anchor is looked up inside the host's refreshLayout on every click, not cached.
            selectTimeWindow.showAsDropDown(host.refreshLayout.findViewById(R.id.second_filter));
            nameView.setTextColor(0xFF29AB97);
            arrowView.setImageResource(R.drawable.icon_arrow_up_green);
        } else {
            //取消所有选择
            owner.setStartTime("");
            textView.setText(R.string.start_time);
            textView.setBackgroundResource(R.drawable.shape_corner100_fff);
            textView.setTextColor(0xFF999CA0);
            TextView endDateView = (TextView) target;
            owner.setEndTime("");
            endDateView.setText(R.string.end_time);
            endDateView.setBackgroundResource(R.drawable.shape_corner100_fff);
            endDateView.setTextColor(0xFF999CA0);
            ((Function0) extra).invoke();
        }
    }
}
