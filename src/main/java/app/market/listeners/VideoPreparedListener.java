/*
 * Once the wine club video is prepared, it resizes the texture view to the video, scales the view
 * up to fill by height, fades it in over one second, and starts playback.
 */
package app.market.listeners;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;
import com.soltator.elbevik.activities.WineClubMainActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WineClubMainActivity.VideoSurfaceListener surfaceListener;

    public VideoPreparedListener(WineClubMainActivity.VideoSurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // resizeVideoView runs first, so the height read below is the view's height after this
        // call.
        VideoPlayActivity.resizeVideoView(this.surfaceListener.activity.textureView, videoWidth, videoHeight, true);
        // scale by the ratio between view height and video height, whichever is larger
        float scale;
        if (this.surfaceListener.activity.textureView.getHeight() > videoHeight) {
            // For example, a 1000 px view showing a 720 px video gives a scale of 1000 / 720,
            // about 1.39.
            scale = this.surfaceListener.activity.textureView.getHeight() * 1.0F / videoHeight;
        } else {
            // For example, a 600 px view showing a 1080 px video gives 1080 / 600 = 1.8. Either
            // branch yields at least 1, so the view never shrinks.
            scale = videoHeight * 1.0F / this.surfaceListener.activity.textureView.getHeight();
        }
        // The same factor is applied on both axes to keep the aspect ratio.
        this.surfaceListener.activity.textureView.setScaleX(scale);
        this.surfaceListener.activity.textureView.setScaleY(scale);
        // Playback starts as the fade begins, not after it ends.
        this.surfaceListener.activity.textureView.animate().setDuration(1000L).alpha(1.0F).start();
        this.surfaceListener.activity.mediaPlayer.start();
    }
}
