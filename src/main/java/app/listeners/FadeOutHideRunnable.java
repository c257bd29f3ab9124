/*
 * Fades the capture screen's dummy view to fully transparent over 5 milliseconds and then sets it
 * to GONE in the animation end listener, so it stops taking layout space only after the fade has
 * finished.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.activities.CaptureCameraActivityForRetake;

public class FadeOutHideRunnable implements Runnable {

	public final CaptureCameraActivityForRetake activity;

	public FadeOutHideRunnable(CaptureCameraActivityForRetake activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final AnimatorListenerAdapter fadeOutListener = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(final Animator animation) {
				activity.dummyView.setVisibility(View.GONE);
			}
		};
		activity.dummyView.animate().alpha(0).setDuration(5).setListener(fadeOutListener);
	}

}
