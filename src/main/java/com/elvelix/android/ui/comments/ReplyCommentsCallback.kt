/*
 * Handles one page of reply comments: it copies the total count and top comment into the activity,
 * merges the replies into its list and tells the load-more list whether more pages may follow.
 * onFinish runs the shared loading wrap-up on the activity's views.
 */
package com.elvelix.android.ui.comments

import app.api.BaseCallback
import app.ui.AppUtils
import com.elvelix.android.bean.ReplyCommentBean
import com.elvelix.android.http.HttpResult

internal class ReplyCommentsCallback(
    private val page: Int,
    private val activity: ReplyCommentsActivity
) : BaseCallback<ReplyCommentBean>() {
    override fun onFinished(success: Boolean, empty: Boolean) {
        AppUtils.finishLoading(
            success,
            empty,
            activity.loadMoreRecyclerView,
            activity.refreshLayout,
            activity.checkNetworkLayout
        )
    }

    override fun onSuccess(result: HttpResult) {
        result as ReplyCommentBean
        result.datas?.totalcnt?.let {
            activity.totalCount = it
        }
        result.datas?.datas?.topcomment?.let {
            activity.topComment = it
        }
        val list =
            result.datas?.datas?.reviewlist ?: emptyList()
        // Page 1 replaces the list, so reloading does not stack duplicates onto old replies.
        if (page == 1) {
            activity.replyList.clear()
        }
        activity.replyList.addAll(list)
        // 2: no data, 0: more pages may follow, 1: last page
        if (activity.replyList.isEmpty()) {
            activity.loadMoreRecyclerView.setLoadFinish(2)
        } else if (list.size >= 20) {
            activity.loadMoreRecyclerView.setLoadFinish(0)
        } else {
            activity.loadMoreRecyclerView.setLoadFinish(1)
        }
        activity.adapter.notifyDataSetChanged()
    }
}
