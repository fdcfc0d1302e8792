/*
 * Keeps the response's first club as backData and binds it; an empty or null list stores null and
 * skips binding.
 */
package app.club

import app.api.BaseCallback
import com.elvelix.android.bean.MyClubBean
import com.elvelix.android.http.HttpResult

class MyClubCallback(val activity: ClubInfoBaseActivity) : BaseCallback<MyClubBean>() {

    override fun onSuccess(result: HttpResult) {
        result as MyClubBean
        activity.backData = result.datas?.firstOrNull()
        activity.backData?.let { activity.bindClub(it) }
    }

}
