/*
 * Followed-users screen on WelriNiaActivity that requests getMyFollow at 20 per page and labels
 * the list 关注的人; it overrides nothing else.
 */
package com.elvelix.android.ui.fencing_content_publish.follow_fans

import app.api.ApiConfig
import com.elvelix.android.bean.MorePageParam
import welrinia.WelriNiaActivity
import retrofit2.Call
import com.elvelix.android.bean.MyWelriNiaBean

class MyFollowListActivity: WelriNiaActivity() {
    override fun fetchPage(page: Int): Call<MyWelriNiaBean> {
        return ApiConfig.dispatcher.getMyFollow(MorePageParam(page, 20))
    }

    override fun getListType(): String {
        return "关注的人"
    }
}
