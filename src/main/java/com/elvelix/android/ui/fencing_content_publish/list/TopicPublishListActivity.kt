/*
 * Lists the posts under one topic. setLayout uses its own layout, reads the topic from stringParam
 * and shows it with a leading #. createRequest then queries getTopicBlogs for that topic at 20 per
 * page.
 */
package com.elvelix.android.ui.fencing_content_publish.list

import android.widget.TextView
import app.api.ApiConfig
import blog.BlogListActivity
import com.elvelix.android.R
import com.elvelix.android.bean.TopicPublishListParam
import retrofit2.Call
import com.elvelix.android.bean.FencingBlogBean

/**
 * 话题 发布列表
 */
class TopicPublishListActivity: BlogListActivity() {
    var topic: String = ""

    override fun setLayout() {
        setContentView(R.layout.activity_topic_publish_list)
        // Requests send whatever topic holds when they are made, so it must be set here before any
        // page is fetched.
        topic = stringParam
        findViewById<TextView>(R.id.topic).text = "#${topic}"
    }

    override fun createRequest(page: Int): Call<FencingBlogBean> {
        return ApiConfig.dispatcher.getTopicBlogs(TopicPublishListParam(topic, page, 20))
    }

    override fun getPageTitle(): String {
        // No title text; the topic is shown in the layout's topic view instead.
        return ""
    }
}
