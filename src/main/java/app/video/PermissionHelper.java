/*
 * The recorder screen's permissions: camera and microphone, and storage below Android 13. onGranted
 * runs when all of them were granted; dialog is the reminder that leads to the app's settings after
 * a refusal, built once.
 */
package app.video;

import android.Manifest;
import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public class PermissionHelper {
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] LEGACY_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public final Activity activity;
    public Runnable onGranted;
    public AlertDialog dialog;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }
}
