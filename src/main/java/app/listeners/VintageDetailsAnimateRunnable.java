/*
 * Reveals the price agent section of the vintage details screen. It makes the container visible,
 * then brings in the badge, saving percentage and label with the same slide-in-from-left
 * animation, while fading each one from transparent to opaque over the platform's long animation
 * time.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.soltator.activities.VintageDetailsActivity;

import soltator.web.app.R;

public final class VintageDetailsAnimateRunnable implements Runnable {
	public VintageDetailsAnimateRunnable(VintageDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		VintageDetailsActivity activity = this.activity;
		activity.priceAgentView.setVisibility(View.VISIBLE);
		// config_longAnimTime is a platform integer in milliseconds, and it sets the duration of
		// all three fades.
		long ANIMATION_DURATION = activity.getResources().getInteger(android.R.integer.config_longAnimTime);
		// The three views share one loaded Animation object, so they slide in together.
		Animation animLeftSlide = AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.in_from_left);
		// Price Agent Badge
		activity.priceAgentBadge.startAnimation(animLeftSlide);
		// Alpha is set to zero before each view becomes visible, so the view does not flash fully
		// opaque before its fade starts.
		activity.priceAgentBadge.setAlpha(0.0F);
		activity.priceAgentBadge.setVisibility(View.VISIBLE);
		activity.priceAgentBadge.animate().alpha(1.0F).setDuration(ANIMATION_DURATION).start();
		// Price Agent Percentage
		activity.priceAgentSavePercentage.startAnimation(animLeftSlide);
		activity.priceAgentSavePercentage.setAlpha(0.0F);
		activity.priceAgentSavePercentage.setVisibility(View.VISIBLE);
		activity.priceAgentSavePercentage.animate().alpha(1.0F).setDuration(ANIMATION_DURATION).start();
		// Price Agent Label
		activity.priceAgentLabel.startAnimation(animLeftSlide);
		activity.priceAgentLabel.setAlpha(0.0F);
		activity.priceAgentLabel.setVisibility(View.VISIBLE);
		activity.priceAgentLabel.animate().alpha(1.0F).setDuration(ANIMATION_DURATION).start();
	}

	public final VintageDetailsActivity activity;
}
