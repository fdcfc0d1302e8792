package album

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import app.display.TabHelper
import app.display.ViewUtils
import app.model.CountValue
import app.model.IntValue
import app.store.AliCloudSession
import app.video2.DownloadManager
import app.ui.actions.ActionClickListener
import com.elvelix.android.ali_video.ui.msg.VideoMsgActivity
import app.video2.UploadManager
import app.util.ToastUtils
import cloud.CloudUsageCallback
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.VideoUnreadBean
import com.elvelix.android.http.HttpResult
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 视频主页 fragment_video_home
 */
class VideoHomeFragment : BaseFragment() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var msgCountView: TextView
    private lateinit var transferCountView: TextView

    private var currentTab = 0

    private val myAlbumsFragment = CloudVideoFragment()
    private val shareAlbumsFragment = ShareVideoFragment()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = inflater.inflate(R.layout.fragment_video_home, container, false)

        ViewUtils.setPaddingTop(root.findViewById<View>(R.id.top_area), DreamApp.getStatusBarHeight())

        root.findViewById<View>(R.id.video_msg).setOnClickListener {
            startActivity(Intent(requireContext(), VideoMsgActivity::class.java))
        }
        msgCountView = root.findViewById(R.id.video_msg_count)
        root.findViewById<View>(R.id.transfer_data).setOnClickListener(ActionClickListener(8, this))
        transferCountView = root.findViewById(R.id.transfer_data_count)
        val notUpload = UploadManager.uploadCount
        ToastUtils.setCountText(transferCountView, DownloadManager.downloadTasks.size + notUpload)

        // Tab 栏
        tabLayout = root.findViewById(R.id.tab_layout)
        TabHelper(tabLayout).apply {
            textSize = 18f
            textColor = 0xFF333437.toInt()
            showIndicator = true
            addTab(R.string.my_space)
            addTab(R.string.share_other)
        }.setOnTabSelected { _, pos ->
            if (currentTab != pos) {
                currentTab = pos
                viewPager.currentItem = pos
            }
        }

        // ViewPager 存放两个 fragments
        viewPager = root.findViewById(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.adapter = VideoHomePagerAdapter(requireActivity())
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (currentTab != position) {
                    currentTab = position
                    tabLayout.selectTab(tabLayout.getTabAt(position), true)
                }
            }
        })

        if (AliCloudSession.hasUserData()) {
            ApiConfig.errorHandler.getCloudUseInfo().enqueue(CloudUsageCallback(null))
        }
        loadUnreadCount()
        return root
    }

    private fun loadUnreadCount() {
        if (!isAdded) return
        ApiConfig.errorHandler.getVideoUnreadData().enqueue(object : BaseCallback<VideoUnreadBean>() {
            override fun onSuccess(result: HttpResult) {
                result as VideoUnreadBean
                result.datas?.let {
                    ToastUtils.setCountText(msgCountView, it.review_count + it.cloud_count)
                }
            }

            override fun onFinished(success: Boolean, showError: Boolean) {
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /** 下载数量变化 */
    @Subscribe
    fun onDownloadCountChanged(count: IntValue) {
        if (isAdded) {
            ToastUtils.setCountText(transferCountView, count.value + UploadManager.uploadCount)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadUnreadCount()
        }
    }

    override fun onResume() {
        super.onResume()
        loadUnreadCount()
    }

    @Subscribe
    fun onUploadCountChanged(count: CountValue) {
        if (isAdded) {
            ToastUtils.setCountText(transferCountView, DownloadManager.downloadTasks.size + count.count)
        }
    }

    companion object {
        /** The "my space" tab, shown first. */
        @JvmField
        val defaultTab = 0
    }

    private inner class VideoHomePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = 2
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                1 -> shareAlbumsFragment
                else -> myAlbumsFragment
            }
        }
    }

}
