/*
 * The app.ui.AppUtils statics that screens import as top-level functions: ending a page load,
 * filling a paged list, text fallbacks and the sex label. Each forwards to AppUtils.
 */
package app.display

import android.view.View
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.AppUtils
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import widget.loadmore.BaseRecyclerAdapter

/**
 * Forwards unchanged to AppUtils.finishLoading; both layouts may be null and are passed on as
 * null.
 */
fun finishLoading(
    isSuccess: Boolean, hasData: Boolean, recyclerView: LoadMoreRecyclerView,
    refreshLayout: SwipeRefreshLayout?, networkLayout: CheckNetworkLayout?
) = AppUtils.finishLoading(isSuccess, hasData, recyclerView, refreshLayout, networkLayout)

/**
 * Forwards to AppUtils.handleLoadResult with the page number, page size and the list the adapter
 * shows.
 */
fun <T> handleLoadResult(
    list: List<T>?, page: Int, pageSize: Int, dataList: ArrayList<T>,
    recyclerView: LoadMoreRecyclerView, adapter: BaseRecyclerAdapter, emptyView: View?
) = AppUtils.handleLoadResult(list, page, pageSize, dataList, recyclerView, adapter, emptyView)

/**
 * Unlike handleLoadResult, this takes no page or page size, and the empty view must be a non-null
 * LinearLayout.
 */
fun <T> refreshList(
    list: List<T>?, dataList: ArrayList<T>, recyclerView: LoadMoreRecyclerView,
    adapter: BaseRecyclerAdapter, emptyView: LinearLayout
) = AppUtils.refreshList(list, dataList, recyclerView, adapter, emptyView)

/**
 * Plain-call form of the fallback; orDefault below goes to the same AppUtils method.
 */
fun getOrDefault(str: String?, fallback: String): String = AppUtils.getOrDefault(str, fallback)

fun String?.orDefault(fallback: String): String = AppUtils.getOrDefault(this, fallback)

/**
 * The sex code goes to AppUtils.getGenderName unchanged, null included.
 */
fun sexLabel(sex: String?): String = AppUtils.getGenderName(sex)
