/*
 * Marks a PlayerViewController as prepared when its MediaPlayer finishes preparing and records the
 * video size. Only when that size already equals the surface size does it tell the controls the
 * video is ready.
 */
package player;

import android.media.MediaPlayer;
import android.util.Log;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PlayerViewController controller;

    public PlayerPreparedListener(PlayerViewController playerViewController) {
        this.controller = playerViewController;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        PlayerViewController playerViewController = this.controller;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerViewController, "this$0");
        Log.d(playerViewController.tag, "setOnPreparedListener -> onPrepared()");
        playerViewController.prepared = true;
        playerViewController.videoWidth = mediaPlayer.getVideoWidth();
        playerViewController.videoHeight = mediaPlayer.getVideoHeight();
        // If the sizes differ, onVideoPrepared is not called here; for example, a 1280x720 video
        // on a 1920x1080 surface skips it.
        if (playerViewController.videoWidth == playerViewController.surfaceWidth && playerViewController.videoHeight == playerViewController.surfaceHeight) {
            PlayerControlHelper2 controls = playerViewController.controls;
            // controls may be null, and the call is then skipped.
            if (controls != null) {
                controls.onVideoPrepared();
            }
        }
    }
}
