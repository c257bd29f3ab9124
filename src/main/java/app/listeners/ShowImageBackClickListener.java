/*
 * Treats a click as a back press, so leaving the image screen follows the same path as the system
 * back button.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ShowImageActivity;

public final class ShowImageBackClickListener implements View.OnClickListener {
	public final ShowImageActivity activity;
	
	public ShowImageBackClickListener(ShowImageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
