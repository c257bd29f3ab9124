/*
 * Runnable that animates three optional deal views on the vintage page. Each missing view is
 * skipped; the others share one slide-in animation and fade from transparent to opaque over the
 * platform's long animation time.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.soltator.activities.VintageDetailsActivity;

import soltator.web.app.R;

/**
 * Reveals the deal view, then slides the deal badge, percentage and label in from the left while
 * fading each in; the deal counterpart of VintageDetailsAnimateRunnable.
 */
public final class DealBadgeRunnable implements Runnable {
    public final VintageDetailsActivity activity;

    public DealBadgeRunnable(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VintageDetailsActivity activity = this.activity;
        activity.dealView.setVisibility(View.VISIBLE);
        long duration = activity.getResources().getInteger(android.R.integer.config_longAnimTime);
        // One Animation object is started on all three views, so they slide in together.
        Animation slide = AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.in_from_left);
        for (View view : new View[]{activity.dealBadge, activity.dealSavePercentage, activity.dealSaveLabel}) {
            if (view == null) {
                continue;
            }
            view.startAnimation(slide);
            // Alpha is zeroed before the view becomes visible, so it never shows fully drawn
            // before the fade.
            view.setAlpha(0.0F);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1.0F).setDuration(duration).start();
        }
    }
}
