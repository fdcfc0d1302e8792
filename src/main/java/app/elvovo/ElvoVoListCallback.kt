/*
 * On success, reloads the list activity with loadData(true) after a 500 ms delay on the
 * main-thread handler.
 */
package app.elvovo

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.fencing_content_publish.msg.ElvoVoListActivity

class ElvoVoListCallback(private val activity: ElvoVoListActivity) :
    BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed({ activity.loadData(true) }, 500)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
