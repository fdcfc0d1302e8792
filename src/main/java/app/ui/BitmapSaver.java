/*
 * Decodes an image file with the given options, re-encodes it as a JPEG at quality 95 into a fresh
 * file from FileUtils.createImageFile, and reports the outcome to next. next gets (true, new file)
 * on success, or (false, original path) when decoding fails or writing throws IOException. Every
 * outcome is posted through MainHandler.handler; next is never called on the thread running this.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import app.display.MainHandler;
import app.display.FileUtils;

public final class BitmapSaver implements Runnable {
    public final String filePath;
    public final BitmapFactory.Options options;
    public final kotlin.jvm.functions.Function2 next;

    @Override
    public final void run() {
        String filePath = this.filePath;
        BitmapFactory.Options options = this.options;
        kotlin.jvm.functions.Function2 next = this.next;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // decodeFile returns null for an unreadable or non-image file, and in that case no output
        // file is created.
        if (bitmap == null) {
            MainHandler.handler.post(() -> next.invoke(false, new File(filePath)));
            return;
        }

        try {
            File imageFile = FileUtils.createImageFile();
            imageFile.createNewFile();
            // try-with-resources closes the stream before the bitmap is recycled and the callback
            // is posted, so the file is fully written by the time next sees it.
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
            }
            bitmap.recycle();
            MainHandler.handler.post(() -> next.invoke(true, imageFile));
        } catch (IOException e) {
            e.printStackTrace();
            MainHandler.handler.post(() -> next.invoke(false, new File(filePath)));
        }

    }

    public BitmapSaver(String filePath, BitmapFactory.Options options, kotlin.jvm.functions.Function2 next) {
        this.filePath = filePath;
        this.options = options;
        this.next = next;
    }
}
