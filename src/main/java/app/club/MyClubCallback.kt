/*
 * Keeps the response's first club as backData and binds it; an empty or null list stores null and
 * skips binding.
 */
package app.club

import app.api.HttpCallback
import com.elvelix.android.bean.MyClubBean

class MyClubCallback(val activity: ClubInfoBaseActivity) : HttpCallback<MyClubBean>() {

    override fun onSuccess(result: MyClubBean) {
        activity.backData = result.datas?.firstOrNull()
        activity.backData?.let { activity.bindClub(it) }
    }

}
