/*
 * Follows the MediaPlayer of a local video for PlayerControlHelper2: the buffering spinner, the
 * play button at the end, and a toast when the file can't be played. Each MediaPlayer listener the
 * helper registers is this one class under the name it is registered with.
 */
package player

import android.media.MediaPlayer
import android.util.Log
import app.display.MainHandler
import app.util.ToastUtils
import com.elvelix.android.R

class MediaPlayerEventListener(private val helper: PlayerControlHelper2) : MediaPlayer.OnInfoListener,
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener {

    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> helper.showControls(true)
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> helper.showControls(false)
        }
        return true
    }

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
        Log.d(helper.tag, "onBufferingUpdate $percent")
    }

    override fun onSeekComplete(mp: MediaPlayer) {
        helper.updateTimeText(mp.currentPosition, mp.duration)
    }

    override fun onCompletion(mp: MediaPlayer) {
        MainHandler.handler.removeCallbacks(helper.hideRunnable)
        helper.playButton.setImageResource(R.drawable.icon_play_240)
        helper.progressBar.setProgress2(1f)
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.d(helper.tag, "onError $what $extra")
        helper.showControls(false)
        ToastUtils.showToast(R.string.video_play_fail)
        return true
    }
}

typealias InfoListener = MediaPlayerEventListener
typealias BufferingUpdateListener = MediaPlayerEventListener
typealias SeekCompleteListener = MediaPlayerEventListener
typealias CompletionListener = MediaPlayerEventListener
typealias ErrorListener = MediaPlayerEventListener
