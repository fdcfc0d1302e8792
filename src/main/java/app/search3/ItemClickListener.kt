/*
 * A tapped people-search result: opens the athlete, coach or referee homepage by the result's user
 * type with its register code, and keeps the searched keyword in the search history.
 */
package app.search3

import app.display.startActivityWithParam
import com.elvelix.android.bean.SearchUserBean
import com.elvelix.android.ui.coach.CoachHomepageActivity
import com.elvelix.android.ui.referee.RefereeHomepageActivity
import com.elvelix.android.ui.user.UserHomepageActivity

class ItemClickListener(private val fragment: SearchUserFragment) : (Int, SearchUserBean.Data) -> Unit {
    override fun invoke(position: Int, data: SearchUserBean.Data) {
        val code = data.registerCode ?: return
        val page = when (data.usertype) {
            "0" -> UserHomepageActivity::class.java
            "1" -> CoachHomepageActivity::class.java
            "2" -> RefereeHomepageActivity::class.java
            else -> return
        }
        startActivityWithParam(fragment.requireContext(), page, code)
        fragment.userFilter?.addWord(fragment.appliedKeyword)
    }
}
