/*
 * Covers the album list on the video tab: making an album through the name dialog, opening an
 * album to see only its own videos, and paging past the first twenty. The paging helper swaps the
 * shared ApiConfig.errorHandler for a client pointed at a dead address. It lays the list out so
 * its end is reached and waits for the failed load. Then it restores the live client and triggers
 * the load again, so the same page must be asked for a second time. Checks read both the
 * fragment's items and what the backend stored.
 */
package com.elvelix.android.video

import android.app.Dialog
import android.widget.TextView
import app.api.ApiConfig
import app.dialog.InputNameDialog
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity
import com.elvelix.android.bean.VideoListBean
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class CloudAlbumTest {
    @After
    fun closeScreens() = CloudSupport.closeScreens()

    /** "new album" creates it (an empty name is refused with a toast) and the list shows it. */
    @Test
    fun createAlbumFromTheVideoTab() {
        CloudSupport.login()
        val (_, cloud) = CloudSupport.openCloudTab(0)
        cloud.createFolderView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as InputNameDialog
        dialog.inputView.setText("  ")
        dialog.rightButton.performClick()
        assertEquals(cloud.getString(R.string.input_folder_name), ShadowToast.getTextOfLatestToast())
        // A blank name must not reach the backend, so no category exists after the refused
        // attempt.
        assertTrue(ApiConfig.errorHandler.getCategories().execute().body()!!.datas!!.isEmpty())
        dialog.inputView.setText("联赛录像")
        dialog.rightButton.performClick()
        CloudSupport.await { cloud.items.size == 1 }
        assertEquals("联赛录像", (cloud.items[0] as VideoListBean.AlbumData).catename)
        assertEquals("联赛录像", ApiConfig.errorHandler.getCategories().execute().body()!!.datas!!.single().catename)
    }

    /** An album tapped on the video tab opens with its own videos listed. */
    @Test
    fun albumOpensWithItsVideos() {
        CloudSupport.login()
        val album = CloudSupport.album("训练")
        CloudSupport.video("弓步", album)
        CloudSupport.video("散片")
        // Two items are awaited, the album and the loose video, and the album is row 0.
        val (main, cloud) = CloudSupport.openCloudTab(2)
        CloudSupport.click(cloud.loadMoreRecyclerView, 0)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CloudSubAlbumActivity::class.java.name, intent.component!!.className)
        assertEquals(album, intent.getStringExtra("string_param1"))
        val sub = Robolectric.buildActivity(CloudSubAlbumActivity::class.java, intent).setup().get()
        CloudSupport.await { sub.videoList.isNotEmpty() }
        // Only the video uploaded into the album is listed, and the loose one stays out.
        assertEquals(listOf("弓步"), sub.videoList.map { it.title })
    }

    /** Reaching the end of the list with the video service unreachable: the next page fails and is asked again, not skipped. */
    private fun loadMoreFailsThenRetries(list: LoadMoreRecyclerView) {
        val live = ApiConfig.errorHandler
        // Built with the app's own HTTP client and Gson converter, so only the base URL differs
        // from the live service.
        ApiConfig.errorHandler = retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1:9/")
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(ApiConfig.createHttpClient()))
            .build().create(app.api.VideoAlbumService::class.java)
        try {
            CloudSupport.layOutAll(list)
            CloudSupport.await { list.state == 3 }
        } finally {
            ApiConfig.errorHandler = live
        }
        // Runs after the restore, so the same page is asked again through the live service.
        list.loadMoreListener.onLoadMore()
    }

    /** A full page of twenty videos leaves more to load: reaching its end brings the next, on the tab and in an album. */
    @Test
    fun aFullPageOfVideosLoadsTheNextPage() {
        CloudSupport.login()
        val album = CloudSupport.album("训练")
        // This makes 21 loose videos plus one album on the tab, and 21 videos inside the album.
        repeat(21) { CloudSupport.video("散片$it"); CloudSupport.video("弓步$it", album) }
        // 21 is the album plus the first page of twenty videos; the last loose video comes only
        // with the next page, making 22.
        val (main, cloud) = CloudSupport.openCloudTab(21)
        loadMoreFailsThenRetries(cloud.loadMoreRecyclerView)
        CloudSupport.await { cloud.items.size == 22 }
        CloudSupport.click(cloud.loadMoreRecyclerView, 0)
        val sub = Robolectric.buildActivity(CloudSubAlbumActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The album opens with one full page of 20 of its 21 videos, and the retried load must
        // bring the 21st.
        CloudSupport.await { sub.videoList.size == 20 }
        loadMoreFailsThenRetries(sub.loadMoreRecyclerView)
        CloudSupport.await { sub.videoList.size == 21 }
    }
}
