/*
 * My-posts screen on BlogListActivity: createRequest calls getMyBlogs with a blank search key, the
 * given page and 20 per page, under the title 我发布的.
 */
package com.elvelix.android.ui.fencing_content_publish.list

import app.api.ApiConfig
import blog.BlogListActivity
import com.elvelix.android.bean.SearchParam
import retrofit2.Call
import com.elvelix.android.bean.FencingBlogBean

class MyPublishActivity: BlogListActivity() {
    override fun createRequest(page: Int): Call<FencingBlogBean> {
        return ApiConfig.dispatcher.getMyBlogs(SearchParam("", page, 20))
    }

    override fun getPageTitle(): String {
        return "我发布的"
    }
}
