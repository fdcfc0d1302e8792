/*
 * Decodes an image file into a new bitmap of fixed size, either by fitting a scaled copy onto a
 * filled background or by cutting out a rectangle and stretching it, and can then write that
 * bitmap to a file. decodeScaled and decodeCropped each build the bitmap and pass it to
 * TappableSpan.rotateBitmap when rotation is non-zero. saveScaled and saveCropped call them and
 * hand the result to saveBitmap, which picks the output format from the input file's MIME type and
 * then recycles the bitmap. Intermediate bitmaps are recycled as soon as they are no longer
 * needed, without recycling one that a scaling call returned unchanged.
 */
package com.aliyun.svideosdk.common.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.aliyun.common.utils.TappableSpan;

import java.io.IOException;

/**
 * 位图文件加工器，将路径指定的文件进行裁剪和缩放操作后生成新文件
 *
 */

public class BitmapFileProcessor {

    private static final String LOG_TAG = "com.aliyun.svideosdk.common.b.c.a";

    /**
     * 文件图片解码后等比缩放，居中绘制到填充了背景色的新位图上，新位图尺寸为 inputWidth x inputHeight
     *
     * @param inputPath       输入图片路径
     * @param inputWidth      生成位图的宽度
     * @param inputHeight     生成位图的高度
     * @param outputWidth     用于计算缩放比例的参考宽度
     * @param outputHeight    用于计算缩放比例的参考高度
     * @param rotation        图片旋转角度，0表示不旋转
     * @param backgroundColor 背景色
     * @param config          输出图像像素格式
     * @return 返回生成新位图对象，解码失败或缩放尺寸无效时返回null
     */
    public Bitmap decodeScaled(String inputPath, int inputWidth, int inputHeight, int outputWidth, int outputHeight, int rotation, int backgroundColor, Bitmap.Config config) {
        BitmapFactory.Options originOptions = new BitmapFactory.Options();
        Canvas canvas = new Canvas();

        //按较小的比例等比缩放，得到可用来合成的图像尺寸
        float wWidth = outputWidth;
        float wHeight = outputHeight;
        // Both ratios compare the target canvas with the reference size, and the smaller one wins
        // so the drawn image fits inside the canvas. With canvas 720x720 and reference 1080x1920,
        // wRatio is about 0.667 and hRatio is 0.375, so the fill size is 405x720.
        float wRatio = 1.0F * inputWidth / wWidth;
        float hRatio = 1.0F * inputHeight / wHeight;
        int fillInputWidth;
        int fillInputHeight;

        if (wRatio > hRatio) {
            fillInputWidth = (int) (wWidth * hRatio);
            fillInputHeight = (int) (wHeight * hRatio);
        } else {
            fillInputWidth = (int) (wWidth * wRatio);
            fillInputHeight = (int) (wHeight * wRatio);
        }

        // The sample size is the integer part of the reciprocal of the chosen ratio: 1/0.375 gives
        // 2, so the file is decoded at half size. A ratio above 1 gives 0, which BitmapFactory
        // treats as no subsampling.
        int sampleSize = (int) (1 / Math.min(wRatio, hRatio));
        originOptions.inSampleSize = sampleSize;
        Bitmap sourceBitmap = BitmapFactory.decodeFile(inputPath, originOptions);
        if (sourceBitmap == null) {
            Log.e(LOG_TAG, "invalid input path");
            return null;
        }

        // A fill size of zero or below, for example from a zero canvas dimension, ends the call
        // with null.
        if (fillInputWidth <= 0 || fillInputHeight <= 0) {
            return null;
        }

        // The decoded image is resized to exactly the fill size, whatever its own dimensions are.
        Bitmap scaledSourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, fillInputWidth, fillInputHeight, false);
        // createScaledBitmap can return its input when the size already matches; clearing the
        // reference stops the same bitmap from being recycled twice below.
        if (scaledSourceBitmap == sourceBitmap) {
            sourceBitmap = null;
        }

        Bitmap outputBitmap = Bitmap.createBitmap(inputWidth, inputHeight, config);
        outputBitmap.eraseColor(backgroundColor);
        canvas.setBitmap(outputBitmap);
        // Integer division centres the image, so an odd leftover pixel goes to the right or bottom
        // edge; with the example the offset is (157, 0).
        canvas.drawBitmap(scaledSourceBitmap, (inputWidth - fillInputWidth) / 2, (inputHeight - fillInputHeight) / 2, null);

        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        scaledSourceBitmap.recycle();

        return rotation != 0 ? TappableSpan.rotateBitmap(outputBitmap, rotation) : outputBitmap;
    }

    /**
     * 文件图片解码后，按照裁剪矩块以及旋转角度方式进行加工生成新图，输出的图像尺寸与期望相同，但裁剪区域的宽高比与期望输出宽高比不同，即不同时等比，则输出图像相对裁剪区域不一致
     * 调用者应尽量保证裁剪区域宽高比与期望输出的宽高比一致，否则期望输出与裁剪区域内容不一致
     *
     * @param inputPath    输入图片路径
     * @param cropRect     期望均按照输入图像坐标系进行裁剪的矩块，如果矩块宽或高不大于0，则认为是全图缩放合成输出
     * @param outputWidth  期望输出图像的宽度
     * @param outputHeight 期望输出的高度
     * @param rotation     图片旋转角度，0表示不旋转
     * @param config       解码时优先使用的像素格式
     * @return 返回生成新位图对象，其尺寸与期望尺寸一致，解码失败时返回null
     */
    public Bitmap decodeCropped(String inputPath, Rect cropRect, int outputWidth, int outputHeight, int rotation, Bitmap.Config config) {

        // The float comparison is exact, so even a tiny difference between the two aspect ratios
        // logs the warning.
        float wRatio = 1.0F * outputWidth / outputHeight;
        float hRatio = 1.0F * cropRect.width() / (cropRect.height());
        if (wRatio != hRatio) {
            Log.w("AliYunLog", "Cutting area and the output ratio is inconsistent， pictures " +
                    "will be tensile deformation.");
        }

        BitmapFactory.Options originOptions = new BitmapFactory.Options();
        Rect cropRegionRect = cropRect;
        // A bounds-only pass reads the original width and height without allocating pixels.
        originOptions.inJustDecodeBounds = true;
        originOptions.inPreferredConfig = config;
        BitmapFactory.decodeFile(inputPath, originOptions);
        int orignWidth = originOptions.outWidth;
        int orignHeight = originOptions.outHeight;
        // cropRegionRect is the caller's own Rect, so an empty crop is overwritten in place with
        // the full image bounds, and the fallback branch sees the change through cropRect.
        if (cropRegionRect.width() <= 0 || cropRegionRect.height() <= 0) {
            cropRegionRect.left = 0;
            cropRegionRect.right = orignWidth;
            cropRegionRect.top = 0;
            cropRegionRect.bottom = orignHeight;
        }

        Bitmap bitmap = null;

        BitmapRegionDecoder decoder = null;
        // The flag must be reset before the options are reused; otherwise the later decodes would
        // return no pixels.
        originOptions.inJustDecodeBounds = false;
        try {
            decoder = BitmapRegionDecoder.newInstance(inputPath, true);
        } catch (IOException e) {
            Log.e(LOG_TAG, "generate crop image file failed", e);
        }

        if (decoder != null) {
            Bitmap cropBitmap = decoder.decodeRegion(cropRegionRect, originOptions);
            if (cropBitmap == null) {
                Log.e(LOG_TAG, "invalid input path");
                decoder.recycle(); //解码失败也需要及时释放解码器
                return null;
            }

            // The crop is stretched to the exact output size, so a crop whose aspect ratio differs
            // from the output is distorted.
            bitmap = Bitmap.createScaledBitmap(cropBitmap, outputWidth, outputHeight, false);
            if (bitmap != cropBitmap) {
                cropBitmap.recycle();
            }
            decoder.recycle();
            return rotation != 0 ? TappableSpan.rotateBitmap(bitmap, rotation) : bitmap;
        } else {
            // 创建区域解码器失败的情况下才调用该逻辑
            //如果图片过大，而可用内存过小的情况下，可能导致OOM闪退
            Bitmap originBitmap = TappableSpan.decodeFile(inputPath, originOptions);
            if (originBitmap == null) {
                return null;
            }
            Bitmap cropBitmap = Bitmap.createBitmap(originBitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
            // When the crop covers the whole bitmap, createBitmap may return the same object;
            // nulling it avoids recycling the bitmap that is still in use.
            originBitmap = cropBitmap != originBitmap ? originBitmap : null;
            if (cropBitmap != null) {
                bitmap = Bitmap.createScaledBitmap(cropBitmap, outputWidth, outputHeight, false);
                if (bitmap != cropBitmap) {
                    cropBitmap.recycle();
                }
            }
            if (originBitmap != null) {
                originBitmap.recycle();
            }
            return rotation != 0 ? TappableSpan.rotateBitmap(bitmap, rotation) : bitmap;
        }
    }

    /**
     * 输入文件解码、缩放合成，最后保存为新文件
     *
     * @param inputPath       输入图片路径
     * @param outputPath      输出图片路径
     * @param inputWidth      生成位图的宽度
     * @param inputHeight     生成位图的高度
     * @param outputWidth     用于计算缩放比例的参考宽度
     * @param outputHeight    用于计算缩放比例的参考高度
     * @param backgroundColor 背景色
     * @param rotation        图片旋转角度，0表示不旋转
     * @param config          输出图像像素格式
     */
    public boolean saveScaled(String inputPath, String outputPath, int inputWidth, int inputHeight, int outputWidth, int outputHeight, int backgroundColor, int rotation, Bitmap.Config config) {

        // The returned bitmap belongs to saveBitmap from here on, which recycles it.
        Bitmap newImage = decodeScaled(inputPath, inputWidth, inputHeight, outputWidth, outputHeight, rotation, backgroundColor, config);

        return saveBitmap(inputPath, outputPath, newImage);
    }

    /**
     * 按输入文件的MIME类型输出图片数据，之后回收位图
     */
    private boolean saveBitmap(String inputPath, String outputPath, Bitmap newBitmap) {
        boolean isSaved = true;
        BitmapFactory.Options originOptions = new BitmapFactory.Options();
        originOptions.inJustDecodeBounds = true;
        // The input is decoded for bounds only so that its MIME type can choose the output format.
        BitmapFactory.decodeFile(inputPath, originOptions);
        String mime = originOptions.outMimeType;
        try {
            isSaved = TappableSpan.saveBitmap(newBitmap, outputPath, mime);
        } catch (IOException e) {
            Log.e(LOG_TAG, "generate image file failed", e);
            isSaved = false;
        } finally {
            // The bitmap is recycled on both success and failure, so callers must not use it after
            // saving.
            if (newBitmap != null)
                newBitmap.recycle();
        }
        return isSaved;
    }

    /**
     * 保存裁剪文件
     *
     * @param inputPath    输入文件路径，应确保为有效可解码路径
     * @param outputPath   输出文件路径
     * @param cropRect     裁剪区域，使用传入图像的坐标系。如果该区域宽或高不大于0，则认为是全文件缩放合成为输出图片
     * @param outputWidth  输出文件的宽度，应大于0
     * @param outputHeight 输出文件的高度，应大于0
     * @param rotation     输出文件旋转，将会在生成的输出图像上进行按指定角度旋转
     * @param config       输出图像像素格式
     * @return 是否保存成功
     */
    public boolean saveCropped(String inputPath, String outputPath, Rect cropRect, int outputWidth, int outputHeight, int rotation, Bitmap.Config config) {

        // Like saveScaled, this relies on saveBitmap to recycle the decoded bitmap.
        Bitmap newBitmap = decodeCropped(inputPath, cropRect, outputWidth, outputHeight, rotation, config);
        return saveBitmap(inputPath, outputPath, newBitmap);
    }

}
