package com.elvelix.android.app

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import app.api.ApiConfig
import app.util.ToastUtils
import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator
import com.elvelix.android.AppTestRunner
import com.elvelix.android.DreamApp
import com.elvelix.android.awaitMain
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import android.graphics.BitmapFactory
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import recordcore.RecorderManager

@RunWith(AppTestRunner::class)
class SdkTest {
    @Test
    fun dreamAppSetsUpTheSdksAndTheRefusedLicenceKeepsTheRecorderClosed() {
        assertTrue(Fresco.hasBeenInitialized())
        DreamApp.instance.initAlivcSdk()
        assertFalse(RecorderManager(AliyunRecorderCreator.getRecorderInstance(DreamApp.instance)).startRecord())
    }

    @Test
    fun anImageLoadsFromTheBackend() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val image = ImageView(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(image, 64, 32) })
        ToastUtils.loadImage(activity, ApiConfig.resolveUrl("club/C1002.png"), image)
        // The stand-in's 64x32 picture, not the 32x18 placeholder.
        awaitMain(10000) { (image.drawable as? BitmapDrawable)?.bitmap?.let { it.width == 64 && it.height == 32 } == true }

        // Fresco as DreamApp sets it up, but in Java memory (the JVM has no libimagepipeline for native chunks) and
        // decoding without a reused bitmap (Robolectric's BitmapFactory on Arm ignores inBitmap, which Fresco requires).
        Fresco.shutDown()
        Fresco.initialize(activity, ImagePipelineConfig.newBuilder(activity).setDownsampleEnabled(true)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageDecoder { encoded, _, quality, _ ->
                CloseableStaticBitmap(BitmapFactory.decodeStream(encoded.inputStream), SimpleBitmapReleaser.getInstance(), quality, 0)
            }.build())
        val drawee = SimpleDraweeView(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(drawee, 64, 32) })
        drawee.setImageURI(ApiConfig.resolveUrl("club/C1002.png"))
        // A device's view root tells the view its window shows; Robolectric's doesn't, and Fresco waits for it.
        drawee.onVisibilityAggregated(true)
        awaitMain(10000) { drawee.hierarchy.hasImage() }
    }
}
