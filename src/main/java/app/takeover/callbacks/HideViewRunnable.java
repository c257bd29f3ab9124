/*
 * Wraps AnimationUtils.hideView for one view so the hide can be posted to the UI thread through
 * runOnUiThread.
 */
package app.takeover.callbacks;

import android.view.View;

import com.soltator.views.AnimationUtils;

public final class HideViewRunnable implements Runnable{
	public final View view;

	public HideViewRunnable(View view) {
		this.view = view;
	}

	@Override
	public final void run() {
		AnimationUtils.hideView(view);
	}
}
