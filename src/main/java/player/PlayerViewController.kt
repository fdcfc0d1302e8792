/*
 * Manages the SurfaceView that shows a MediaPlayer's video and the switch between full-screen and
 * normal layout. It registers as the surface holder's callback so the player gets its display once
 * the surface exists, and installs size-change and prepared listeners built from this controller.
 * Each layout switch resizes playArea, then waits for the next global layout before fitting the
 * surface to the video's aspect ratio. controls, when set, is told when the video is ready and
 * asked to reshow its controls after a switch.
 */
package player

import android.app.Activity
import android.content.res.Configuration
import android.media.MediaPlayer
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import app.display.Dimens
import app.display.ViewUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class PlayerViewController(
    @JvmField val activity: Activity,
    @JvmField val topArea: TopWhiteAreaLayout,
    val titleView: TextView,
    val player: MediaPlayer,
) : SurfaceHolder.Callback2 {
    @JvmField val tag = "PlayVideo"
    @JvmField val playArea: View = activity.findViewById(R.id.play_area)
    @JvmField val surfaceView: SurfaceView = activity.findViewById(R.id.surface_view)
    val fullscreenButton: ImageView = activity.findViewById(R.id.toggle_full_show)
    val timeLayout: View = activity.findViewById(R.id.time_layout)
    val videoInfoLayout: View = activity.findViewById(R.id.video_info_layout)

    /**
     * Last size reported by surfaceChanged, compared with the video size before controls are told
     * the video is ready.
     */
    @JvmField var surfaceWidth = 0
    @JvmField var surfaceHeight = 0
    /**
     * Video size in pixels; updateSurfaceSize does nothing while either is 0 or less.
     */
    @JvmField var videoWidth = 0
    @JvmField var videoHeight = 0

    /**
     * Must be true, together with matching sizes, before surfaceChanged calls
     * controls.onVideoPrepared.
     */
    @JvmField var prepared = false
    @JvmField var controls: PlayerControlHelper2? = null

    init {
        surfaceView.holder.addCallback(this)
        fullscreenButton.setOnClickListener {
            // Top area visibility is the mode flag: visible means normal layout, so a click goes
            // full screen, and hidden means the reverse.
            if (topArea.visibility == View.VISIBLE) {
                showFullScreen()
            } else {
                showNormalScreen()
            }
        }

        player.setOnVideoSizeChangedListener(VideoSizeChangeListener(this))
        player.setOnPreparedListener(PlayerPreparedListener(this))
    }

    /**
     * The listener removes itself on its first call, so updateSurfaceSize runs once, after
     * playArea has taken its new size; each layout switch registers a fresh one.
     */
    fun listenLayoutChange() {
        Log.d(tag, "listenLayoutChange 1")
        playArea.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                playArea.viewTreeObserver.removeOnGlobalLayoutListener(this)
                Log.d(tag, "listenLayoutChange 2")
                updateSurfaceSize()
            }
        })
    }

    fun showFullScreen() {
        Log.d(tag, "setMaxShow")
        topArea.visibility = View.GONE
        titleView.visibility = View.VISIBLE
        // In portrait the status bar height is added to the title's top padding; in landscape only
        // Dimens.topOffset is used.
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewUtils.setPaddingTop(titleView, Dimens.topOffset)
        } else {
            ViewUtils.setPaddingTop(titleView, DreamApp.statusBarHeight + Dimens.topOffset)
        }
        fullscreenButton.setImageResource(R.drawable.icon_full_back_show)
        videoInfoLayout.visibility = View.GONE
        playArea.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        ViewUtils.setMarginDp(timeLayout, 24)
        listenLayoutChange()

        // Controls that were showing, meaning a visible bottom bar or wait view, are shown again
        // after the switch.
        controls?.apply {
            if (bottomBar?.visibility == View.VISIBLE || waitView.visibility == View.VISIBLE) {
                showControls(true)
            }
        }
    }

    fun showNormalScreen() {
        Log.d(tag, "setMinShow")
        topArea.visibility = View.VISIBLE
        titleView.visibility = View.INVISIBLE

        fullscreenButton.setImageResource(R.drawable.icon_full_show)
        videoInfoLayout.visibility = View.VISIBLE
        playArea.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = Dimens.dp(284)
        }
        ViewUtils.setMarginDp(timeLayout, 10)
        listenLayoutChange()

        controls?.apply {
            if (bottomBar?.visibility == View.VISIBLE || waitView.visibility == View.VISIBLE) {
                showControls(true)
            }
        }
    }

    /**
     * Fits the surface inside playArea while keeping the video's ratio. Example: a 1920x1080 video
     * (ratio 1.78) in a 1080x600 area gives 1.78*600 = 1066 < 1080, so the surface is 1066x600; in
     * a 1080x2000 area it is 1080x607.
     */
    fun updateSurfaceSize() {
        Log.d(tag, "updateSurfaceViewSize")
        val lp = surfaceView.layoutParams
        if (lp != null) {
            val plW = playArea.width
            val plH = playArea.height
            // With no video size yet, the surface keeps its current layout.
            if (videoWidth <= 0 || videoHeight <= 0) return
            val vidR = (videoWidth / videoHeight.toFloat())
            if ((vidR * plH) < plW) {
                lp.width = (plH * vidR).toInt()
                lp.height = plH
            } else {
                lp.width = plW
                lp.height = (plW / vidR).toInt()
            }
            surfaceView.requestLayout()
        }
    }

    /**
     * The player is attached here because the holder's surface can be drawn on only after it has
     * been created.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.d(tag, "surfaceCreated")
        player.setDisplay(holder)
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        Log.d(tag, "surfaceChanged , surface width = $width , height = $height")
        surfaceWidth = width
        surfaceHeight = height
        // Fires only when the player is prepared and the surface exactly matches the video size;
        // any mismatch waits for a later surfaceChanged.
        if (prepared && videoWidth == surfaceWidth && videoHeight == surfaceHeight) {
            controls?.onVideoPrepared()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.d(tag, "surfaceDestroyed")
    }

    override fun surfaceRedrawNeeded(holder: SurfaceHolder) {
        Log.d(tag, "surfaceRedrawNeeded")
    }

}
