/*
 * Opens the homepage for a clicked search result, picking the athlete, coach or referee activity
 * by usertype and passing the register code. After that it reports the fragment's committed
 * keyword to the fragment's listener.
 */
package app.search

import com.elvelix.android.bean.SearchUserBean
import com.elvelix.android.ui.coach.CoachHomepageActivity
import com.elvelix.android.ui.referee.RefereeHomepageActivity
import com.elvelix.android.ui.user.UserHomepageActivity
import app.ui.AppUtils

// 用户搜索结果点击处理：根据用户角色跳转运动员/教练/裁判主页
// 跳转后将当前搜索关键词通知给监听器；缺少注册码时不做处理
class UserClickHandler(val fragment: SearchUserFragment) : Function2<Int, SearchUserBean.Data, Unit> {
    override fun invoke(position: Int, itemData: SearchUserBean.Data) {
        // 跳转对应个人主页
        when (itemData.getUsertype()) {
            "0" -> AppUtils.startActivityWithParam(fragment.requireContext(), UserHomepageActivity::class.java, itemData.getRegisterCode() ?: return)
            "1" -> AppUtils.startActivityWithParam(fragment.requireContext(), CoachHomepageActivity::class.java, itemData.getRegisterCode() ?: return)
            "2" -> AppUtils.startActivityWithParam(fragment.requireContext(), RefereeHomepageActivity::class.java, itemData.getRegisterCode() ?: return)
        }
        // A missing register code returns from invoke before this line, so neither navigation nor
        // the report happens; an unknown usertype skips navigation but still reports.
        fragment.listener?.onResultClick(fragment.searchKeyword)
    }
}
