package app.ui;

import android.net.Uri;

import java.io.File;

/** @noinspection unchecked */
public final class PhotoResultCallback implements kotlin.jvm.functions.Function2 {
    public final CaptureSession state;

    @Override
    public final Object invoke(Object captureResult, Object file) {
        CaptureSession state = this.state;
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
        state.launch(state.tempUri, outputUri, 772);
        return kotlin.Unit.INSTANCE;
    }

    public PhotoResultCallback(CaptureSession state) {
        this.state = state;
    }
}
