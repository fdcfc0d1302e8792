/*
 * Shows a referee's verification state and profile. loadInfo reads roleData, binds the shared
 * verify layout, and shows either the failure entry or the homepage entry depending on
 * checkstatus. It then fills the avatar and the three grade labels from userdata. onCreate has to
 * look up avatarView and both entry views before loadInfo runs, because they are lateinit.
 * onUrlReceived stores the avatar URL in avatarUrl so that a later loadInfo loads the same image.
 * openHomepage hands registerCode and name to VerifyRefereeActivity and closes this screen.
 */
package com.elvelix.android.ui.mine.role_info.referee_info

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.display.gradeLabel
import app.display.gradeLabelOrDefault
import app.display.setTextOrFallback
import app.display.swordIconRes
import app.display.swordLabel
import app.display.swordTypeName
import app.firstpage.ActionClickListener
import app.order.DispatchClickListener
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.mine.bind_authentication.VerifyRefereeActivity
import verify.VerifyDetailActivity
import verify.bindVerifyLayout
import app.util.ToastUtils

class RefereeInfoActivity : VerifyDetailActivity() {
    companion object {
        const val defaultValue = 0
    }

    /**
     * Assigned in onCreate; reading any of these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var avatarView: ImageView
    private lateinit var verifyFailLayout: View
    private lateinit var jumpHomepageLayout: View

    public override fun initData() {
        requestData()
    }

    override fun initLayout() {
        setContentView(R.layout.activity_referee_info)
    }

    override fun loadInfo() {
        // Without roleData nothing is bound, and the views keep whatever state they had.
        val data = roleData ?: return
        // The first callback opens the homepage and the second runs requestData again.
        ToastUtils.bindVerifyLayout(verifyLayout, refreshLayout, data, { openHomepage() }, { requestData() })
        // Status "3" shows the verification failure entry, "1" the homepage entry
        val isBind = data.checkstatus == "3"
        verifyFailLayout.visibility = if (isBind) View.VISIBLE else View.GONE
        jumpHomepageLayout.visibility = if (data.checkstatus == "1") {
            View.VISIBLE
        } else {
            View.GONE
        }

        // When userdata is null the entry visibility above is still applied, but the avatar and
        // the labels are left untouched.
        val userInfo = data.userdata ?: return

        // The icon for the main sword is shown until the avatar image arrives.
        val placeholder = swordIconRes(userInfo.mainSword)

        (
            Glide.with(this)
                .load(ApiConfig.resolveUrl(avatarUrl))
                .fitCenter()
        ).circleCrop()
            .placeholder(placeholder)
            .into(avatarView)

        val selectSwordView = findViewById<TextView>(R.id.select_sword)
        // R.string.empty is passed as the fallback text for the sword label.
        setTextOrFallback(
            selectSwordView,
            swordLabel(userInfo.mainSword),
            DreamApp.getStr(R.string.empty)
        )
        val grade = findViewById<TextView>(R.id.referee_grade)
        // Unlike the two labels below, the association grade gets no fallback text.
        grade.text = gradeLabel(userInfo.grade)
        val competitiveLevel = findViewById<TextView>(R.id.competitive_level)
        competitiveLevel.text = gradeLabelOrDefault(userInfo.gradeidPro, DreamApp.getStr(R.string.empty))
        val fieLevel = findViewById<TextView>(R.id.fie_level)
        fieLevel.text = swordTypeName(userInfo.fieGrade, DreamApp.getStr(R.string.empty))
    }

    override fun onUrlReceived(url: String) {
        // Storing the URL first lets a later loadInfo reload this avatar; this load sets no
        // placeholder.
        avatarUrl = url
        (
            Glide.with(this)
                .load(ApiConfig.resolveUrl(url))
                .fitCenter()
        ).circleCrop().into(avatarView)
    }

    override fun openHomepage() {
        launchActivity(VerifyRefereeActivity::class.java,
            registerCode, name, "0")
        // Closing here leaves the verify screen in place of this one.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        avatarView = findViewById(R.id.avatar_icon)
        requestData()

        verifyFailLayout = findViewById(R.id.verify_fail)
        // Each entry forwards its click to this activity through a listener keyed by a numeric
        // code.
        verifyFailLayout.setOnClickListener(DispatchClickListener(6, this))
        jumpHomepageLayout = findViewById(R.id.open_homepage)
        jumpHomepageLayout.setOnClickListener(ActionClickListener(17, this))
    }
}
