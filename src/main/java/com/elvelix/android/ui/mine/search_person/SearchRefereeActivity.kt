/*
 * Searches for referees. bindExtra decorates each result row with a referee label and an avatar
 * whose placeholder comes from the main sword. It then fills the info line with association,
 * sports and FIE-level grade labels. onUserAdd passes the picked register code and name to the
 * inherited registerRole. The onRoleAdded override opens VerifyRefereeActivity for that code and
 * name. onCreate sets the keyword to "2" and hides the create entry.
 */
package com.elvelix.android.ui.mine.search_person

import android.os.Bundle
import android.view.View
import app.api.ApiConfig
import app.display.Dimens
import app.display.ViewUtils
import app.display.associationGradeLabel
import app.display.fieldSwordTypeName
import app.display.sportsGradeLabel
import app.display.swordIconRes
import app.search2.SearchUserActivity2
import app.search2.SearchUserActivity2.SearchUserViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.R
import com.elvelix.android.bean.SearchUserBean
import com.elvelix.android.ui.mine.bind_authentication.VerifyRefereeActivity
import app.avatar.BaseActivity

class SearchRefereeActivity : SearchUserActivity2() {
    override fun getSearchType() = R.string.search_referee

    override fun bindExtra(holder: SearchUserViewHolder, data: SearchUserBean.Data) {
        Glide.with(this).load(ApiConfig.resolveUrl(data.photoUrl)).centerCrop().transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius)).placeholder(swordIconRes(data.mainSword)).into(holder.avatarView)
        val tv = holder.userTypeView
        tv.setBackgroundResource(R.drawable.shape_stroke1dp_108ee9_corner2_padding)
        tv.setTextColor(-15692055)
        ViewUtils.setPaddingDp(tv, 4f, 0f, 4f, 1f)
        tv.setText(R.string.referee)
        // After the base info, the three grade labels are joined by separators, and a separator
        // left at the end is dropped.
        val info = buildUserInfo(data, data.mainSword)
        info.append(associationGradeLabel(data.grade))
        info.appendSeparator()
        info.append(sportsGradeLabel(data.gradeidPro))
        info.appendSeparator()
        info.append(fieldSwordTypeName(data.fieGrade))
        info.removeTrailingSeparator()
        holder.userInfoView.text = info.toString()
    }

    override fun onUserAdd(userData: SearchUserBean.Data) {
        // Results without a registerCode are skipped, and a missing name is sent as an empty
        // string.
        val registerCode = userData.registerCode ?: return
        registerRole(registerCode, userData.name ?: "")
    }

    override fun onRoleAdded(registerCode: String, name: String) {
        // This opens the same verify screen that RefereeInfoActivity.openHomepage launches, with
        // the same "0" argument.
        launchActivity(
            VerifyRefereeActivity::class.java,
            registerCode, name, "0"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyword = "2"
        // As in the coach search, the create option is hidden.
        findViewById<View>(R.id.create_layout).visibility = View.GONE
    }
}
