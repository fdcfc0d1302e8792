/*
 * Applies one page of chat history to CoachMsgActivity. onSuccess merges the page into the
 * activity's dataList, updates the empty page and currentPage, and picks a scroll target.
 * onFinished clears the loading flags and shows the network layout only on a network error.
 */
package com.elvelix.android.ui.find_coach

import android.view.View
import com.elvelix.android.bean.ChatRecordBean
import com.elvelix.android.http.HttpResult
import app.api.BaseCallback

class ChatRecordCallback(private val page:Int, private val activity:CoachMsgActivity,
                         private val scrollToLast:Boolean):BaseCallback<ChatRecordBean>() {
    override fun onFinished(error: Boolean, networkError: Boolean) {
        activity.apply {
            isLoading = false
            refreshLayout.isRefreshing = false
            checkNetworkLayout.visibility = if (networkError) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onSuccess(data: HttpResult) {
        // A null list counts as empty, so page 1 still clears the screen.
        val datas = (data as ChatRecordBean).datas?: emptyList()

        activity.apply {
            if (page == 1) {
                dataList.clear()
            }
            // Older messages are put in front of the ones already shown
            for (item: ChatRecordBean.Data in datas) {
                // Each insert at index 0 reverses the batch, so A, B, C ends up as C, B, A ahead
                // of the old items.
                dataList.add(0, item)
            }

            msgAdapter.notifyDataSetChanged()

            emptyDataPage2.visibility = if (dataList.isEmpty()) View.VISIBLE else View.INVISIBLE
            currentPage = page

            if (scrollToLast && dataList.isNotEmpty()) {
                msgListView.scrollToPosition(dataList.size - 1)
            }
            if (!scrollToLast && datas.isNotEmpty()) {
                // Offsets the old first visible position by the number of items inserted: 5 new
                // items with item 2 on top scrolls to position 7.
                msgListView.scrollToPosition(datas.size + layoutManager.findFirstVisibleItemPosition())
            }
        }
    }
}
