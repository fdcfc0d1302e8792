/*
 * Hosts a two-page content screen: a TabLayout and a ViewPager2 holding a discover fragment and a
 * follow fragment, kept in step through currentTab, which ContentTabSelectListener and
 * PageChangeCallback both check before moving the other widget. The same fragment shows a banner
 * for the upload held by PublishManager. It fills the banner from currentTask when its view is
 * built, registers PublishManager callbacks in onCreateView to drive the cover, progress and
 * status, and clears them in onDestroyView. Picked media reach ContentTabSelectListener through
 * MediaPicker, which also gets the forwarded activity results.
 */
package app.fencing.content

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.avatar.BaseFragment
import app.display.Dimens
import app.display.TabHelper
import app.media.MediaPicker
import app.media2.MediaImage
import app.media2.PublishManager
import app.media2.PublishTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.fencing_content_publish.list.MyPublishActivity
import com.elvelix.android.widget.SimpleProgressBar
import com.google.android.material.tabs.TabLayout
import java.io.File

class ContentFragment : BaseFragment() {

    companion object {

        const val DEFAULT_TAB = 0
    }

    /**
     * Created once with the fragment and returned by ContentPagerAdapter whenever it asks, so the
     * pager shows these same instances.
     */
    val findFragment = BlogFragment()
    val followFragment = FollowFragment()

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    lateinit var publishInfoDialog: PublishInfoDialog
    lateinit var mediaHelper: MediaPicker

    /**
     * Index of the shown page. The tab and page listeners compare against it, so each change moves
     * the other widget once instead of bouncing between them.
     */
    var currentTab = DEFAULT_TAB

    lateinit var uploadContentLayout: View
    lateinit var uploadCoverView: ImageView
    lateinit var progressInfoView: TextView
    lateinit var statusView: TextView
    lateinit var infoView: TextView
    lateinit var closeView: View
    lateinit var progressView: SimpleProgressBar

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_fencing_content, container, false)
        view.setStatusBarPadding(DreamApp.statusBarHeight)

        publishInfoDialog = PublishInfoDialog(requireContext())

        view.findView<View>(R.id.publish_info).setOnClickListener(PublishClickListener(this, 0))

        tabLayout = view.findView(R.id.tab_layout)
        val helper = TabHelper(tabLayout)
        helper.bold = true
        helper.normalTextSize = 17f
        helper.selectedTextSize = 17f
        helper.normalTextColor = 0xFF333437.toInt()
        helper.addTextTab(R.string.find)
        helper.addTextTab(R.string.follow1)
        // The listener's (Tab, Int) side switches the pager when a tab is picked.
        TabHelper.bindTabSelection(helper, ContentTabSelectListener(this))

        view.findView<View>(R.id.search_blog).setOnClickListener(SearchClickListener(this, 0))

        viewPager = view.findView(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.adapter = ContentPagerAdapter(requireActivity())
        viewPager.registerOnPageChangeCallback(PageChangeCallback(this))

        mediaHelper = MediaPicker(this)
        // A separate ContentTabSelectListener instance, used here through its (SelectedMedia) side
        // to turn picked media into a publish task.
        mediaHelper.resultListener = ContentTabSelectListener(this)

        view.findView<View>(R.id.send_content).setOnClickListener(PublishClickListener(this, 1))
        uploadContentLayout = view.findView<View>(R.id.upload_content_layout)
        uploadCoverView = view.findView<ImageView>(R.id.current_upload_cover)
        progressInfoView = view.findView<TextView>(R.id.progress_info)
        statusView = view.findView<TextView>(R.id.upload_status)
        infoView = view.findView<TextView>(R.id.upload_info)
        closeView = view.findView<View>(R.id.close_page)
        closeView.setOnClickListener(SearchClickListener(this, 1))
        progressView = view.findView<SimpleProgressBar>(R.id.upload_progress)
        progressView.roundDrawable = null

        val task = PublishManager.currentTask
        // An upload already at status 1 when the view is built gets the banner in the same state
        // onStarted would set: progress bar hidden and no close button.
        if (task?.status == 1) {
            uploadContentLayout.visibility = View.VISIBLE
            showCover(task, null)
            updateProgress(0, false)
            setUploadStatus(0)
            closeView.visibility = View.GONE
        }

        return view
    }

    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        if (granted) {
            when (requestCode) {
                // 101 is the code RequestPermissionAction uses for its request. The value 9 is
                // passed to the picker as is, and denied results do nothing.
                101 -> mediaHelper.launchPicker(9)
                102 -> mediaHelper.pickImage()
            }
        }
    }

    fun setUploadStatus(status: Int) {
        // Only statuses 0 and 1 change the texts; onStarted sets 0 and onFailed sets 1, and any
        // other value leaves the current texts in place.
        when (status) {
            0 -> {
                statusView.text = "正在上传中"
                infoView.text = "持续记录击剑生活，可提高曝光度"
            }
            1 -> {
                statusView.text = "笔记发布失败"
                infoView.text = "已保存至草稿"
            }
        }
    }

    fun updateProgress(progress: Int, visible: Boolean) {
        if (visible) {
            progressInfoView.visibility = View.VISIBLE
            progressInfoView.text = "${progress}%"
            progressView.visibility = View.VISIBLE
            // The bar takes a fraction, so a progress of 25 becomes 0.25f.
            progressView.progress = progress * 0.01f
            progressView.postInvalidate()
        } else {
            // The percentage text keeps its space in the layout as INVISIBLE, while the bar is
            // removed with GONE.
            progressInfoView.visibility = View.INVISIBLE
            progressView.visibility = View.GONE
        }
    }

    fun showCover(task: PublishTask, image: MediaImage?) {
        // Picks the cover path in this order: the image just uploaded; else the first image of an
        // image task (mediaType 1); else the title field of a video task (mediaType 2), which
        // ContentTabSelectListener fills with the video's file path. Anything else, or a null,
        // becomes empty.
        val path = when {
            image != null -> image.path
            task.mediaType == 1 -> task.imageItems.firstOrNull()?.path
            task.mediaType == 2 -> task.videoItem?.title
            else -> ""
        }?: ""
        // A blank path skips loading, so the cover keeps whatever it showed before.
        if (!path.isBlank()) {
            Glide.with(this).load(File(path)).transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius)).into(uploadCoverView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so MediaPicker can read what the user picked.
        mediaHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // PublishManager holds one callback of each kind, so these lambdas replace any registered
        // earlier. They write to the view fields set while this fragment's view is built.
        PublishManager.apply {
            onStarted = {
                uploadContentLayout.visibility = View.VISIBLE
                showCover(it, null)
                updateProgress(0, false)
                setUploadStatus(0)
                closeView.visibility = View.GONE
            }
            onFailed = {
                updateProgress(0, false)
                setUploadStatus(1)
                closeView.visibility = View.VISIBLE
            }
            // Percent as a whole number: a current of 3000 out of a total of 12000 gives 3000 *
            // 100 / 12000 = 25.
            onProgress = { _, current, total ->
                updateProgress((current * 100 / total).toInt(), true)
            }
            onItemUploaded = { task, image ->
                showCover(task, image)
            }
            onPublished = { _ ->
                uploadContentLayout.visibility = View.INVISIBLE
                if (isVisible) {
                    requireContext().startActivity(Intent(requireContext(), MyPublishActivity::class.java))
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unhooks every callback set in onCreateView, since each one touches views belonging to
        // the view being destroyed.
        PublishManager.onStarted = null
        PublishManager.onFailed = null
        PublishManager.onProgress = null
        PublishManager.onItemUploaded = null
        PublishManager.onPublished = null
    }

    /**
     * Pages live in the child fragment manager and follow this fragment's lifecycle.
     */
    inner class ContentPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(childFragmentManager, lifecycle) {

        override fun getItemCount(): Int {

            return 2
        }

        override fun createFragment(position: Int):Fragment {
            // Position 1 is the follow page; 0, or any other position, gets the discover page.
            return if (position == 1) followFragment else findFragment
        }
    }
}
