/*
 * Hosts the app's tabbed main screen. onCreate first collapses duplicate instances, then holds
 * view setup behind a privacy-policy dialog. setupViews builds the tabs and restores upload,
 * download and publish work from the local databases. badgeState is registered on the EventBus
 * with the activity; setupViews feeds it upload and download counts, and onResume feeds it unread
 * data. onDestroy unregisters both subscribers and removes the mine-tab badge view from
 * LogUtils.badgeViews.
 */
package com.elvelix.android.ui.main

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import app.api.ApiConfig
import app.avatar.BaseActivity
import cloud.CloudUsageCallback
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.huawei.hms.push.HmsMessaging
import app.competition.ui.CompetitionSearchFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.util.ToastUtils
import logs.LogUtils
import app.model.FileEntry
import app.privacy.dialog.ScoreActionCallback
import app.privacy.dialog.PrivacyPolicyDialog
import app.privacy.dialog.PrivacyUpdateCallback
import app.privacy.dialog.PrivacyUpdateDialog
import app.media2.PublishManager
import app.store.AliCloudSession
import app.store.PrefsStore
import app.ui.tabs.TabNavigator
import app.ui.tabs.UnreadBadge
import app.ui.tabs.UnreadCallback
import app.display.ActivityStack
import app.display.ViewUtils
import app.update.UpgradeDialog
import app.update.VersionUpdateCallback
import app.video2.DownloadManager
import app.video2.GuideNextButtonBinder
import app.video2.UploadManager
import app.ui.vip.VipStatus

class MainActivity : BaseActivity() {

    companion object {
        private const val TAG = "MainActivity"
    }
    /**
     * Stays null until setupViews runs, so a back press while the privacy dialog is still open
     * skips the search-history check.
     */
    private var pagerAdapter: TabNavigator? = null
    lateinit var rootView: View
    /**
     * Created in setupViews, so the safe call in onResume skips the version check until the views
     * exist.
     */
    private var versionChecker: UpgradeDialog? = null
    private var mineMsgView: TextView? = null
    /**
     * Registered on EventBus in onCreate and unregistered in onDestroy; setupViews gives it the
     * badge view, the upload and download counts, and calls refreshBadge.
     */
    private val badgeState = UnreadBadge()

    override fun usesLightStatusBar() = false

    /**
     * The back press is consumed only when the current tab is a CompetitionSearchFragment with its
     * history visible; the history is made INVISIBLE and the activity stays open.
     */
    override fun onBackPressed() {
        // 当前页面的历史记录可见时先将其隐藏
        val navigator = pagerAdapter
        var handled = false
        if (navigator != null) {
            // Indexes fragments by currentIndex, so the list must hold an entry for that index.
            val fragment = navigator.fragments[navigator.currentIndex]
            if (fragment is CompetitionSearchFragment && fragment.searchHistoryView.visibility == View.VISIBLE) {
                fragment.searchHistoryView.visibility = View.INVISIBLE
                handled = true
            }
        }
        if (!handled) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册事件分发器
        EventBus.getDefault().register(this)
        // 注册Tab消息分发器
        EventBus.getDefault().register(badgeState)
        // 检测MainActivity实例数
        var count = 0
        for (activity in ActivityStack.instance.activities) {
            if (activity.javaClass == MainActivity::class.java && !activity.isDestroyed && !activity.isFinishing) count++
        }
        // Counts ActivityStack entries of this exact class that are neither destroyed nor
        // finishing. With two or more, this instance finishes and relaunches with CLEAR_TOP and
        // SINGLE_TOP, which clear whatever sits above an existing instance and reuse it. The
        // return skips the privacy check and setupViews, but the EventBus registrations above are
        // already done; onDestroy undoes them.
        if (count > 1) {
            // 有过多MainActivity时融合成一个
            Log.d(TAG, "MainActivity count = $count")
            finish()
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            return
        }
        // 前置逻辑处理
        val action: () -> Unit = {
            DreamApp.instance.initAlivcSdk()
            setupViews()
        }
        // 隐私政策弹窗处理（检测是否弹窗）
        val needShowAgreement = run {
            // The stored version picks the path: 0 shows the first-time policy dialog, 1 shows the
            // update dialog, and 2 or more skips both dialogs.
            val oldVersion = PrefsStore.getInt("privacy_policy_version")
            when {
                oldVersion == 0 -> {
                    // Policy never agreed, show initial policy
                    PrivacyPolicyDialog(this, ScoreActionCallback(action, this)).show()
                    true
                }

                oldVersion < 2 -> {
                    // Policy updated, show update dialog
                    PrivacyUpdateDialog(this, PrivacyUpdateCallback(action, this)).show()
                    true
                }

                else -> false // Already agreed to current version
            }
        }
        // Only when no dialog was shown; otherwise setupViews waits for the dialog callback to run
        // action.
        if (!needShowAgreement) setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is taken out of the shared badge list before this activity is gone, since
        // LogUtils.badgeViews keeps a reference to it.
        mineMsgView?.let { LogUtils.badgeViews.remove(it) }
        // 事件注销
        EventBus.getDefault().unregister(badgeState)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles FileEntry events posted on EventBus by asking MediaScannerConnection to scan
     * event.path, with no MIME types and no completion callback.
     */
    @Subscribe
    fun onInsertMediaDataEvent(event: FileEntry) {
        val files = arrayOf(event.path)
        MediaScannerConnection.scanFile(this, files, null, null)
        DreamApp.primaryHelper.markDownloadExtra1(event.length)
    }

    override fun onResume() {
        super.onResume()
        // A no-op until setupViews has created versionChecker.
        versionChecker?.check()
        // Both unread refreshes, the LogUtils one and the API request, run only when
        // AliCloudSession reports user data.
        if (AliCloudSession.instance.hasUserData()) {
            LogUtils.refreshUnread(null)
        }
        // 更新消息未读数
        if (AliCloudSession.instance.hasUserData()) {
            val callback = UnreadCallback(badgeState)
            // UnreadCallback writes the response into badgeState, the same object setupViews
            // updates.
            ApiConfig.errorHandler.getVideoUnreadData().enqueue(callback)
        }
    }

    /**
     * Calls setContentView, so rootView, the badge views and versionChecker exist only after this
     * has run.
     */
    fun setupViews() {
        setContentView(R.layout.activity_main)
        rootView = findViewById(R.id.main_activity)
        pagerAdapter = TabNavigator(this)
        // With currentIndex 0, the first tab view is selected explicitly so the first tab is
        // marked on a fresh start.
        if (pagerAdapter!!.currentIndex == 0) {
            val firstTab = pagerAdapter!!.tabViews[0]
            pagerAdapter!!.selectTab(firstTab)
        }
        // 异形屏适配（软键盘）
        addInsetsListener { _: Int, keyHeight: Int -> ViewUtils.setPaddingBottom(rootView, keyHeight) }
        val msgTipsView = findViewById<TextView>(R.id.main_tab_video_msg)
        // refreshBadge needs this view as its target; later calls here and in UnreadCallback
        // update it.
        badgeState.badgeView = msgTipsView

        versionChecker = UpgradeDialog(this)
        // 更新应用上线版本
        val time = DreamApp.instance.getSharedPreferences("app-store-info", MODE_PRIVATE)
            .getLong("check_version_time", 0)
        // 8 * 30 * 60 * 1000 = 14,400,000 ms, which is four hours. A missing key reads as 0, so
        // the request is sent whenever no check time is stored.
        if (System.currentTimeMillis() - time > 8 * 30 * 60 * 1000) {
            val callback = VersionUpdateCallback(versionChecker!!)
            ApiConfig.apiService.getUpdateInfo().enqueue(callback)
        }

        // 我的页消息提示
        mineMsgView = findViewById(R.id.main_tab_mine_msg)
        mineMsgView?.let {
            // Shows the current LogUtils.unreadCount, then registers the view so later unread
            // changes reach it; onDestroy removes it again.
            ToastUtils.setCountText(it, LogUtils.unreadCount)
            LogUtils.badgeViews.add(it)
        }

        // 刷新会员状态
        VipStatus.needRefresh = false
        // needRefresh is cleared before the refresh starts; the completion lambda is empty, so
        // nothing here waits on the result.
        VipStatus.refreshVipStatus {
        }

        // 刷新上传任务
        val action: () -> Unit = {
            val helper = DreamApp.primaryHelper
            val uploadTasks = helper.queryUploadVideos("select * from upload_video order by add_time desc")
            for (upload in uploadTasks) {
                // Rows with status 1 start fetchUploadAuth unless activeUploadTasks already holds
                // the same id. Rows with status 4 are appended to uploadTasks unless present.
                // Other statuses are ignored. The id checks keep a row that UploadManager already
                // tracks from being started or queued twice.
                when (upload.status) {
                    1 -> {
                        var isOld = false
                        for (task in UploadManager.activeUploadTasks) {
                            if (task.info.id == upload.id) {
                                isOld = true
                                break
                            }
                        }
                        if (!isOld) UploadManager.fetchUploadAuth(this@MainActivity, upload, GuideNextButtonBinder()::invoke)
                    }

                    4 -> {
                        var isOld = false
                        for (video in UploadManager.uploadTasks) {
                            if (video.id == upload.id) {
                                isOld = true
                                break
                            }
                        }
                        if (!isOld) UploadManager.uploadTasks.add(upload)
                    }
                }
            }
            UploadManager.startPendingUploads()
            // 计算未读数
            UploadManager.notifyUploadCountChanged()
            badgeState.uploadCount = UploadManager.uploadCount
            badgeState.refreshBadge()
        }
        // 获取上传额度
        if (AliCloudSession.instance.hasUserData()) {
            val callback = CloudUsageCallback(action)
            ApiConfig.errorHandler.getCloudUseInfo().enqueue(callback)
        }

        // 刷新下载中的任务
        val downloadTasks = DreamApp.primaryHelper.queryDownloads("select * from download_video order by add_time desc")
        for (savedDownload in downloadTasks) {
            when (savedDownload.status) {
                // Status 1 rows get a new download task unless DownloadManager.downloadTasks
                // already has one with that id.
                1 -> {
                    val exist = DownloadManager.downloadTasks.any { it.info.id == savedDownload.id }
                    if (!exist) DownloadManager.createDownloadTask(savedDownload)
                }

                3 -> {
                    // Status 3 rows with extra1 "1" are skipped. The others are scanned into the
                    // media store and then marked through markDownloadExtra1.
                    if (savedDownload.extra1 == "1") continue
                    val files = arrayOf(savedDownload.path)
                    MediaScannerConnection.scanFile(this, files, null, null)
                    DreamApp.primaryHelper.markDownloadExtra1(savedDownload.id)
                }
            }
        }
        // 计算未读数
        badgeState.downloadCount = DownloadManager.downloadTasks.size
        badgeState.refreshBadge()

        // 处理URI跳转
        val jumpValue = PrefsStore.getString("jump_info", "")
        if (jumpValue.isNotEmpty()) {
            val uriInfo = PrefsStore.getString("uri_info", "")
            // The stored jump keys are cleared only when handleJump returns true, so a jump that
            // was not handled is tried again on the next setupViews.
            if (ToastUtils.handleJump(this, jumpValue, uriInfo)) {
                PrefsStore.putString("jump_info", "")
                PrefsStore.putString("uri_info", "")
            }
        }

        // 刷新文章发布任务
        val activeTask = PublishManager.currentTask
        val publishTasks = DreamApp.secondaryHelper.queryPublishContents("select * from publish_content order by add_time desc")
        for (task in publishTasks) {
            // Status 0 and 1 tasks are queued unless they are the current task or already pending.
            // add(0) on rows read newest-first reverses them: rows A (newest), B, C give [C, B, A]
            // ahead of any earlier entries.
            if (task.status == 0 || task.status == 1) {
                if (activeTask?.taskId == task.taskId) continue
                if (PublishManager.pendingTasks.any { it.taskId == task.taskId }) continue
                PublishManager.pendingTasks.add(0, task)
            }
        }
        PublishManager.startNext()

        // 关闭推送
        HmsMessaging.getInstance(this).isAutoInitEnabled = false
    }
}
