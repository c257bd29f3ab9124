/*
 * Plays the glass-breaking sound when the attached animation finishes; animation start and repeat
 * are ignored.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.animation.Animation;

import com.soltator.activities.VintageDetailsActivity;

import soltator.web.app.R;

public class GlassBreakingAnimationListener implements Animation.AnimationListener {
    public final VintageDetailsActivity activity;

    public GlassBreakingAnimationListener(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The player is created from the activity context and started at once, so the sound begins
        // right at animation end.
        MediaPlayer.create(this.activity, R.raw.glass_breaking).start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
