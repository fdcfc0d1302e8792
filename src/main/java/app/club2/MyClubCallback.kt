/*
 * Stores the first club from the MyClubBean reply on the activity and binds it to the views. A
 * null or empty list sets clubData to null and skips binding, so the views keep whatever they
 * showed before.
 */
package app.club2

import app.api.BaseCallback
import com.elvelix.android.bean.MyClubBean
import com.elvelix.android.http.HttpResult

class MyClubCallback(private val activity: ClubBaseActivity) : BaseCallback<MyClubBean>() {

    override fun onSuccess(result: HttpResult) {
        result as MyClubBean
        val data = result.datas?.let {
            it.firstOrNull()
        }

        activity.clubData = data

        data?.let {
            activity.bindClubData(it)
        }
    }

}
