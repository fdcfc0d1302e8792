/*
 * Shrinks large images by a power-of-two sample size. Only the bounds are decoded first, and the
 * pixel count compared with the target picks inSampleSize. The real decode then runs on a new
 * thread in BitmapSaver, which writes a new image file (FileUtils.createImageFile, quality 95),
 * and reports through onComplete.
 */
package app.display

import android.graphics.BitmapFactory
import app.ui.BitmapSaver
import java.io.File
import kotlin.math.pow

object ImageDownsampler {

    fun downsampleAsync(
        file: File,
        targetSizeBytes: Int,
        outputFileProvider: () -> File,
        quality: Int,
        onComplete: (success: Boolean, resultFile: File) -> Unit
    ) {
        val filePath = file.absolutePath
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(filePath, options)

        val originalBytes = options.outWidth * options.outHeight
        // Below four times the target, onComplete gets false and the source file on the calling
        // thread, and no thread starts.
        if (originalBytes < targetSizeBytes * 4) {
            // Too small to downsample
            onComplete(false, file)
            return
        }

        val ratio = originalBytes / targetSizeBytes
        var power = 1
        var half = 2

        // Finds the largest power of two whose square is at most ratio. For example, 12,000,000
        // pixels at a 1,000,000 target give ratio 12, half stops at 4 and inSampleSize is 2, so
        // 4000x3000 decodes as 2000x1500.
        while (ratio >= half * half) {
            power++
            half = 2.0.pow(power.toDouble()).toInt()
        }

        options.apply {
            inSampleSize = half / 2
            inJustDecodeBounds = false
        }

        // Run decoding in background
        Thread(BitmapSaver(
            filePath,
            options,
            onComplete
        )).start()
    }


    /**
     * Downsamples the given image file in the background.
     *
     * @param file The source file.
     * @param targetSizeBytes Target pixel count.
     * @param onComplete Callback with success flag and resulting file.
     */
    fun downsample(
        file: File,
        targetSizeBytes: Int,
        onComplete: (Boolean, File) -> Unit
    ) {
        downsampleAsync(
            file,
            targetSizeBytes,
            DefaultSizeSupplier,
            95,
            onComplete
        )
    }


    object DefaultSizeSupplier : () -> File {
        override fun invoke(): File {
            return FileUtils.createImageFile()
        }
    }
}
