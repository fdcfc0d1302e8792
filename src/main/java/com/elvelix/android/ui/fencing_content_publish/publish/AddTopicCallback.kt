/*
 * Logs the topic name under the "addTopic" tag when the add-topic request succeeds, and does
 * nothing else.
 */
package com.elvelix.android.ui.fencing_content_publish.publish

import android.util.Log

import com.elvelix.android.http.HttpResult

import app.api.BaseCallback

class AddTopicCallback(private val tagName: String) : BaseCallback<HttpResult>() {
    override fun onSuccess(response: HttpResult) {
        Log.d("addTopic", tagName)
    }
}
