/*
 * Runs one deferred UI or storage action chosen by an integer kind, so it can be posted to a
 * handler or executor as a plain Runnable. The constructor stores the kind with an untyped target
 * and payload, and run() switches on the kind to a static helper that casts both to the types that
 * action needs. The actions save a picture into the shared image collection, load an image URL
 * into a view, drop a blog entry from a search list, refresh a user search, or write a base64 data
 * URL to a file.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.BaseSearchActivity;
import app.util.ToastUtils;
import app.model.TextValue;
import app.display.MainHandler;
import app.search2.SearchUserActivity2;
import android.text.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elvelix.android.bean.FencingBlogBean;
import com.elvelix.android.ui.club.VerifyClubActivity;
import com.elvelix.android.ui.search_history.SearchHistoryView;
import com.elvelix.android.ui.web.WebBaseActivity;
import com.elvelix.android.ui.web.WebRunnable;
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView;
import recorder.ui.PictureSaveCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

/** Runnable that performs one of several deferred actions, chosen by its kind. */
public final class DispatchTask implements Runnable {
    /**
     * Kinds 2, 8, 9 and 10 pick a named action; any other value falls through to the base64 image
     * save.
     */
    public final int kind;
    /**
     * For the default kind this holds the encoded image string rather than the activity, which
     * travels in payload instead.
     */
    public final Object target;
    public final Object payload;

    /**
     * @param target  The object the action works on.
     * @param kind    Selects the action to perform when run.
     * @param payload The data passed to the action.
     */
    public DispatchTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override public void run() {
        switch (kind) {
            case 2:
                DispatchTask.savePicture(target, payload);
                break;

            case 8:
                DispatchTask.loadUserIdImage(target, payload);
                break;

            case 9:
                DispatchTask.removeBlog(target, payload);
                break;

            case 10:
                DispatchTask.searchUsers(target, payload);
                break;

            default:
                DispatchTask.saveBase64Image(target, payload);
        }
    }

    /**
     * Copies the file at path into the primary external image collection under a name such as
     * <millis>-photo.jpg, built from the start time. The entry is inserted with IS_PENDING set to
     * 1 so other apps don't see a half-written image, and the flag is reset to 0 only after the
     * copy succeeds.
     */
    private static void savePicture(Object target, Object payload) {
        final PictureSaveCallback callback = ((PictureSaveCallback) target);
        final String path = ((String) payload);
        ContentResolver resolver;
        ContentValues values;
        Context context;
        context = callback.context.getApplicationContext();
        final long startTime = System.currentTimeMillis();
        // 设置文件参数到ContentValues中
        values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, startTime + "-photo.jpg");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1);
        // 插入文件
        resolver = context.getContentResolver();
        final Uri insertUri = resolver.insert(MediaStore.Images.Media.getContentUri
                (MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        // 写入文件
        try (final ParcelFileDescriptor fileDescriptor = resolver.openFileDescriptor(insertUri, "w",
                null);
             final BufferedInputStream input = new BufferedInputStream(new FileInputStream(path))) {
            final ParcelFileDescriptor.AutoCloseOutputStream descriptorOutput =
                    new ParcelFileDescriptor.AutoCloseOutputStream(fileDescriptor);
            final BufferedOutputStream output = new BufferedOutputStream(descriptorOutput);
            final byte[] buf = new byte[2048];
            int len = 0;
            while ((len = input.read(buf)) >= 0) {
                output.write(buf, 0, len);
                output.flush();
            }
            input.close();
            output.close();
        } catch (final IOException e) {
            e.printStackTrace();
            // On a failed copy the pending entry is deleted so no partial image row is left
            // behind.
            resolver.delete(insertUri, null, null);
            return;
        }
        // 操作完毕
        values.clear();
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0);
        resolver.update(insertUri, values, null, null);
        Log.i("UriUtils", "duration : " + (System.currentTimeMillis() - startTime));

    }

    private static void loadUserIdImage(Object target, Object payload) {
        final VerifyClubActivity activity = ((VerifyClubActivity) target);
        final String url = ((String) payload);

        // centerInside scales the image to fit the view without cropping, and Glide ties the
        // request to the activity's lifecycle.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(url).centerInside();

        final ImageView userIdView = activity.userIdView;
        requestBuilder.into(userIdView);
    }

    private static void removeBlog(Object target, Object payload) {
        final BaseSearchActivity page = ((BaseSearchActivity) target);
        final TextValue event = ((TextValue) payload);

        // Removes at most the first entry whose blog id equals the event text; Objects.equals also
        // matches when both are null.
        Iterator iterator = page.getDataList().iterator();
        while (iterator.hasNext()) {
            if (Objects.equals(((FencingBlogBean.Data) iterator.next()).getBlogid(), event.getText())) {
                iterator.remove();
                break;
            }
        }
        final RecyclerView.Adapter<?> adapter = page.blogAdapter;
        // The adapter is refreshed even when no entry matched.
        adapter.notifyDataSetChanged();

    }

    private static void searchUsers(Object target, Object payload) {
        final SearchUserActivity2 page = ((SearchUserActivity2) target);
        final EditText inputUserView = ((EditText) payload);
        // An empty keyword clears the results and hides the no-result view, while any other text
        // starts a fresh load.
        page.searchKeyWord = inputUserView.getText().toString();

        final SearchHistoryView historyView = page.historyView;
        historyView.refreshVisibility();
        if (TextUtils.isEmpty(page.searchKeyWord)) {
            page.searchResults.clear();
            final RecyclerView.Adapter<?> searchAdapter = page.searchAdapter;
            searchAdapter.notifyDataSetChanged();
            final LoadMoreRecyclerView searchRecyclerView = page.searchRecyclerView;
            searchRecyclerView.setLoadFinish(5);
            final View noResultView = page.noResultView;
            // The no-result view may be absent, so it is hidden only when present.
            if (noResultView != null) {
                noResultView.setVisibility(View.GONE);
            }
        }
        else {
            page.loadData(true);
        }

    }

    /**
     * Decodes a base64 image string, writes it to the shared picture directory as
     * qr_<millis>.<type>, registers it with the media store, then posts a WebRunnable of kind 1 to
     * the main handler. Any failure is printed and swallowed, so nothing is posted.
     */
    private static void saveBase64Image(Object target, Object payload) {
        final String info = ((String) target);
        final WebBaseActivity activity = ((WebBaseActivity) payload);
        try {
            String decodeInfo = Uri.decode(info);
            String stype = "jpg";
            // 11 is the length of "data:image/", so the type starts right after that prefix; for
            // "data:image/png;base64,AAAA" the type is png and the data is AAAA.
            final int start = 11;
            // Data URLs look like "data:image/<type>;base64,<data>"
            if (decodeInfo.startsWith("data:image/")) {
                int end = decodeInfo.indexOf(";", start);
                if (end > 0) stype = decodeInfo.substring(start, end);
            }
            // Everything after the first comma is the base64 body; a string with no comma is
            // decoded whole and keeps the jpg extension.
            int i = decodeInfo.indexOf(",");
            if (i > 0) decodeInfo = decodeInfo.substring(i + 1);
            final byte[] decode = Base64.decode(decodeInfo, Base64.DEFAULT);
            final File saveDir = ToastUtils.sharePictureDir;
            if (!saveDir.isDirectory()) saveDir.mkdirs();
            final File f = new File(ToastUtils.sharePictureDir, "qr_" + System.currentTimeMillis() + "." + stype);
            // Rejects a type that would place the file outside the save directory, such as one
            // containing a path separator.
            if (!saveDir.getCanonicalFile().equals(f.getCanonicalFile().getParentFile())) {
                throw new IOException("Invalid image type: " + stype);
            }
            f.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(f)) {
                fos.write(decode);
                fos.flush();
            }
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), f.getAbsolutePath(), f.getName(), null);
            MainHandler.handler.post(new WebRunnable(activity, 1));
        } catch (final Throwable t) {
            t.printStackTrace();
        }
    }
}
