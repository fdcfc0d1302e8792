/*
 * Lets a user apply to bind an athlete and say how they are related: self, parent or coach. It
 * builds on the shared verification screen in VerifyBaseActivity, which calls submitApply and
 * loadRecord. relationType is shared state: a loaded record or showRelationPicker sets it, and the
 * next application sends it. A successful submit shows a dialog whose callback closes the screen
 * and posts a BindChangedEvent.
 */
package com.elvelix.android.ui.mine.bind_authentication

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.api.ApiConfig
import app.api.BaseCallback
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.BindChildParam
import com.elvelix.android.bean.BindRecordBean
import com.elvelix.android.bean.ChildIdParam
import com.elvelix.android.http.HttpResult
import app.ui.common.DialogUtils
import verify.ClickListenerAdapter
import verify.ClickListenerAdapter2
import verify.VerifyBaseActivity

class BindAthleteActivity : VerifyBaseActivity() {

    // "0" = self, "1" = parent, "2" = coach
    var relationType = "0"
    lateinit var selectBindingRelationView: View
    lateinit var bindingRelationView: TextView
    lateinit var bindingRelationArrow: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are looked up after super.onCreate because setupViews is where this class sets the
        // layout these ids belong to.
        selectBindingRelationView = findViewById(R.id.select_binding_relation)
        bindingRelationView = findViewById(R.id.binding_relation)
        bindingRelationArrow = findViewById(R.id.binding_relation_arrow)

        // The relation row starts out clickable. loadRecord may later replace this listener or
        // remove it.
        selectBindingRelationView.setOnClickListener(ClickListenerAdapter(this, 0))
        findViewById<View>(R.id.sample).setOnClickListener(ClickListenerAdapter2(this, 0))
        findViewById<View>(R.id.bind_func1).setOnClickListener(ClickListenerAdapter(this, 1))
    }

    override fun submitApply(name: String, id: String, imageUrl: String) {
        // relationType is read when the request is built, so the request carries the latest picker
        // choice or loaded value.
        ApiConfig.apiService.appBindChild(BindChildParam(name, relationType, id, imageUrl)).enqueue(object : BaseCallback<HttpResult>() {
            override fun onSuccess(result: HttpResult) {
                // The dialog is made non-cancelable so back and outside taps do not dismiss it.
                // BindAuthFinishCallback is handed to it to close the screen and broadcast the
                // change.
                val dialog = DialogUtils.showDialog(this@BindAthleteActivity,
                    DreamApp.getLocalizedString(R.string.bind_commit), null, BindAuthFinishCallback(this@BindAthleteActivity))
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
            }
        })
    }

    override fun loadRecord(id: String) {
        ApiConfig.apiService.getApplyRecord(ChildIdParam(id)).enqueue(object : BaseCallback<BindRecordBean>() {
            override fun onSuccess(result: HttpResult) {
                // With no datas the callback returns before touching any view, so the screen keeps
                // its current relation and state.
                val data = (result as BindRecordBean).datas ?: return
                showRecord(data.name, data.pic, data.status, data.remark)
                // A missing relationtype falls back to "0". A code other than "0" to "2" is still
                // stored in relationType, but the label text is left unchanged.
                relationType = data.relationtype ?: "0"
                when (relationType) {
                    "0" -> bindingRelationView.setText(R.string.me1)
                    "1" -> bindingRelationView.setText(R.string.parents)
                    "2" -> bindingRelationView.setText(R.string.coach1)
                }
                // When the inherited state is "2", the relation row is locked: the label takes the
                // 0xFF999CA0 color, the arrow is hidden and the click listener is removed.
                // Otherwise the row stays editable through a ClickListenerAdapter2 listener.
                if (state == "2") {
                    bindingRelationView.setTextColor(0xFF999CA0.toInt())
                    bindingRelationArrow.setVisibility(View.GONE)
                    selectBindingRelationView.setOnClickListener(null)
                } else {
                    bindingRelationView.setTextColor(0xFF333437.toInt())
                    bindingRelationArrow.setVisibility(View.VISIBLE)
                    selectBindingRelationView.setOnClickListener(ClickListenerAdapter2(this@BindAthleteActivity, 1))
                }
            }
        })
    }

    fun showRelationPicker() {
        val options = arrayOf(DreamApp.getLocalizedString(R.string.me1),
            DreamApp.getLocalizedString(R.string.parents),
            DreamApp.getLocalizedString(R.string.coach1))
        // The picker reports the chosen index and label. For example, picking the second entry
        // gives index 1, the parents label and relationType "1", which the next submitApply sends.
        // Any other index keeps the previous code.
        DialogUtils.showPicker(this, options) { index, value ->
            bindingRelationView.setTextColor(0xFF333437.toInt())
            bindingRelationView.text = value
            relationType = when (index) {
                0 -> "0"
                1 -> "1"
                2 -> "2"
                else -> relationType
            }
        }
    }

    override fun getTitleTextId(): Int {
        return R.string.bind_apply
    }

    override fun getRightTextId(): Int {
        return R.string.bind
    }

    override fun getWaitingTextId(): Int {
        return R.string.bind_wait
    }

    override fun getRejectedTextId(): Int {
        return R.string.bind_rejection
    }

    override fun setupViews() {
        setContentView(R.layout.activity_bind_athlete)
    }

    override fun onRetryClick() {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
