/*
 * Fans list screen built on WelriNiaActivity. fetchPage requests getMyFans at 20 per page, and
 * showFollowState styles each row's status button. onItemClicked follows back a fan who is not yet
 * followed, then calls loadData(true).
 */
package com.elvelix.android.ui.fencing_content_publish.follow_fans

import android.widget.TextView
import app.api.ApiConfig
import app.api.BaseCallback
import com.elvelix.android.R
import com.elvelix.android.bean.WelriNiaData
import com.elvelix.android.bean.MorePageParam
import com.elvelix.android.bean.ToUserIdParam
import com.elvelix.android.http.HttpResult
import welrinia.WelriNiaActivity
import retrofit2.Call
import com.elvelix.android.bean.MyWelriNiaBean
import app.util.ToastUtils

class MyFansListActivity: WelriNiaActivity() {
    /**
     * A state of "1" gets the grey mutual-follow style; any other value, including null, gets the
     * green follow-back style.
     */
    override fun showFollowState(statusView: TextView, followState: String?) {
        if (followState == "1") {
            statusView.apply {
                setTextColor(0xFF66686C.toInt())
                setBackgroundResource(R.drawable.shape_stroke1dp_dadce2_corner100)
                text = "相互关注"
            }
        } else {
            statusView.apply {
                setTextColor(0xFF29AB97.toInt())
                setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100)
                text = "回关"
            }
        }
    }

    override fun onItemClicked(data: WelriNiaData) {
        // Only rows whose state isn't "1" send a request, and a null userid skips it. On success a
        // toast is shown before loadData(true).
        if (data.state != "1") {
            data.userid?.apply {
                ApiConfig.dispatcher.addFollow(ToUserIdParam(this)).enqueue(object : BaseCallback<HttpResult>() {
                    override fun onSuccess(result: HttpResult) {
                        ToastUtils.showToast("关注成功！")
                        loadData(true)
                    }
                })
            }
        }
    }

    override fun fetchPage(page: Int): Call<MyWelriNiaBean> {
        return ApiConfig.dispatcher.getMyFans(MorePageParam(page, 20))
    }

    override fun getListType(): String {
        return "粉丝"
    }
}
