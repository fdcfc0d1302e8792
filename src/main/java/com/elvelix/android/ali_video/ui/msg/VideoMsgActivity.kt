package com.elvelix.android.ali_video.ui.msg

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.TabTitleSelectedListener as TabSelectedListener
import app.display.CustomTabBuilder as TabViewHelper
import app.switchanim.WaitDialogHelper
import app.comment.WriteCommentDialog
import app.ui.actions.ActionClickListener
import app.video.notify.SystemMessageFragment
import app.video.notify.VideoCommentMsgFragment
import app.video.notify.VideoMsgRequestCallback
import com.elvelix.android.R
import com.elvelix.android.bean.AddSubCommentParam
import com.elvelix.android.bean.VideoUnreadBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import com.google.android.material.tabs.TabLayout
import app.util.ToastUtils

class VideoMsgActivity : BaseActivity()  {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val notifyFragment by lazy { supportFragmentManager.findFragmentByTag("f0") as? VideoCommentMsgFragment ?: VideoCommentMsgFragment() }
    private val otherFragment by lazy { supportFragmentManager.findFragmentByTag("f1") as? SystemMessageFragment ?: SystemMessageFragment() }

    /**
     * 当前的Tab页
     */
    private var currentTab = DEFAULT_INDEX

    private lateinit var tabLayout: TabLayout

    /**
     * 评论通知的数量的View
     */
    private lateinit var msgCount1View: TextView

    /**
     * 其它消息通知的数量View
     */
    private lateinit var msgCount2View: TextView

    /**
     * 评论
     */
    private lateinit var replyCommentDialog: WriteCommentDialog
    lateinit var waitDlgHelper: WaitDialogHelper

    /**
     * 回复的用户的id
     */
    private var replyUserId = ""

    private lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_msg)

        val titleArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        titleArea.setActivityBack(this)
        titleArea.setTitle(R.string.cloud_album_notify)
        titleArea.getRightImageView().setImageResource(R.drawable.icon_clear_msg_black)
        //清空未读消息的按钮
        titleArea.getRightImageView().setOnClickListener(ActionClickListener(3, this))
        setupInsets(null, titleArea, titleArea, findViewById<View>(R.id.activity_layout))

        tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        val tabHelper = TabViewHelper(tabLayout)
        msgCount1View = tabHelper.addTab(R.string.video_msg_notify1)
        msgCount2View = tabHelper.addTab(R.string.other_msg)
        val provider = TabSelectedListener(tabHelper) { _, index ->
            if (currentTab != index) {
                currentTab = index
                viewPager.setCurrentItem(index)
            }
        }
        tabHelper.selectTab(tabLayout.getTabAt(DEFAULT_INDEX))
        tabLayout.addOnTabSelectedListener(provider)

        viewPager = findViewById(R.id.view_pager)
        //水平方向滚动
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        val adapter = VideoMsgPagerAdapter(this)
        viewPager.setAdapter(adapter)
        //页面切换时同步Tab
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(index: Int) {
                if(currentTab != index) {

                    currentTab = index
                    val tab = tabLayout.getTabAt(index)
                    tabLayout.selectTab(tab, true)
                }
            }
        })

        waitDlgHelper = WaitDialogHelper(this)
        replyCommentDialog = WriteCommentDialog(this)
        replyCommentDialog.commentType = "2"
        replyCommentDialog.commentInput.setHint(R.string.write_reply)
        replyCommentDialog.onSubmit = {
                content, _, id, _ ->
            //回复
            waitDlgHelper.show(R.string.reply_comment, true)
            val replyParam = AddSubCommentParam(id, content, replyUserId, emptyList())
            ApiConfig.apiService.addSubComment(replyParam).enqueue(VideoMsgRequestCallback(this))
        }

        notifyFragment.replyListener = {
            id, userId, nick, content ->
            replyCommentDialog.replyName = id
            replyCommentDialog.showReplyTarget(nick ?: "", content)
            replyCommentDialog.show()
            replyUserId = userId
        }

        notifyFragment.afterReadCallback = {
            loadUnreadCounts()
        }
        otherFragment.afterReadCallback = {
            loadUnreadCounts()
        }

        //加载通知未读的数量
        loadUnreadCounts()
    }

    fun loadUnreadCounts() {
        ApiConfig.errorHandler.getVideoUnreadData().enqueue(object : BaseCallback<VideoUnreadBean>() {
            override fun onSuccess(data: HttpResult) {
                val netData = data as VideoUnreadBean
                netData.datas?.let {
                    ToastUtils.setCountText(msgCount1View, it.review_count)
                    ToastUtils.setCountText(msgCount2View, it.cloud_count)
                }
            }
        })
    }

    inner class VideoMsgPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return 2
        }
        override fun createFragment(position: Int): Fragment {
            return when(position) {
                1 -> otherFragment
                else -> notifyFragment
            }
        }
    }

}

/* The badge tabs (CustomTabBuilder) by the names this screen calls. */
private fun TabViewHelper.addTab(stringId: Int): TextView = addTabWithBadge(stringId)

private fun TabViewHelper.selectTab(tab: TabLayout.Tab?) = applySelectedStyle(tab)
