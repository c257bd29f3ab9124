/*
 * On any playback error the activity opens its original URL externally. Returning true tells
 * MediaPlayer the error is handled, so the completion listener is not called.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;

public final class VideoPlayErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayActivity activity;

    public VideoPlayErrorListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        VideoPlayActivity activity = this.activity;
        activity.openExternally(activity.originalUrl);
        return true;
    }
}
