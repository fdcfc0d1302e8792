/* Passes the phone's call state to the recorder screen's RingingHelper. */
package video

import app.video.RingingHelper
import share.CallStateHelper

class CallStateListener(private val ringingHelper: RingingHelper) : CallStateHelper.StateCallback {
    override fun onCallStateChanged(state: Int) {
        ringingHelper.onCallStateChanged(state)
    }
}
