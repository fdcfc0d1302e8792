/*
 * Handles clicks on player control buttons for a PlayerControlHelper2. Type 0 toggles playback and
 * updates the play button icon and the auto-hide timer; any other type seeks forward through
 * seekBy.
 */
package player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.display.MainHandler;
import com.elvelix.android.R;

public final class PlaybackControlListener implements View.OnClickListener {
    // Selects the action: 0 toggles play/pause, anything else calls seekBy
    public final int type;
    public final PlayerControlHelper2 helper;

    public PlaybackControlListener(PlayerControlHelper2 playerControlHelper2, int i) {
        this.type = i;
        this.helper = playerControlHelper2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        PlayerControlHelper2 playerControlHelper2 = this.helper;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerControlHelper2, "this$0");
                // Clicks made before the prepared flag is set do nothing, so no play or pause
                // reaches the MediaPlayer early.
                if (playerControlHelper2.prepared) {
                    Log.d(playerControlHelper2.tag, "togglePlay()");
                    MediaPlayer mediaPlayer = playerControlHelper2.mediaPlayer;
                    ImageView imageView = playerControlHelper2.playButton;
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        imageView.setImageResource(R.drawable.icon_play_240);
                        // Pausing cancels the pending hide runnable so the controls stay visible
                        // while paused; resuming schedules it again.
                        MainHandler.handler.removeCallbacks(playerControlHelper2.hideRunnable);
                        return;
                    } else {
                        mediaPlayer.start();
                        imageView.setImageResource(R.drawable.icon_pause_white);
                        playerControlHelper2.scheduleHide();
                        return;
                    }
                }
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerControlHelper2, "this$0");
                // Every non-zero type, not just 1, seeks by the fixed amount 5000.
                playerControlHelper2.seekBy(5000);
                return;
        }
    }
}
