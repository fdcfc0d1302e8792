/*
 * Follows the AliPlayer for PlayerControlHelper: keeps its state (2/4 ready or paused, 3 playing,
 * 1/5/6 need prepare()), turns the play button between play and pause, moves the progress bar and
 * the time text with the position the player reports, and shows the error message when playback
 * fails.
 */
package player

import android.util.Log
import app.util.ToastUtils
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.elvelix.android.R

class PlayerEventListener(private val helper: PlayerControlHelper) : IPlayer.OnStateChangedListener,
    IPlayer.OnInfoListener, IPlayer.OnSeekCompleteListener, IPlayer.OnCompletionListener, IPlayer.OnErrorListener {

    override fun onStateChanged(newState: Int) {
        Log.d(helper.tag, "onStateChanged $newState")
        helper.playState = newState
        helper.playView.setImageResource(if (newState == 3) R.drawable.icon_pause_white else R.drawable.icon_play_240)
    }

    override fun onInfo(info: InfoBean) {
        if (info.code == InfoCode.CurrentPosition) {
            helper.lastPosition = info.extraValue
            val duration = helper.player.duration
            helper.progressBar.setProgress2(if (duration > 0) info.extraValue.toFloat() / duration else 0f)
            helper.updateTime(info.extraValue, duration)
        }
    }

    override fun onSeekComplete() {
        Log.d(helper.tag, "onSeekComplete")
    }

    override fun onCompletion() {
        helper.lastPosition = 0L
        helper.progressBar.setProgress2(1f)
    }

    override fun onError(error: ErrorInfo) {
        Log.d(helper.tag, "onError ${error.code} ${error.msg}")
        helper.setLoadingVisible(false)
        ToastUtils.showToast(error.msg ?: "")
    }
}
