/*
 * Handles deep links with the "fencing" scheme and always finishes itself at the end of onCreate.
 * Path "/main_page" brings MainActivity to the front. Any other non-blank path is handled by
 * ActivityStack size. With one activity, it starts MainActivity and stores the link in PrefsStore.
 * Otherwise, it passes the link to ToastUtils.showJumpChoice.
 */
package com.elvelix.android.ui.common

import android.content.Intent
import android.os.Bundle
import app.avatar.BaseActivity
import com.elvelix.android.ui.main.MainActivity
import app.display.ActivityStack
import app.store.PrefsStore
import app.util.ToastUtils


class WebJumpAppActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val data = intent.data
        if (data != null) {
            val scheme = data.scheme
            if ("fencing" == scheme) {
                val param = data.path
                if ("/main_page" == param) {
                    //进入一级页面
                    val jumpIntent = Intent(this, MainActivity::class.java)
                    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes the
                    // activities above it instead of stacking a new copy.
                    jumpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(jumpIntent)

                } else {
                    var allParam = data.toString()
                    if (param != null && !param.isBlank()) {
                        // The millisecond time prefix keeps codes distinct between links, e.g.
                        // 1000 and "/news" give "1000/news".
                        val uniqueCode = System.currentTimeMillis().toString() + param
                        val size = ActivityStack.instance.activities.size
                        // With exactly one activity on the stack, the code and the full URI string
                        // are saved under jump_info and uri_info.
                        if (size == 1) {
                            val jumpIntent = Intent(this, MainActivity::class.java)
                            startActivity(jumpIntent)

                            PrefsStore.putString2("jump_info", uniqueCode)
                            PrefsStore.putString2("uri_info", allParam)

                        } else {
                            ToastUtils.showJumpChoice(this, uniqueCode, allParam)
                        }
                    }
                }
            }
        }
        // Reached on every path, including null data, other schemes and blank paths, so this
        // screen never stays open.
        finish()
    }
}
