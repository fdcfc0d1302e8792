/*
 * A top bar layout that, once inflated, looks up its background, back button, title, right-side
 * text and image slots, and divider line by id, and holds them as nullable properties. Most slots
 * come as a white and a black variant. The text setters write the same text into both variants, so
 * either variant can be shown without setting it again. The back button either calls the
 * activity's onBackPressed or hands the activity to an ActionClickListener with code 8.
 */
package com.elvelix.android.widget.top_area

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elvelix.android.R
import app.ui.vip.ActionClickListener

class TopGradientAreaLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Each view property is null until onFinishInflate runs, and stays null if the layout lacks
     * that id, so callers must null-check.
     */
    var bgView: View? = null

    var setPaddingTopView: View? = null

    var backView: View? = null

    var backWhiteView: ImageView? = null

    var backBlackView: ImageView? = null

    var titleView: TextView? = null

    var rightTxtLayout: View? = null

    var rightTxtWhiteView: TextView? = null

    var rightTxtBlackView: TextView? = null

    var rightImageLayout: View? = null

    var rightImageWhiteView: ImageView? = null

    var rightImageBlackView: ImageView? = null

    var rightImage2Layout: View? = null

    var rightImage2WhiteView: ImageView? = null

    var rightImage2BlackView: ImageView? = null

    var lineView: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        bgView = findViewById(R.id.top_bg)
        setPaddingTopView = findViewById(R.id.top_content)
        backView = findViewById(R.id.back)
        backWhiteView = findViewById(R.id.back_white)
        backBlackView = findViewById(R.id.back_black)
        titleView = findViewById(R.id.top_title)
        rightTxtLayout = findViewById(R.id.right_txt_layout)
        rightTxtWhiteView = findViewById(R.id.right_txt_white)
        rightTxtBlackView = findViewById(R.id.right_txt_black)
        rightImageLayout = findViewById(R.id.right_image_layout)
        rightImageWhiteView = findViewById(R.id.right_image_white)
        rightImageBlackView = findViewById(R.id.right_image_black)
        rightImage2Layout = findViewById(R.id.right_image2_layout)
        rightImage2WhiteView = findViewById(R.id.right_image2_white)
        rightImage2BlackView = findViewById(R.id.right_image2_black)
        lineView = findViewById(R.id.top_line)
    }

    /**
     * This method and setCloseActivity both replace the back view's click listener, so whichever
     * is called last takes effect. Nothing happens if no back view was found.
     */
    fun setActivityBack(activity: Activity) {
        backView?.setOnClickListener { activity.onBackPressed() }
    }

    /**
     * Passes the activity to ActionClickListener with code 8 instead of calling onBackPressed
     * directly.
     */
    fun setCloseActivity(activity: Activity) {
        backView?.setOnClickListener(ActionClickListener(8, activity))
    }

    fun setRightTxtInfo(txt: String) {
        rightTxtWhiteView?.setText(txt)
        rightTxtBlackView?.setText(txt)
    }

    /**
     * This overload takes a string resource id, and both variants get the same text.
     */
    fun setRightTxtInfo(reId: Int) {
        rightTxtWhiteView?.setText(reId)
        rightTxtBlackView?.setText(reId)
    }
}
