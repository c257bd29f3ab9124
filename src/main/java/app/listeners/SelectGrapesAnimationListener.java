package app.listeners;

import android.view.View;

import com.soltator.activities.SelectGrapesActivity;

import k.i.i.u_2;

/**
 * Hides the view once its animation ends; the other callbacks do nothing.
 */
public class SelectGrapesAnimationListener implements u_2 {

	public final SelectGrapesActivity activity;

	public SelectGrapesAnimationListener(SelectGrapesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(View view) {
		// no-op
	}

	@Override
	public void b(final View view) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void c(View view) {
		// no-op
	}

}
