/*
 * Request callback that ignores a successful result.
 */
package app.elvovo

import app.api.BaseCallback
import com.elvelix.android.http.HttpResult

class EmptyElvoVoCallback : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {}
}
