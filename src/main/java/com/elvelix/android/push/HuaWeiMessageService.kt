/*
 * Receives HMS push service callbacks. It logs creation, and on a new token it stores that token
 * through TokenCache.saveHmsToken, ignoring null or blank values. Both overrides call the
 * superclass handler first.
 */
package com.elvelix.android.push

import android.os.Bundle
import android.util.Log
import com.huawei.hms.push.HmsMessageService
import app.store.TokenCache

class HuaWeiMessageService : HmsMessageService() {
    private val tag = "HuaWeiMessageService"

    override fun onCreate() {
        super.onCreate()
        Log.d(tag, "onCreate")
    }

    override fun onNewToken(token: String?, bundle: Bundle?) {
        super.onNewToken(token, bundle)
        Log.d(tag, "token = $token")

        if (!token.isNullOrBlank()) {
            TokenCache.saveHmsToken(token)
        }
    }
}
