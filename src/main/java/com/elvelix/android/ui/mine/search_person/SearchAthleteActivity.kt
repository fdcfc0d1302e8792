/*
 * Searches for athletes and acts on the one the user picks. It is driven by the base search screen
 * through bindExtra, which decorates each result row, and onUserAdd, which handles a pick.
 * onCreate reads the mode from the "int_param" extra. In mode 2 the pick is returned to the caller
 * with no network call. In every other mode bindChildren is called with the register code, and on
 * success an AthleteChangedEvent is posted. MODE_ADD then shows a confirm dialog that may open
 * BindAthleteActivity. MODE_REGISTER shows a success message that cannot be cancelled.
 */
package com.elvelix.android.ui.mine.search_person

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.Dimens
import app.display.ViewUtils
import app.display.athleteGradeText
import app.display.registerTypeLabel
import app.display.swordIconRes
import app.firstpage.ActionClickListener
import app.model.AthleteChangedEvent
import app.search2.SearchUserActivity2
import app.search2.SearchUserActivity2.SearchUserViewHolder
import app.ui.common.DialogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AddChildBean
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.bean.SearchUserBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity

class SearchAthleteActivity : SearchUserActivity2() {
    /**
     * Set only in onCreate. A value other than 0, 1 or 2 still calls bindChildren and posts the
     * event, but shows no dialog because the when has no branch for it.
     */
    @JvmField var mode: Int = 0

    override fun getSearchType() = R.string.search_athlete
    override fun getEmptyTextRes() = R.string.search_athlete_empty

    override fun bindExtra(holder: SearchUserViewHolder, data: SearchUserBean.Data) {
        // The avatar is centre-cropped with rounded corners, and a placeholder is chosen from the
        // athlete's species.
        Glide.with(this).load(ApiConfig.resolveUrl(data.photoUrl)).centerCrop().transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius)).placeholder(swordIconRes(data.species)).into(holder.avatarView)
        val tv = holder.userTypeView
        tv.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner2_padding)
        tv.setTextColor(-14046313)
        ViewUtils.setPaddingDp(tv, 4f, 0f, 4f, 1f)
        tv.setText(R.string.athlete)
        // The info line is built as base info, then register type, a separator and the athlete
        // grade; a separator left at the end is dropped.
        val info = buildUserInfo(data, data.species)
        info.append(registerTypeLabel(data.regtype))
        info.appendSeparator()
        info.append(athleteGradeText(data.gradeNoPro))
        info.removeTrailingSeparator()
        holder.userInfoView.text = info.toString()
    }

    override fun onUserAdd(userData: SearchUserBean.Data) {
        // Results without a registerCode are ignored, and a missing name becomes an empty string.
        val registerCode = userData.registerCode ?: return
        val name = userData.name ?: ""
        // Mode 2 only hands the picked athlete back to the caller
        if (mode == 2) {
            val resultIntent = Intent()
            // The caller reads the athlete back from the "ID" and "name" extras.
            resultIntent.putExtra("ID", registerCode)
            resultIntent.putExtra("name", name)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
            return
        }
        ApiConfig.apiService.bindChildren(RegisterCodeParam2(registerCode)).enqueue(object : BaseCallback<AddChildBean>() {
            override fun onSuccess(data: HttpResult?) {
                // The cast lets null through; with null data, status is null and the dialog action
                // does nothing.
                data as AddChildBean?
                org.greenrobot.eventbus.EventBus.getDefault().post(AthleteChangedEvent())
                when (mode) {
                    MODE_ADD -> showConfirmDialog(R.string.add_athlete, R.string.bind1) {
                        val status = data?.datas?.status
                        // Status "0" opens BindAthleteActivity and closes this screen. Status "1"
                        // shows the already-bound dialog. Any other status does nothing.
                        if (status == "0") {
                            launchActivity(
                                BindAthleteActivity::class.java,
                                registerCode, name, "0"
                            )
                            finish()
                        } else if (status == "1") {
                            showAppealDialog(R.string.already_bind_disable)
                        }
                    }
                    MODE_REGISTER -> DialogUtils.showMessageDialogDefault(
                        this@SearchAthleteActivity,
                        DreamApp.getStr(R.string.add_success)
                    ) { finish() }.run {
                        // The dialog cannot be dismissed with back or an outside tap, so the
                        // screen closes only through the dialog's callback.
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent
        // A missing extra falls back to MODE_ADD.
        mode = extras.getIntExtra("int_param", MODE_ADD)
        // The keyword is "0" here, "1" in SearchCoachActivity and "2" in SearchRefereeActivity.
        keyword = "0"
        // This screen uses create_layout as its no-result view, while the coach and referee
        // searches hide it.
        noResultView = findViewById(R.id.create_layout)
        findViewById<View>(R.id.create_btn).setOnClickListener(ActionClickListener(18, this))
    }

    companion object {
        const val MODE_ADD = 0
        const val MODE_REGISTER = 1
        const val defaultValue = 0
    }
}
