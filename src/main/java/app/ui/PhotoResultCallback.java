package app.ui;

import android.net.Uri;

import app.display.CameraLauncher;
import app.display.FileUtils;
import java.io.File;

/** @noinspection unchecked */
public final class PhotoResultCallback implements kotlin.jvm.functions.Function2 {
    public final CameraLauncher state;

    @Override
    public final Object invoke(Object captureResult, Object file) {
        CameraLauncher state = this.state;
        // The arguments arrive untyped through Function2. The casts throw ClassCastException on
        // other types, and unboxing throws on null.
        boolean captureSuccess = (boolean) captureResult;
        File captureFile = (File) file;

        if (captureSuccess) {
            state.tempFile = captureFile;
            state.tempUri = FileUtils.getUriForFile(state.activity, captureFile, true);
            captureFile.getAbsolutePath();
        }

        File outputFile = FileUtils.createImageFile();
        state.outputFile = outputFile;
        Uri outputUri = FileUtils.getUriForFile(state.activity, outputFile, false);
        state.outputUri = outputUri;
        state.startCrop(state.tempUri, outputUri, 772);
        return kotlin.Unit.INSTANCE;
    }

    public PhotoResultCallback(CameraLauncher state) {
        this.state = state;
    }
}
