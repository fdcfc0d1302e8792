/*
 * Connects the video screen's controls to one AliPlayer. The constructor finds the views, attaches
 * the click, seek and speed listeners, and registers player listeners, giving each one this
 * helper. Those listeners and the view callbacks share the helper's public state: prepared gates
 * seeking, lastPosition is the base for relative seeks, and playState decides whether play()
 * starts or prepares. onVideoPrepared does its first-time setup once. pause() and resume() work as
 * a pair through playingBeforePause.
 */
package player

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.actions.ActionClickListener2
import com.aliyun.player.AliPlayer
import com.elvelix.android.R
import com.elvelix.android.widget.SimpleProgressBar2
import media.PlayerUtils

/**
 * 播放控制帮助类
 */
class PlayerControlHelper(activity: Activity, val player: AliPlayer) {

    val tag = "PlayVideo"

    var prepared = false
    var paused = false
    /**
     * Base for seekBy's relative jumps. Nothing in this class assigns it, so a seek starts from
     * whatever value was stored last.
     */
    var lastPosition = 0L
    /**
     * Player state code read by play() and pause(). This class never assigns it.
     */
    var playState = 0
    val controlArea: View
    val playView: ImageView
    val progressBar: SimpleProgressBar2
    val timeText: TextView
    val waitView: View
    var coverView: View? = null
    var coverImage: ImageView? = null
    /**
     * Optional check used by setLoadingVisible. When it is null, loading shows the cover instead
     * of the wait view.
     */
    var playingState: (() -> Boolean)? = null
    /**
     * Fixed at true, so onVideoPrepared always runs its hide-and-toggle branch.
     */
    val autoPlay: Boolean = true
    /** Set when the screen is left while playing, so coming back resumes. */
    var playingBeforePause = false

    init {
        controlArea = activity.findViewById(R.id.play_control_area)

        activity.findViewById<View>(R.id.click_video).setOnClickListener(ToggleClickListener(this, 0))
        playView = activity.findViewById(R.id.play_view)
        playView.setOnClickListener(SeekClickListener(this, 0))
        progressBar = activity.findViewById(R.id.progress_view)
        progressBar.setMoveProgressAction(SeekProgressListener(this))
        // Starts the bar at zero before any duration is known.
        progressBar.setProgress2(0f)
        timeText = activity.findViewById(R.id.time)

        waitView = activity.findViewById(R.id.wait_view_big)

        val btn05 = activity.findViewById<TextView>(R.id.play_speed_05)
        val btn1 = activity.findViewById<TextView>(R.id.play_speed_1)
        val btn2 = activity.findViewById<TextView>(R.id.play_speed_2)
        val speedArray = listOf(btn05, btn1, btn2)
        //选中的速度为：白色16号；未选中的速度为：灰色14号
        btn05.setOnClickListener(SpeedClickListener(this, speedArray, 0))
        btn1.setOnClickListener(ActionClickListener2(this, 3, speedArray))
        btn2.setOnClickListener(SpeedClickListener(this, speedArray, 1))

        activity.findViewById<View>(R.id.play_back_5).setOnClickListener(SeekClickListener(this, 1))
        activity.findViewById<View>(R.id.play_jump_5).setOnClickListener(ToggleClickListener(this, 1))

        // A separate PlayerEventListener is registered for each of the state, info, seek,
        // completion and error events, and each is bound to this helper.
        player.setOnStateChangedListener(PlayerEventListener(this))
        player.setOnInfoListener(PlayerEventListener(this))
        player.setOnLoadingStatusListener(LoadingStatusListener(this))
        player.setOnSeekCompleteListener(PlayerEventListener(this))
        player.setOnCompletionListener(PlayerEventListener(this))
        player.setOnErrorListener(PlayerEventListener(this))
    }

    fun toggleControls() {
        if (controlArea.visibility == View.VISIBLE) {
            controlArea.visibility = View.INVISIBLE
        } else {
            controlArea.visibility = View.VISIBLE
        }
    }

    fun play() {
        // States 2 and 4 resume with start(), and states 1, 5 and 6 call prepare() instead. Any
        // other state, including 3, does nothing.
        when(playState) {
            2, 4 -> {
                Log.d(tag, "play()")
                player.start()
            }
            1, 5, 6 -> { player.prepare() }
        }
    }

    /** The screen goes to the background: pause if playing, remembering it. */
    fun pause() {
        // The flag is computed before pausing, so a pause in any state other than 3 clears an
        // earlier flag, and the next resume() then does nothing.
        playingBeforePause = playState == 3
        if (playingBeforePause) {
            Log.d(tag, "pause()")
            player.pause()
        }
    }

    /** The screen is back: play again if it was playing when left. */
    fun resume() {
        if (playingBeforePause) {
            // Cleared before play(), so a second resume() with no pause in between does not play
            // again.
            playingBeforePause = false
            play()
        }
    }

    fun seekBy(value: Int) {
        if (prepared) {
            // Ignored until prepared. Example: lastPosition 3000 with value -5000 gives -2000,
            // which is clamped to 0. With a duration of 60000, lastPosition 58000 plus 5000 gives
            // 63000, which is clamped to 60000.
            var newPos = lastPosition + value
            val duration = player.getDuration()
            if (newPos < 0)
                newPos = 0
            else if (newPos > duration)
                newPos = duration

            player.seekTo(newPos)
        }
    }

    fun updateTime(position: Long, duration: Long) {
        timeText.text = PlayerUtils.formatTime(position) + "/" + PlayerUtils.formatTime(duration)
    }

    /**
     * While loading, playingState picks the view: the wait view if it reports true, otherwise the
     * cover. Ending loading hides both. A null coverView leaves only waitView changing.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            if (playingState?.invoke() == true) {
                coverView?.visibility = View.INVISIBLE
                waitView.visibility = View.VISIBLE
            } else {
                coverView?.visibility = View.VISIBLE
                waitView.visibility = View.INVISIBLE
            }
        } else {
            coverView?.visibility = View.INVISIBLE
            waitView.visibility = View.INVISIBLE
        }
    }

    fun onVideoPrepared() {
        Log.d(tag, "PlayerControlHelper - onPrepared()")
        // The prepared flag turns repeated prepared callbacks into no-ops. play() acts on whatever
        // playState holds at this moment.
        if (!prepared) {
            prepared = true
            play()
            updateTime(0L, player.getDuration())
            if (autoPlay) {
                coverImage?.visibility = View.INVISIBLE
                setLoadingVisible(false)
                // toggleControls flips visibility rather than setting it, so the result depends on
                // how the control area looked beforehand.
                toggleControls()
            }
        }
    }

    fun selectSpeed(viewList: List<TextView>, view: TextView, speed: Float) {
        // The speed is applied first, then every button is reset and the chosen one restyled, so
        // view is expected to be one of viewList.
        player.setSpeed(speed)
        //还原所有
        for (n in viewList) {
            n.setTextColor(0xff999999.toInt())
            n.setTextSize(14f)
        }
        //突出选中
        view.setTextColor(0xffffffff.toInt())
        view.setTextSize(16f)
    }
}
