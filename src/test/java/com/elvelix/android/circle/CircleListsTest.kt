/*
 * Covers the circle's list screens: my posts, my collections and the post search, all opened from
 * the publish info dialog. It also covers paging of my posts and a pull to refresh on a search
 * with no keyword. Posts are made with direct backend calls before the user signs in. Each screen
 * is started either from the intent the main screen fired or from a plain intent. The lists load
 * asynchronously, so every check first waits on the adapter, a progress view or the refresh
 * spinner.
 */
package com.elvelix.android.circle

import android.view.View
import android.view.inputmethod.EditorInfo
import app.fencing.content.ContentFragment
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.fencing_content_publish.list.CollectPublishActivity
import com.elvelix.android.ui.fencing_content_publish.list.MyPublishActivity
import com.elvelix.android.ui.fencing_content_publish.list_search.SearchBlogActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class CircleListsTest {
    @org.junit.After
    fun closeScreens() = Users.close()

    /** My posts (mine only, newest first), my collections (none: the empty page), and a search of all posts. */
    @Test
    fun myPostsCollectionsAndSearch() {
        val me = Users.register()
        val other = Users.register()
        Users.call("8030/addfenblog", me, "blogtype" to "0", "title" to "佩剑步法练习", "content" to "")
        Users.call("8030/addfenblog", me, "blogtype" to "0", "title" to "少儿重剑课", "content" to "")
        Users.call("8030/addfenblog", other, "blogtype" to "0", "title" to "佩剑交流赛", "content" to "")
        Users.signIn(me)
        val main = Users.main(R.id.fencing_content_page_tag)
        val content = main.supportFragmentManager.fragments.filterIsInstance<ContentFragment>().single()
        val dialog = content.publishInfoDialog
        content.requireView().findViewById<View>(R.id.publish_info).performClick()
        // The dialog's rows are only tapped once its refresh has stopped.
        awaitMain { !dialog.refreshLayout.isRefreshing }

        dialog.findViewById<View>(R.id.publish_layout).performClick()
        val mine = launch(MyPublishActivity::class.java, started(main, MyPublishActivity::class.java))
        mine.adapter.awaitChange()
        // Newest first: the second post made comes first, and the other user's post is absent.
        assertEquals(listOf("少儿重剑课", "佩剑步法练习"), mine.dataList.map { it.title })

        dialog.findViewById<View>(R.id.collection_layout).performClick()
        val collected = launch(CollectPublishActivity::class.java, started(main, CollectPublishActivity::class.java))
        collected.adapter.awaitChange()
        // Nothing was collected, so the collections screen shows its empty page.
        assertEquals(View.VISIBLE, collected.emptyDataPage.visibility)

        content.requireView().findViewById<View>(R.id.search_blog).performClick()
        val search = launch(SearchBlogActivity::class.java, started(main, SearchBlogActivity::class.java))
        search.keywordInput.setText("佩剑")
        // Setting the text alone does not search; the keyboard's search action starts it.
        search.keywordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitMain { search.progressLayout.visibility == View.GONE && search.dataList.isNotEmpty() }
        // The search covers all users' posts, so the results are filtered to this test's titles
        // before comparing. The other user's later post comes first, and the title without the
        // keyword must not appear.
        assertEquals(listOf("佩剑交流赛", "佩剑步法练习"), search.dataList.map { it.title }.filter { it in setOf("佩剑交流赛", "佩剑步法练习", "少儿重剑课") })
    }

    /** Paging: 20 a page; reaching the end of the list loads the next page, and after the last one nothing more. */
    @Test
    fun myPostsLoadTheNextPageAtTheEnd() {
        // 21 posts is one more than a page of 20, so the second page holds exactly one post.
        val me = Users.register()
        (1..21).forEach { Users.call("8030/addfenblog", me, "blogtype" to "0", "title" to "训练日记$it", "content" to "") }
        Users.signIn(me)
        val mine = launch(MyPublishActivity::class.java, android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyPublishActivity::class.java))
        mine.adapter.awaitChange()
        assertEquals(20, mine.dataList.size)
        val list = mine.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // Scrolling to index 19, the 20th and last loaded row, and laying out the list reaches its
        // end, which triggers loading the next page.
        list.scrollToPosition(19)
        list.laidOut()
        awaitMain { mine.dataList.size == 21 }
        // Newest first, so the single post on the second page is the first one made.
        assertEquals("训练日记1", mine.dataList.last().title)
        // The second page came back shorter than 20, and the helper then reports that there is
        // nothing more to load.
        assertEquals(false, mine.loadMoreHelperView.isHasMore)
    }

    /** A pull on the search list before any keyword is typed: nothing to search, the spinner stops. */
    @Test
    fun searchPullWithoutKeywordStopsSpinner() {
        // Started from a plain intent, and no keyword is ever typed.
        val search = launch(SearchBlogActivity::class.java, android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchBlogActivity::class.java))
        pullToRefresh(search.refreshLayout)
        awaitMain { !search.refreshLayout.isRefreshing }
    }

    /** What a released pull does: the spinner shows, then the layout calls its refresh listener. */
    private fun pullToRefresh(layout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
        // Setting isRefreshing only shows the spinner and does not call the listener. The listener
        // is therefore fetched and called by hand.
        layout.isRefreshing = true
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field, so
        // this depends on that field's name in the library.
        val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
    }
}
