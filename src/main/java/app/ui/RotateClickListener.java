package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.display.FileUtils;
import kotlin.jvm.internal.Ref;

/**
 * The rotate button of the rotate dialog (AppUtils.showRotateImageDialog): turns the picture a
 * quarter clockwise into a new image file, shows it, and stores the new file and uri in the
 * holders that the save button hands on.
 */
public final class RotateClickListener implements View.OnClickListener {
    public final Ref.ObjectRef imageFile;
    public final Ref.ObjectRef imageUri;
    public final ImageView imageView;

    public RotateClickListener(Ref.ObjectRef imageFile, Ref.ObjectRef imageUri, ImageView imageView) {
        this.imageFile = imageFile;
        this.imageUri = imageUri;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        Bitmap source = BitmapFactory.decodeFile(((File) imageFile.element).getAbsolutePath());
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90f);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        File out = FileUtils.createImageFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Uri uri = Uri.fromFile(out);
        imageFile.element = out;
        imageUri.element = uri;
        imageView.setImageURI(uri);
    }
}
