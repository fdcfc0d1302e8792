/*
 * Searches for coaches. bindExtra decorates each result row with a coach label and an avatar whose
 * placeholder comes from the teaching sword. It then appends the coach grade, built from the
 * certificate and its status, to the base info line. onUserAdd passes the picked register code and
 * name to the inherited registerRole. The onRoleAdded override opens VerifyCoachActivity for that
 * code and name. onCreate sets the keyword to "1" and hides the create entry.
 */
package com.elvelix.android.ui.mine.search_person

import android.os.Bundle
import android.view.View
import app.api.ApiConfig
import app.display.Dimens
import app.display.ViewUtils
import app.display.coachGradeText
import app.display.swordIconRes
import app.search2.SearchUserActivity2
import app.search2.SearchUserActivity2.SearchUserViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.R
import com.elvelix.android.bean.SearchUserBean
import com.elvelix.android.ui.mine.bind_authentication.VerifyCoachActivity
import app.avatar.BaseActivity

class SearchCoachActivity : SearchUserActivity2() {
    override fun getSearchType() = R.string.search_coach

    override fun bindExtra(holder: SearchUserViewHolder, data: SearchUserBean.Data) {
        Glide.with(this).load(ApiConfig.resolveUrl(data.photoUrl)).centerCrop().transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius)).placeholder(swordIconRes(data.teachingSword)).into(holder.avatarView)
        val tv = holder.userTypeView
        tv.setBackgroundResource(R.drawable.shape_stroke1dp_e88a10_corner2_padding)
        tv.setTextColor(-1537520)
        ViewUtils.setPaddingDp(tv, 4f, 0f, 4f, 1f)
        tv.setText(R.string.coach)
        // The base info uses the teaching sword; the coach grade text combines gradeCert and
        // gradeStatus, and a separator left at the end is dropped.
        val info = buildUserInfo(data, data.teachingSword)
        info.append(coachGradeText(data.gradeCert, data.gradeStatus))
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
        // The last argument is "0", the same value the athlete and referee screens pass.
        launchActivity(
            VerifyCoachActivity::class.java,
            registerCode, name, "0"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyword = "1"
        // Unlike the athlete search, this screen offers no create option.
        findViewById<View>(R.id.create_layout).visibility = View.GONE
    }
}
