/*
 * Animation listener that sets the animated view to GONE when its animation ends. Start and cancel
 * do nothing, so a cancelled animation leaves the view visible.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.SelectGrapesActivity;

import androidx.core.view.ViewPropertyAnimatorListener;

public class SelectGrapesAnimationListener implements ViewPropertyAnimatorListener {

	public final SelectGrapesActivity activity;

	public SelectGrapesAnimationListener(SelectGrapesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(View view) {
		// no-op
	}

	@Override
	public void onAnimationEnd(final View view) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(View view) {
		// no-op
	}

}
