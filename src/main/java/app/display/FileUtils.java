/*
 * Resolves device paths and URIs for picked or captured media, names new JPEG files, formats byte
 * counts and launches viewer intents. getFilePath first checks whether the URI is a document URI,
 * then picks a branch by authority or scheme. The download, media and plain content branches end
 * in getDataColumn, which reads the "_data" column through the content resolver. Every size helper
 * goes through formatSize and its one shared DecimalFormat. openFile and installApk both hand
 * their file to startView, which wraps it in a content URI from the app's FileProvider.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.util.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;

public final class FileUtils {
    public static final int NONE = 0;

    /**
     * The directory depends on the API level: above 29 the file goes in ToastUtils.pictureDir,
     * which is created first, and otherwise in ToastUtils.externalCacheDir. The name is the
     * current time in milliseconds plus ".jpg", so two calls in the same millisecond name the same
     * file. Only the File object is built here; nothing is written to disk.
     */
    public static File createImageFile() {
        File file;
        if (Build.VERSION.SDK_INT > 29) {
            file = ToastUtils.pictureDir;
            // The return value of mkdirs is ignored, so a directory that already exists does not
            // stop the path from being built.
            file.mkdirs();
            file = new File(ToastUtils.pictureDir, System.currentTimeMillis() + ".jpg");
        } else {
            file = new File(ToastUtils.externalCacheDir, System.currentTimeMillis() + ".jpg");
        }
        return file;
    }

    /**
     * Queries only the "_data" column and returns the first row's value. It returns null when the
     * cursor is null or empty, or when the query throws; the exception is printed. The finally
     * block closes the cursor on every path, including the early return.
     */
    public static String getDataColumn(Activity activity, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        String result = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            String path;
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(columnIndex);
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return result;
    }

    /**
     * Returns null when either argument is null or when the URI matches none of the branches
     * below.
     */
    public static String getFilePath(Activity activity, Uri uri) {
        if (activity != null && uri != null) {
            if (DocumentsContract.isDocumentUri(activity, uri)) {
                String selection;
                String[] split;

                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // Document ids here have the form "volume:relative/path". Only the "primary"
                    // volume is mapped, to the external storage root plus the part after the
                    // colon: "primary:DCIM/a.jpg" gives "<root>/DCIM/a.jpg". Any other volume
                    // returns null.
                    split = docId.split(":");
                    String type = split[0];
                    return "primary".equalsIgnoreCase(type) ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                }

                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String id = DocumentsContract.getDocumentId(uri);
                    // An id with the "raw:" prefix already holds a path, so the four prefix
                    // characters are stripped and the rest is returned.
                    if (id.startsWith("raw:")) {
                        return id.substring(4);
                    }
                    // Any other id must be numeric so it can be appended to the public downloads
                    // URI. A non-numeric id returns null instead of throwing.
                    try {
                        uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    return getDataColumn(activity, uri, null, null);
                }

                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    split = docId.split(":");
                    String type = split[0];
                    Uri contentUri = null;
                    // The prefix before the colon selects the MediaStore table, and the part after
                    // it is the row id that the "_id=?" selection matches.
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    selection = "_id=?";
                    String[] selectionArgs = {split[1]};
                    return getDataColumn(activity, contentUri, selection, selectionArgs);
                }
            } else {
                if ("content".equalsIgnoreCase(uri.getScheme())) {
                    // For this photos authority the last path segment is returned as it is. Any
                    // other content URI is queried for its _data column.
                    return "com.google.android.apps.photos.content".equals(uri.getAuthority()) ? uri.getLastPathSegment() : getDataColumn(activity, uri, null, null);
                }

                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    return uri.getPath();
                }
            }
        }

        return null;
    }

    public static Uri getUriForFile(Activity activity, File file, boolean useFileProvider) {
        if (useFileProvider) {
            return FileProvider.getUriForFile(activity, "com.elvelix.FileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /** A byte count as B, KB, MB or GB with at most two decimals, e.g. 1536 gives "1.5KB". */
    public static String formatSize(long size) {
        // Values below 1024 print as whole bytes with no decimals, and so do negative sizes.
        if (size < 1024L) return size + "B";
        // Each unit's threshold is the next power of 1024, and rounding can reach that boundary:
        // 1048575 bytes is 1023.999 KB and prints as "1024KB".
        if (size < 1048576L) return SIZE_FORMAT.format(size / 1024.0) + "KB";
        if (size < 1073741824L) return SIZE_FORMAT.format(size / 1048576.0) + "MB";
        return SIZE_FORMAT.format(size / 1073741824.0) + "GB";
    }

    /**
     * Same output as formatSize.
     */
    public static String formatFileSize(long size) {
        return formatSize(size);
    }

    /**
     * Same output as formatSize.
     */
    public static String getFileSize(long size) {
        return formatSize(size);
    }

    /** The formatted length of a file (0B when it does not exist). */
    public static String formatFileSize(File file) {
        return formatSize(file.length());
    }

    /**
     * Same output as formatFileSize(File).
     */
    public static String describe(File file) {
        return formatFileSize(file);
    }

    /** Opens a file in the app that handles its type, through the app's FileProvider. */
    public static void openFile(Context context, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        startView(context, file, type != null ? type : "*/*");
    }

    /** Hands a downloaded apk to the package installer. */
    public static void installApk(Context context, File file) {
        startView(context, file, "application/vnd.android.package-archive");
    }

    /**
     * Used by openFile and installApk. The read-permission grant lets the receiving app open the
     * content URI. NEW_TASK lets this start from a Context that is not an Activity. startActivity
     * throws ActivityNotFoundException when no app handles the type.
     */
    private static void startView(Context context, File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.elvelix.FileProvider", file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * "0.##" keeps at least one integer digit and up to two decimals and drops trailing zeros, so
     * 2048 bytes gives "2KB".
     */
    private static final DecimalFormat SIZE_FORMAT = new DecimalFormat("0.##");
}
