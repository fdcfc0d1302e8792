/*
 * Wires the on-screen playback controls of a video screen to an Android MediaPlayer. The
 * constructor looks up the views and attaches click listeners for the play button, the skip
 * buttons and four speed labels. It links the progress bar's drag action to seeking and registers
 * player listeners that each receive this helper. The prepared flag gates play, button seeks and
 * drag seeks, so those do nothing until onVideoPrepared has run once. Visibility of the control
 * area, bottom bar and wait view is switched from here as well.
 */
package player

import android.app.Activity
import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.display.MainHandler
import com.elvelix.android.R
import com.elvelix.android.widget.SimpleProgressBar2
import media.PlayerUtils

class PlayerControlHelper2(
        activity: Activity,
        @JvmField val mediaPlayer: MediaPlayer
) {

    @JvmField val tag = "PlayVideo"
    val autoPlay = false

    val controlArea: View
    @JvmField val playButton: ImageView
    val progressBar: SimpleProgressBar2
    val timeText: TextView
    val waitView: View

    @JvmField val hideRunnable = HideRunnable(this)

    var coverView: ImageView? = null
    var bottomBar: View? = null
    var visibleProvider: (() -> Boolean)? = null

    /**
     * Set once by onVideoPrepared and never cleared in this class. play, seekBy and the drag
     * action all return early while it is false.
     */
    @JvmField var prepared = false
    var paused = false
    /** Set when the screen is left while playing, so coming back resumes. */
    var playingBeforePause = false

    init {
        controlArea = activity.findViewById(R.id.play_control_area)
        playButton = activity.findViewById(R.id.play_view)
        progressBar = activity.findViewById(R.id.progress_view)
        timeText = activity.findViewById(R.id.time)
        waitView = activity.findViewById(R.id.wait_view_big)

        activity.findViewById<View>(R.id.click_video).setOnClickListener(ControlClickListener(this, 0))
        // Flips the control area once, starting from whatever visibility the layout gave it.
        toggleControls()
        playButton.setOnClickListener(PlaybackControlListener(this, 0))
        // The bar reports a fraction of the duration. For a 120000 ms video, a drag to 0.25 seeks
        // to 30000 ms and updates the time text at once.
        progressBar.setMoveProgressAction { progress: Float ->
            if (prepared) {
                val duration = mediaPlayer.duration
                val seek = (duration * progress).toInt()
                mediaPlayer.seekTo(seek.toLong(), MediaPlayer.SEEK_CLOSEST_SYNC)
                updateTimeText(seek, duration)
            }
        }
        progressBar.setProgress2(0f)

        val speed02 = activity.findViewById<TextView>(R.id.play_speed_02)
        val speed05 = activity.findViewById<TextView>(R.id.play_speed_05)
        val speedOne = activity.findViewById<TextView>(R.id.play_speed_1)
        val speedTwo = activity.findViewById<TextView>(R.id.play_speed_2)
        val speedViews = listOf<TextView>(speed02, speed05, speedOne, speedTwo)
        // Two listener classes each take index 0 or 1; SpeedClickListener2 maps 0 to half speed
        // and 1 to double speed.
        speed02.setOnClickListener(SlowSpeedClickListener(this, speedViews, 0))
        speed05.setOnClickListener(SpeedClickListener2(this, speedViews, 0))
        speedOne.setOnClickListener(SlowSpeedClickListener(this, speedViews, 1))
        speedTwo.setOnClickListener(SpeedClickListener2(this, speedViews, 1))

        activity.findViewById<View>(R.id.play_back_5).setOnClickListener(ControlClickListener(this, 1))
        activity.findViewById<View>(R.id.play_jump_5).setOnClickListener(PlaybackControlListener(this, 1))

        mediaPlayer.setOnInfoListener(InfoListener(this))
        mediaPlayer.setOnBufferingUpdateListener(BufferingUpdateListener(this))
        mediaPlayer.setOnSeekCompleteListener(SeekCompleteListener(this))
        mediaPlayer.setOnCompletionListener(CompletionListener(this))
        mediaPlayer.setOnErrorListener(ErrorListener(this))
    }

    /**
     * Removing before posting leaves at most one pending hideRunnable, so each call restarts the
     * 30 ms delay.
     */
    fun scheduleHide() {
        val handler = MainHandler.handler
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 30L)
    }

    /**
     * Only the first call acts; later calls just log. It starts playback and shows zero against
     * the full duration.
     */
    fun onVideoPrepared() {
        Log.d(tag, "PlayerControlHelper - onPrepared()")
        if (!prepared) {
            prepared = true
            play()
            updateTimeText(0, mediaPlayer.duration)
            if (autoPlay) {
                coverView?.visibility = View.INVISIBLE
                showControls(false)
                toggleControls()
            }
        }
    }

    /**
     * Does nothing before preparation or while already playing. Otherwise it starts the player,
     * shows the pause icon and schedules the hide.
     */
    fun play() {
        if (!prepared) return
        if (!mediaPlayer.isPlaying) {
            Log.d(tag, "play()")
            mediaPlayer.start()
            playButton.setImageResource(R.drawable.icon_pause_white)
            scheduleHide()
        }
    }

    /**
     * With animate true, the bar and wait view take opposite states chosen by visibleProvider. A
     * true result shows the wait view and hides the bar; false or no provider does the reverse.
     * With animate false, both are hidden.
     */
    fun showControls(animate: Boolean) {
        if (animate) {
            val showControls = visibleProvider?.invoke() == true
            if (showControls) {
                bottomBar?.visibility = View.INVISIBLE
                waitView.visibility = View.VISIBLE
            } else {
                bottomBar?.visibility = View.VISIBLE
                waitView.visibility = View.INVISIBLE
            }
        } else {
            bottomBar?.visibility = View.INVISIBLE
            waitView.visibility = View.INVISIBLE
        }
    }

    /**
     * The target is clamped to 0..duration. At position 3000 ms, a delta of -5000 gives 0, and a
     * large forward delta stops at the duration.
     */
    fun seekBy(delta: Int) {
        if (!prepared) return
        val duration = mediaPlayer.duration
        var targetMs = mediaPlayer.currentPosition + delta
        if (targetMs < 0) {
            targetMs = 0
        } else if (targetMs > duration) {
            targetMs = duration
        }
        mediaPlayer.seekTo(targetMs.toLong(), MediaPlayer.SEEK_CLOSEST_SYNC)
    }

    /**
     * Keeps the current playback params and changes only the speed. Every label is reset to grey
     * 14sp before the chosen one turns white 16sp, so exactly one label stands out.
     */
    fun setSpeed2(speedViews: List<TextView>, selected: TextView, speed: Float) {
        val oldParams = mediaPlayer.playbackParams
        mediaPlayer.setPlaybackParams(oldParams.setSpeed(speed))
        playButton.setImageResource(R.drawable.icon_pause_white)
        scheduleHide()
        for (speedView in speedViews) {
            speedView.setTextColor(0xff999999.toInt())
            speedView.setTextSize(14f)
        }
        selected.setTextColor(Color.WHITE)
        selected.setTextSize(16f)
    }

    fun toggleControls() {
        if (controlArea.visibility == View.VISIBLE) {
            controlArea.visibility = View.INVISIBLE
        } else {
            controlArea.visibility = View.VISIBLE
        }
    }

    /**
     * Both values are in milliseconds and are shown as "current/total" using
     * PlayerUtils.formatTime.
     */
    fun updateTimeText(currentMs: Int, durationMs: Int) {
        val text = "${PlayerUtils.formatTime(currentMs)}/${PlayerUtils.formatTime(durationMs)}"
        timeText.text = text
    }
}
