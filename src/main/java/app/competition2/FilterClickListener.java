/*
 * Handles one of two clicks on the competition page, chosen by mode: 0 opens the province/city
 * picker, and any other value reloads the list.
 */
package app.competition2;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elvelix.android.ui.select_address.SelectProvinceCityActivity;

/**
 * 选择地区/重新加载
 */
public final class FilterClickListener implements View.OnClickListener {

    /**
     * 模式
     */
    public final int mode;

    /**
     * 目标
     */
    public final CompetitionPageFragment target;

    /**
     * 创建赛事页过滤点击监听器
     *
     * @param target 目标
     * @param mode   模式
     */
    public FilterClickListener(CompetitionPageFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * 点击事件
     *
     * @param v 点击视图
     */
    @Override
    public void onClick(View v) {
        if (mode == 0) {
            //选择地区
            Fragment fragment = target;
            // The result comes back to the target fragment's onActivityResult under request code
            // 1. requireContext throws IllegalStateException if the fragment is not attached.
            fragment.startActivityForResult(
                    new Intent(fragment.requireContext(), SelectProvinceCityActivity.class),
                    1);
        } else {
            //重新加载
            target.loadCompetitions(true);
        }
    }
}
