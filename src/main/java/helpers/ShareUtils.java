/*
 * Static helpers with no shared state. playTogether and shareScreenshot work with Android
 * animation and drawing, and skipFully, clampLength and checkBounds guard stream and array ranges.
 * isOversizedImage tests decoded image size, and the rest wrap exceptions or encrypt a string to
 * Base64. shareScreenshot alone writes a file and starts an activity, and it rethrows any failure
 * unchecked through rethrow.
 */
package helpers;

import java.io.InputStream;
import app.util.ToastUtils;
import kotlin.ExceptionsKt;
import kotlin.ResultKt;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.common.internal.Preconditions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Base64;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ShareUtils {

    // A placeholder animator as long as the longest child keeps the set running for the full time.
    public static void playTogether(AnimatorSet playWithDelay, ArrayList arrayList) {
        // The longest run is start delay plus duration: children of delay 100 with duration 300
        // and delay 0 with duration 350 end at 400 and 350, so the placeholder lasts 400 ms. An
        // empty list gives 0, and the caller's own list gets the placeholder at index 0.
        long startDelay;
        long duration = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            Animator animator = (Animator) arrayList.get(i);

            startDelay = animator.getStartDelay();
            duration = Math.max(duration, animator.getDuration() + startDelay);
        }

        Animator animatorOfInt = ValueAnimator.ofInt(new int[]{0, 0});
        animatorOfInt.setDuration(duration);
        arrayList.add(0, animatorOfInt);
        playWithDelay.playTogether(arrayList);
    }

    public static final Object createFailure(Throwable exception) {
        // Returns Kotlin's Result failure wrapper around the throwable, for Kotlin code that keeps
        // outcomes as Result values.
        return ResultKt.createFailure(exception);
    }

    public static void require(boolean condition) {
        // Thrown without a message, so only the stack trace shows which check failed.
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static final void shareScreenshot(WebView webView, String shareText) {
        Bitmap decodeResource;
        int totalHeight;
        Rect rectF = new Rect();
        Rect rect = new Rect();

        try {
            totalHeight = 0;
            decodeResource = null;

            try {
                decodeResource = BitmapFactory.decodeResource(webView.getResources(), R.drawable.img_share_bottom);
                rectF.set(0, 0, decodeResource.getWidth(), decodeResource.getHeight());
                // Scales the footer to the view's width and keeps its aspect ratio. A 720×240
                // image under a 1080-px-wide view becomes 1080×360; with a 1920-px view height the
                // bitmap is 1080×2280.
                totalHeight = (webView.getWidth() * decodeResource.getHeight()) / decodeResource.getWidth();
                rect.set(0, 0, webView.getWidth(), totalHeight);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            totalHeight += webView.getHeight();
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(webView.getWidth(), totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            webView.draw(canvas);
            if (decodeResource != null) {
                canvas.save();
                float h = webView.getHeight();
                // Moves the origin below the page so the footer's destination rect, which starts
                // at 0,0, lands under it; restore undoes the shift.
                canvas.translate(0.0f, h);
                canvas.drawBitmap(decodeResource, rectF, rect, null);
                canvas.restore();
                decodeResource.recycle();
            }
            File file = new File(ToastUtils.sharePictureDir, "web--" + System.currentTimeMillis() + ".jpg");
            file.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmapCreateBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
            }
            bitmapCreateBitmap.recycle();
            Context context = webView.getContext();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.TEXT", shareText);
            // getUriForFile needs this authority to name a registered FileProvider that covers the
            // picture directory, and it throws otherwise.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(context, "com.elvelix.FileProvider", file));
            context.startActivity(Intent.createChooser(intent, DreamApp.getLocalizedString(R.string.select_share)));
        } catch (Throwable th) {
            // Checked exceptions, such as an IOException from the file write, leave the method
            // unchecked, so no throws clause is needed.
            throw rethrow(th);
        }
    }

    public static void skipFully(InputStream source, long j) throws IOException {
        Preconditions.checkArgument(j >= 0);
        while (j > 0) {
            long skip = source.skip(j);
            // skip may return 0 before the end, so reading one byte tells a stall from end of
            // stream. With 10 left, a skip of 0 followed by a byte read leaves 9. At end of stream
            // the method returns quietly, with bytes still unskipped.
            if (skip <= 0) {
                if (source.read() == -1) {
                    return;
                } else {
                    skip = 1;
                }
            }
            j -= skip;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(th).
        throw (T) th;
    }

    public static int clampLength(int index, int count, int capacity) {
        // Room left after index, floored at 0 and capped by count: index 8, count 5 and capacity
        // 10 give 2, and index 12 gives 0.
        return Math.min(Math.max(0, capacity - index), count);
    }

    public static void checkBounds(int offset, int length, int otherOffset, int count, int end) {
        // offset and end bound one range, otherOffset and length the other, and count must fit in
        // both. For example, offset 4 with count 6 needs end of at least 10.
        Preconditions.checkArgument(count >= 0);
        Preconditions.checkArgument(offset >= 0);
        Preconditions.checkArgument(otherOffset >= 0);
        Preconditions.checkArgument(offset + count <= end);
        Preconditions.checkArgument(otherOffset + count <= length);
    }

    public static boolean isOversizedImage(EncodedImage imageInfo) {
        if (imageInfo == null) {
            return false;
        }
        imageInfo.parseMetaData();
        int orientation = imageInfo.getRotationAngle();
        if (orientation == 90 || orientation == 270) {
            imageInfo.parseMetaData();
            int height = imageInfo.getHeight();
            imageInfo.parseMetaData();
            return isOversized(height, imageInfo.getWidth());
        } else {
            imageInfo.parseMetaData();
            int width = imageInfo.getWidth();
            imageInfo.parseMetaData();
            return isOversized(width, imageInfo.getHeight());
        }
    }

    // Both sides, scaled by 4/3, must reach 2048 px.
    public static boolean isOversized(int imageWidth, int imageHeight) {
        // A side of 1536 scales to 2048 and passes, while 1535 scales to 2046 and fails, so each
        // side needs at least 1536 px.
        return ((int) ((float) imageWidth * 1.3333334f)) >= 2048.0f && ((int) (((float) imageHeight) * 1.3333334f)) >= 2048;
    }

    public static final void addSuppressedException(Throwable throwable, Throwable exception) {
        // Throwable.addSuppressed throws IllegalArgumentException when an exception would suppress
        // itself, so the same object is skipped.
        if (throwable != exception) {
            ExceptionsKt.addSuppressed(throwable, exception);
        }
    }

    /**
     * Encrypts the UTF-8 text with AES in CBC mode with PKCS5 padding and returns the ciphertext
     * as Base64.
     */
    public static String encryptAesBase64(String content) {
        byte[] encrypted = null;
        byte[] contentBytes;
        try {
            contentBytes = content.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            contentBytes = null;
        }
        try {
            StringBuffer sb = new StringBuffer();
            // The literal is already 16 characters, so the padding loop adds nothing, and its 16
            // UTF-8 bytes make a 128-bit key.
            sb.append("d3d3dy5jaXJjbGVk");
            // 不足16位时用空格补齐，再截取前16位
            while (sb.length() < 16) {
                sb.append(" ");
            }
            String keyString = sb.substring(0, 16);
            byte[] key;
            try {
                key = keyString.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                key = null;
            }
            // 实例化AES密钥规则
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            // 实例化AES加密器
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // 向量与密钥取自同一字符串
            StringBuffer sb2 = new StringBuffer(16);
            sb2.append("d3d3dy5jaXJjbGVk");
            while (sb2.length() < 16) {
                sb2.append(" ");
            }
            String ivString = sb2.substring(0, 16);
            byte[] iv;
            try {
                iv = ivString.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
                iv = null;
            }
            IvParameterSpec ivParam = new IvParameterSpec(iv);
            //初始化加密器
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParam);
            //加密
            encrypted = cipher.doFinal(contentBytes);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Flag 0 is Base64.DEFAULT, which ends the output with a newline that trim removes, so 16
        // ciphertext bytes become 24 characters. Longer outputs keep the line breaks it adds every
        // 76 characters.
        return new String(Base64.encode(encrypted, 0)).trim();

    }
}
