/*
 * Sizes a SurfaceView to a video's aspect ratio inside its play area. It also switches the screen
 * between a full-size play area and one 284 dp tall. The surface holder callbacks hand the surface
 * to the AliPlayer, while the player's size and prepared listeners record video dimensions and
 * readiness. The control panel's onVideoPrepared runs only once the player is ready and the
 * reported surface size equals the video size, called from whichever callback sees that last. Each
 * layout switch waits for the next global layout before resizing the surface.
 */
package player

import android.app.Activity
import android.content.res.Configuration
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import app.display.Dimens
import app.display.ViewUtils
import com.aliyun.player.AliPlayer
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class VideoSurfaceHelper(
    @JvmField val activity: Activity,
    @JvmField val topWhiteArea: TopWhiteAreaLayout,
    val infoText: TextView,
    @JvmField val player: AliPlayer
) : SurfaceHolder.Callback2 {

    @JvmField val tag = "PlayVideo"
    val playArea: View
    val surfaceView: SurfaceView
    val fullscreenToggle: ImageView
    val timeLayout: View
    val videoInfoLayout: View

    @JvmField var surfaceWidth = 0
    @JvmField var surfaceHeight = 0
    @JvmField var videoWidth = 0
    @JvmField var videoHeight = 0
    @JvmField var ready = false

    @JvmField var controlPanel: PlayerControlHelper? = null

    init {
        playArea = activity.findViewById(R.id.play_area)
        surfaceView = activity.findViewById(R.id.surface_view)
        fullscreenToggle = activity.findViewById(R.id.toggle_full_show)
        timeLayout = activity.findViewById(R.id.time_layout)
        videoInfoLayout = activity.findViewById(R.id.video_info_layout)

        surfaceView.holder.addCallback(this)
        fullscreenToggle.setOnClickListener {
            // The info layout is only shown in the minimized state
            if (videoInfoLayout.visibility == View.VISIBLE) {
                showFullscreen()
            } else {
                showMinimized()
            }
        }
        player.setOnVideoSizeChangedListener { width, height ->
            videoWidth = width
            videoHeight = height
            updateSurfaceSize()
        }
        // Covers the case where the surface already matches the video size when preparation ends;
        // otherwise surfaceChanged makes the call later.
        player.setOnPreparedListener {
            ready = true
            if (surfaceWidth == videoWidth && surfaceHeight == videoHeight) {
                controlPanel?.onVideoPrepared()
            }
        }
    }

    /**
     * The play area's new size is known only after layout, so resizing waits for the next global
     * layout pass. The listener removes itself, so it fires once per call.
     */
    fun waitForLayout() {
        Log.d(tag, "listenLayoutChange 1")
        val observer = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                playArea.viewTreeObserver.removeOnGlobalLayoutListener(this)
                Log.d(tag, "listenLayoutChange 2")
                updateSurfaceSize()
            }
        }
        playArea.viewTreeObserver.addOnGlobalLayoutListener(observer)
    }

    /**
     * Landscape gives the full-size layout; any other orientation gives the minimized one.
     */
    fun handleConfigChange(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(tag, "onConfigurationChanged  横屏")
            showFullscreen()
        } else {
            Log.d(tag, "onConfigurationChanged  竖屏")
            showMinimized()
        }
    }

    /**
     * Hides the top area and shows the info text below the top offset, adding the status bar
     * height in portrait. It makes the play area fill its parent (-1 is MATCH_PARENT). The panel's
     * loading state is turned on again when its cover or wait view is showing.
     */
    fun showFullscreen() {
        Log.d(tag, "setMaxShow")
        topWhiteArea.visibility = View.GONE
        infoText.visibility = View.VISIBLE
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewUtils.setTopMargin(infoText, Dimens.topOffset)
        } else {
            ViewUtils.setTopMargin(infoText, DreamApp.getStatusBarHeight() + Dimens.topOffset)
        }
        fullscreenToggle.setImageResource(R.drawable.icon_full_back_show)
        videoInfoLayout.visibility = View.GONE
        playArea.layoutParams?.apply {
            width = -1
            height = -1
        }
        ViewUtils.setMarginDp(timeLayout, 24)
        waitForLayout()
        controlPanel?.let { panel ->
            val coverVisible = panel.coverView?.visibility == View.VISIBLE
            val waitVisible = panel.waitView.visibility == View.VISIBLE
            if (coverVisible || waitVisible) {
                panel.setLoadingVisible(true)
            }
        }
    }

    /**
     * Mirrors showFullscreen, but with the play area 284 dp tall, the info text hidden and a 10 dp
     * time margin instead of 24 dp.
     */
    fun showMinimized() {
        Log.d(tag, "setMinShow")
        topWhiteArea.visibility = View.VISIBLE
        infoText.visibility = View.INVISIBLE
        fullscreenToggle.setImageResource(R.drawable.icon_full_show)
        videoInfoLayout.visibility = View.VISIBLE
        playArea.layoutParams?.apply {
            width = -1
            height = Dimens.dp(284)
        }
        ViewUtils.setMarginDp(timeLayout, 10)
        waitForLayout()
        controlPanel?.let { panel ->
            val coverVisible = panel.coverView?.visibility == View.VISIBLE
            val waitVisible = panel.waitView.visibility == View.VISIBLE
            if (coverVisible || waitVisible) {
                panel.setLoadingVisible(true)
            }
        }
    }

    /**
     * Fits the video inside the play area, keeping its ratio. For a 1000x600 area and a 1600x900
     * video, full height needs 1066 px width, too wide, so the surface becomes 1000x562. A
     * 720x1280 video gives 337x600. Returns early when the surface has no layout params or the
     * video size is unknown.
     */
    fun updateSurfaceSize() {
        Log.d(tag, "updateSurfaceViewSize")
        val surfaceLayoutParams = surfaceView.layoutParams ?: return
        val areaWidth = playArea.width
        val areaHeight = playArea.height
        if (videoWidth <= 0 || videoHeight <= 0) return
        val videoRatio = videoWidth.toFloat() / videoHeight
        val heightBasedWidth = areaHeight * videoRatio
        if (heightBasedWidth < areaWidth) {
            surfaceLayoutParams.width = heightBasedWidth.toInt()
            surfaceLayoutParams.height = areaHeight
        } else {
            surfaceLayoutParams.width = areaWidth
            surfaceLayoutParams.height = (areaWidth / videoRatio).toInt()
        }
        surfaceView.requestLayout()
    }

    /**
     * Tells the player the surface changed, then records the new size. If the player is already
     * ready and the size matches the video, preparation is reported here.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.d(tag, "surfaceChanged , surface width = $width , height = $height")
        player.surfaceChanged()
        surfaceWidth = width
        surfaceHeight = height
        if (ready && videoWidth == surfaceWidth && videoHeight == surfaceHeight) {
            controlPanel?.onVideoPrepared()
        }
    }

    /**
     * The player draws to this surface until surfaceDestroyed clears it with null.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.d(tag, "surfaceCreated")
        player.setSurface(holder.surface)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.d(tag, "surfaceDestroyed")
        player.setSurface(null)
    }

    override fun surfaceRedrawNeeded(holder: SurfaceHolder) {
        Log.d(tag, "surfaceRedrawNeeded")
    }
}
