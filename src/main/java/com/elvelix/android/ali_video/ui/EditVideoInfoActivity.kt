/*
 * Edits a video's title, description and tags. onCreate copies the video id, title and description
 * from the intent params, fills both inputs, registers result launchers for the athlete and
 * contest entries, binds FlowView to the tags list and requests the video's play info. addTag
 * sends a tag to the server under a wait dialog and, on success, appends it to tags and reloads
 * FlowView. Click handlers are built with this activity and an integer code.
 */
package com.elvelix.android.ali_video.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.display.ClearButtonBinder as InputClearHelper
import app.display.MainHandler
import app.display.IntentParams
import app.switchanim.WaitDialogHelper
import app.ui.actions.ActionClickListener2
import app.ui.actions.ActivityLaunchClickHandler
import app.ui.actions.ActivityResultHandler
import app.ui.actions.ClickHandler
import app.ui.actions.LoadTagsCallback
import com.elvelix.android.R
import com.elvelix.android.bean.OperateVideoTagParam
import com.elvelix.android.bean.TagData
import com.elvelix.android.bean.VideoIdParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.flow_layout.FlowView
import app.api.BaseCallback
import app.util.ToastUtils

class EditVideoInfoActivity : BaseActivity() {

    lateinit var inputTitleView: EditText
    lateinit var inputDescView: EditText
    private lateinit var inflater: LayoutInflater
    lateinit var waitDlgHelper: WaitDialogHelper

    lateinit var flowView: FlowView

    lateinit var athleteLauncher: ActivityResultLauncher<Intent>
    lateinit var contestLauncher: ActivityResultLauncher<Intent>

    @JvmField var videoId: String = ""
    @JvmField var title: String = ""
    @JvmField var description: String = ""
    /**
     * FlowView's provider reads both the count and the items from this list, so any change here
     * should go with flowView.reloadViews.
     */
    val tags = mutableListOf<TagData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // first, second and third are the private extensions at the end of this file, reading
        // stringParam1 to stringParam3.
        val paramsTriple = intentParams
        videoId = paramsTriple.first
        title = paramsTriple.second
        description = paramsTriple.third
        inflater = LayoutInflater.from(this)
        waitDlgHelper = WaitDialogHelper(this)
        setContentView(R.layout.activity_edit_video_info)
        run {
            // This local title is the title area and shadows the title field only inside run.
            val title = getTitleAreaByRes(R.string.edit)
            val rightView = title.topArea.getRightTxtView()
            // The literal is outside Int range, so Kotlin types it as Long, and toInt keeps its
            // low 32 bits.
            val themeColor = 0xFF29AB97.toInt()
            rightView.setTextColor(themeColor)
            rightView.setTextSize(16f)
            rightView.setText(R.string.complete)
            rightView.setOnClickListener(ClickHandler(0, this))
        }

        //填充输入视图
        inputTitleView = findViewById(R.id.input_title)
        inputTitleView.setText(title)
        //注册清空按钮
        val deleteTitleButton = findViewById<View>(R.id.delete_title)
        InputClearHelper.bind(inputTitleView, deleteTitleButton)

        //稍微延迟后再把输入框的光标放到末尾
        MainHandler.handler.postDelayed({
            // title is the field here, so the index is the length of the text set on the input
            // above.
            inputTitleView.setSelection(title.length)
        }, 150)

        inputDescView = findViewById(R.id.input_desc)
        inputDescView.setText(description)

        // registerForActivityResult must run before the activity is STARTED, and code 0 is shared
        // with the athlete view's click handler.
        athleteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
        val focusAthleteView = findViewById<View>(R.id.focus_athlete)
        focusAthleteView.setOnClickListener(ActivityLaunchClickHandler(this, 0))

        // Code 1 is shared with the contest view's click handler below.
        contestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
        val focusContestView = findViewById<View>(R.id.focus_contest)
        focusContestView.setOnClickListener(ActivityLaunchClickHandler(this, 1))

        // 绑定flowView, 并显示标签列表
        flowView = findViewById(R.id.flow_view)
        flowView.setHorizontalInterval(10)
        flowView.setVerticalInterval(10)
        flowView.setProvider(object : FlowView.ItemProvider {

            override fun getCount(): Int {
                return tags.size
            }

            override fun getView(position: Int): View {
                // With a null root, the item layout's own layout_ attributes are not applied.
                val view = inflater.inflate(R.layout.item_video_tag, null)
                val item = tags[position]
                val namView = view.findViewById<TextView>(R.id.name_view)
                namView.setText(item.getName())

                //绑定删除按钮的事件监听
                val delButton = view.findViewById<View>(R.id.delete)
                // The listener gets code 0 and the TagData at this position.
                val action = ActionClickListener2(this@EditVideoInfoActivity, 0, item)
                delButton.setOnClickListener(action)
                return view
            }

        })

        runDelayed {
            // The response is handled by LoadTagsCallback, which is given this activity.
            ApiConfig.errorHandler.getPlayInfo(VideoIdParam(videoId)).enqueue(LoadTagsCallback(this))
        }
    }

    fun addTag(itm: TagData) {
        val requestParam = OperateVideoTagParam(videoId, "0", itm)
        waitDlgHelper.show(R.string.add_tag, false)
        ApiConfig.errorHandler.operateVideoTag(requestParam).enqueue(object : BaseCallback<HttpResult>() {
            override fun onSuccess(data: HttpResult) {
                ToastUtils.showToast(R.string.add_tag_success)
                // tags changes only after the server accepts the tag, and reloadViews follows.
                tags.add(itm)
                flowView.reloadViews()
            }

            override fun onFinished(success: Boolean, isResultError: Boolean) {
                if(!success) {
                    ToastUtils.showToast(R.string.add_tag_fail)
                }
                // The dialog is dismissed on both outcomes, after the failure toast when success
                // is false.
                waitDlgHelper.dismiss()
            }

        })
    }
}

/* This screen's extras: video id, title and description (ClickHandler, VideoActionHandler). */
private val IntentParams.first get() = stringParam1
private val IntentParams.second get() = stringParam2
private val IntentParams.third get() = stringParam3
