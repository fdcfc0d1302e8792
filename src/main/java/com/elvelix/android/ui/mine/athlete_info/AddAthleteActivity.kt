/*
 * Athlete creation form built on BaseAthleteInfoActivity, which supplies the views, fields and
 * click handling. The only logic added here is in onFormChanged, which restyles the create button:
 * solid when every required field is filled, faded otherwise. A back press asks for confirmation
 * before leaving. createView is lateinit and is assigned as the last step of onCreate, so
 * onFormChanged must not run before that point.
 */
package com.elvelix.android.ui.mine.athlete_info

import android.os.Bundle
import android.view.View
import app.athlete.BaseAthleteInfoActivity
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import app.ui.common.DialogUtils
import app.firstpage.ActionClickListener
import app.util.ToastUtils

class AddAthleteActivity : BaseAthleteInfoActivity() {

    private lateinit var createView: View
    var intParam: Int = 0

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onFormChanged() {

        // Fields are checked in order and the first blank one gives false. For example, a name of
        // "  " trims to "", so the faded drawable is used. The other fields are not trimmed, but
        // isBlank already treats whitespace-only values as blank.
        val flag = when {
            avatarUrl.isBlank() -> false
            inputNameView.text.toString().trim().toString().isBlank() -> false
            countryCode.isBlank() -> false
            sex.isBlank() -> false
            birthday.isBlank() -> false
            height.isBlank() -> false
            weight.isBlank() -> false
            swordType.isBlank() -> false
            swordHand.isBlank() -> false
            else -> true
        }
        val bgRes = if (flag) {
            R.drawable.shape_corner4_29ab97
        } else {
            R.drawable.shape_corner4_5a29ab97
        }
        createView.setBackgroundResource(bgRes)

    }

    override fun onBackPressed() {
        // An open keyboard is hidden and the screen stays. Otherwise the lambda passed to the
        // dialog is the only path to super.onBackPressed.
        if (ToastUtils.isKeyboardShown(this)) {
            ToastUtils.hideKeyboard(this)
        } else {
            DialogUtils.showMessageDialogDefault(
                this,
                DreamApp.getStr(R.string.confirm_exit_edit),
                null,
                { super.onBackPressed() }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "int_param" extra leaves intParam at 0.
        intent.getIntExtra("int_param", 0).also {
            intParam = it
        }
        setContentView(R.layout.activity_add_athlete)

        setupTopArea(R.string.create_athlete_info)
        bindViews()
        bindClickListeners()

        createView = findViewById<View>(R.id.create_btn).also {
            it.setOnClickListener(ActionClickListener(10, this))
        }
    }
}
