/*
 * Seeds two posts by two users, has a third user follow only the first author, and signs that
 * reader in. The circle tab's find list must show both posts, and a tapped post must open in the
 * full-screen web page with the post's id in its address. The follow tab must list only the
 * followed author's post.
 */
package com.elvelix.android.circle

import androidx.recyclerview.widget.RecyclerView
import app.fencing.content.ContentFragment
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.awaitMain
import com.elvelix.android.ui.web.FullScreenWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class CircleFeedTest {
    @org.junit.After
    fun closeScreens() = Users.close()

    /** The circle tab lists every post, the follow tab the posts of the people I follow; a post opens its page. */
    @Test
    fun feedAndFollowFeedListPostsAndAPostOpensItsPage() {
        val author = Users.register()
        val other = Users.register()
        Users.call("8030/addfenblog", author, "blogtype" to "0", "title" to "周末花剑训练", "content" to "步法")
        Users.call("8030/addfenblog", other, "blogtype" to "0", "title" to "重剑比赛回顾", "content" to "")
        val reader = Users.register()
        Users.call("8030/addfollow", reader, "touserid" to author.id)
        Users.signIn(reader)

        val main = Users.main(R.id.fencing_content_page_tag)
        val content = main.supportFragmentManager.fragments.filterIsInstance<ContentFragment>().single()
        // The check is for at least two posts, not exactly two, so any further posts on the
        // backend do not fail it.
        awaitMain { content.findFragment.isAdded && content.findFragment.blogList.size >= 2 }
        val feed = content.findFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(feed.itemShowing("重剑比赛回顾") != null)
        feed.itemShowing("周末花剑训练")!!.performClick()
        // The id is read from the fragment's loaded data, so the expected address uses the id the
        // backend assigned.
        val blogid = content.findFragment.blogList.first { it.title == "周末花剑训练" }.blogid
        // The page address travels in the string_param1 extra. Its blogtype 0 matches the type
        // both posts were created with.
        assertEquals("https://app.example/fencing/discovery/$blogid?blogtype=0",
            started(main, FullScreenWebActivity::class.java).getStringExtra("string_param1"))

        // Moving the pager to index 1 brings up the follow tab. Hence the wait for that fragment
        // to be added and finished refreshing.
        content.viewPager.currentItem = 1
        awaitMain { content.followFragment.isAdded && !content.followFragment.refreshLayout.isRefreshing && content.followFragment.blogs.isNotEmpty() }
        // Only the followed author's post is listed; the other user's post is absent.
        assertEquals(listOf("周末花剑训练"), content.followFragment.blogs.map { it.title })

    }
}
