package com.elvelix.android.video

import android.Manifest
import app.ui.common.BottomSheet
import com.elvelix.android.AppTestRunner
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.recorder.VideoRecorderActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Nothing in the app starts the recorder (the SDK licence is refused at DreamApp's SDK start),
 *  so it is started directly: without camera permission it asks, and leaving the ask closes it; with
 *  the permission its recorder is set up (the stand-in records no camera). */
@RunWith(AppTestRunner::class)
class VideoRecorderTest {
    @After
    fun closeScreens() = CloudSupport.closeScreens()

    @Test
    fun recorderAsksForTheCameraThenSetsUp() {
        val asked = Robolectric.buildActivity(VideoRecorderActivity::class.java).setup().get()
        assertFalse(asked.isRecorderReady)
        (ShadowDialog.getLatestDialog() as BottomSheet).findViewById<android.view.View>(R.id.cancel).performClick()
        assertTrue(asked.isFinishing)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val ready = Robolectric.buildActivity(VideoRecorderActivity::class.java).setup().get()
        assertTrue(ready.isRecorderReady)
    }
}
