/*
 * Keeps a PlayerViewController's recorded video size and surface buffer in step with size changes
 * its MediaPlayer reports. The surface is resized now, or after the play area is laid out.
 */
package player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

public final class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final PlayerViewController controller;

    public VideoSizeChangeListener(PlayerViewController playerViewController) {
        this.controller = playerViewController;
    }

    @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
        PlayerViewController playerViewController = this.controller;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerViewController, "this$0");
        Log.d(playerViewController.tag, "setOnVideoSizeChangedListener -> onVideoSizeChanged() 1, video width = " + i + " , height = " + i2);
        // A report with the same size as the one recorded does nothing.
        if (playerViewController.videoWidth == i && playerViewController.videoHeight == i2) {
            return;
        }
        Log.d(playerViewController.tag, "setOnVideoSizeChangedListener -> onVideoSizeChanged() 2");
        playerViewController.videoWidth = i;
        playerViewController.videoHeight = i2;
        // The new size is stored even when a dimension is 0, but nothing is resized then, for
        // example for a 0x0 report.
        if (i == 0 || i2 == 0) {
            return;
        }
        // Fixes the surface buffer to the video's pixel size, for example 640x360.
        playerViewController.surfaceView.getHolder().setFixedSize(i, i2);
        View view = playerViewController.playArea;
        // Without a laid-out play area the size is applied once layout happens
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            playerViewController.listenLayoutChange();
        } else {
            playerViewController.updateSurfaceSize();
        }
    }
}
