/*
 * Starts playback once the video is prepared. It records the duration, sizes the video view to the
 * video's aspect ratio, starts the player, hides the progress bar, shows the controller if one
 * exists, and seeks to the saved position.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

import com.soltator.activities.VideoPlayActivity;

import java.util.Objects;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayActivity activity;
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayActivity videoPlayActivity = this.activity;
        Objects.requireNonNull(videoPlayActivity);
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        videoPlayActivity.duration = mediaPlayer.getDuration();
        VideoPlayActivity.applyAspectRatio(videoPlayActivity.videoView, videoWidth, videoHeight, false);
        // The activity's mediaPlayer field is started rather than the player passed in, so that
        // field must be set before preparation completes.
        videoPlayActivity.mediaPlayer.start();
        videoPlayActivity.progressBar.setVisibility(View.GONE);
        MediaController mediaController = videoPlayActivity.mediaController;
        if (mediaController != null) {
            mediaController.show();
        }
        // Seeking after start resumes playback from savedPosition.
        videoPlayActivity.mediaPlayer.seekTo(videoPlayActivity.savedPosition);
    }

    public VideoPreparedListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }
}
