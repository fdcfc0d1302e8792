/*
 * Information screen whose mode comes from the int_param extra, with a save button that leads to
 * saveImage. Mode 1 changes the title to create_club and the info text to call_customer_phone; any
 * other value keeps the appeal title and default text. The button's click is routed through
 * ActionClickListener, and saveImage also runs when onPermissionResult reports request 101 as
 * granted.
 */
package com.elvelix.android.ui.common

import app.ui.actions.ActionClickListener
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.common.MainRunnable
import app.util.ToastUtils
import java.io.File

class AppealActivity : BaseActivity() {
    var type = MODE_DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type = intent.getIntExtra("int_param", MODE_DEFAULT)
        setContentView(R.layout.activity_appeal)

        val topArea= findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        if (type == 1) {
            topArea.setTitle(R.string.create_club)
        } else {
            topArea.setTitle(R.string.appeal)
        }

        setupInsets(null, topArea, topArea, findViewById(R.id.activity_layout))

        val info: TextView = findViewById(R.id.info1)
        if (type == 1) {
            info.setText(R.string.call_customer_phone)
        }

        // 下载wx二维码
        val saveView = findViewById<View>(R.id.save_image)
        saveView.setOnClickListener(ActionClickListener(16, this))
    }

    /**
     * Only request code 101 with a grant triggers saveImage; denials and other codes are ignored.
     */
    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        if (granted && requestCode == 101) {
            saveImage()
        }
    }

    /** 下载图片 */
    fun saveImage() {
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "wechat_fencing.png"
        )
        // A file already at this path counts as downloaded, so only a toast is shown and no
        // background work starts.
        if (file.exists()) {
            ToastUtils.showToast(R.string.image_downloaded)
            return
        }
        // The work runs on a new plain Thread, off the main thread, with the target file handed to
        // MainRunnable.
        val runnable = MainRunnable(this, 4, file)
        Thread(runnable).start()
    }

    companion object {
        const val MODE_DEFAULT = 0
        const val DEFAULT_VALUE = 0
    }
}
