/*
 * Blog search screen on BaseSearchActivity: requestPage sends the typed key and page to getBlogs
 * at 20 results per page, and initSearchConfig adds no setup.
 */
package com.elvelix.android.ui.fencing_content_publish.list_search

import app.api.ApiConfig
import com.elvelix.android.bean.SearchParam
import retrofit2.Call
import com.elvelix.android.bean.FencingBlogBean
import app.search.BaseSearchActivity

class SearchBlogActivity: BaseSearchActivity() {

    override fun initSearchConfig() {

    }

    override fun requestPage(page: Int, key: String): Call<FencingBlogBean> {
        return ApiConfig.dispatcher.getBlogs(SearchParam(key, page, 20))
    }
}
