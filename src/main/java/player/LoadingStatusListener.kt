/*
 * Passes player loading begin and end to PlayerControlHelper.setLoadingVisible, so buffering
 * switches the wait or cover view.
 */
package player

import com.aliyun.player.IPlayer

class LoadingStatusListener(private val helper: PlayerControlHelper): IPlayer.OnLoadingStatusListener {
    override fun onLoadingBegin() {
        helper.setLoadingVisible(true)
    }

    /**
     * Loading progress is ignored, so no percentage is shown while buffering.
     */
    override fun onLoadingProgress(i: Int, v: Float) { }

    override fun onLoadingEnd() {
        helper.setLoadingVisible(false)
    }
}
