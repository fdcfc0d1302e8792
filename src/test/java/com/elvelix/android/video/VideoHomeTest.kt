/*
 * Opens the video tab from a fresh launcher. The fragment's items must list the album before the
 * loose video, and once loaded the space label must read 0/1G.
 */
package com.elvelix.android.video

import album.CloudVideoFragment
import android.view.View
import android.widget.TextView
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.bean.VideoListBean
import com.elvelix.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class VideoHomeTest {
    @After
    fun closeScreens() = CloudSupport.closeScreens()

    /** The video tab lists my albums and loose videos and shows the space used. */
    @Test
    fun videoTabListsMyAlbumsVideosAndUsage() {
        CloudSupport.login()
        val album = CloudSupport.album("训练")
        CloudSupport.video("比赛一", album)
        CloudSupport.video("散片")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.fencing_video_page_tag).performClick()
        lateinit var cloud: CloudVideoFragment
        CloudSupport.await {
            // Unlike CloudSupport.openCloudTab, which searches only the activity's own fragments,
            // this also searches each fragment's child fragments.
            cloud = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
                .filterIsInstance<CloudVideoFragment>().firstOrNull() ?: return@await false
            cloud.items.size == 2
        }
        assertEquals("训练", (cloud.items[0] as VideoListBean.AlbumData).catename)
        assertEquals("散片", (cloud.items[1] as VideoListBean.VideoData).title)
        // The size label fills in apart from the list, so it gets its own wait.
        CloudSupport.await { cloud.cloudSize.text.isNotEmpty() }
        assertEquals("0/1G", cloud.cloudSize.text.toString())
    }
}
