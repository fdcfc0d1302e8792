/*
 * Checks that ImagesActivity.ImageViewerLauncher starts the gallery only for an index inside the
 * URL list. The gallery must then open on the tapped page with its indicator showing, and its
 * close button must finish it.
 */
package com.elvelix.android.circle

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ui.common.ImagesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ImagesTest {
    @org.junit.After
    fun closeScreens() = Users.close()

    /** A gallery of image URLs opens at the tapped one with its indicator; an index outside the list opens nothing. */
    @Test
    fun galleryOpensAtTheTappedImage() {
        // A plain host activity whose started intents can be read back through its shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val urls = arrayListOf("club/C1001.png", "club/C1002.png", "club/C1001_1.png")
        // With three URLs the valid indices are 0 to 2, so index 3 starts nothing, as the next
        // line asserts.
        ImagesActivity.ImageViewerLauncher.start(host, urls, 3)
        assertNull(shadowOf(host).nextStartedActivity)
        ImagesActivity.ImageViewerLauncher.start(host, urls, 1)

        val gallery = launch(ImagesActivity::class.java, started(host, ImagesActivity::class.java))
        val pager = gallery.findViewById<ViewPager>(R.id.view_pager)
        // Three pages, with the pager placed on index 1, the second URL.
        assertEquals(listOf(3, 1), listOf(pager.adapter!!.count, pager.currentItem))
        assertEquals(View.VISIBLE, gallery.findViewById<View>(R.id.indicator_view).visibility)
        gallery.findViewById<View>(R.id.close_page).performClick()
        assertTrue(gallery.isFinishing)
    }
}
