/*
 * Shows the video screen's media controller whenever the view it is attached to is tapped, so the
 * playback controls reappear on touch.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.VideoPlayActivity;

public final class VideoPlayClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public VideoPlayClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.mediaController.show();
    }
}
