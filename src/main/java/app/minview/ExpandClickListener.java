/*
 * Handles a tap on the thumbnail itself. While the manager has an activity state, the held
 * activity is passed to a ShowCallback.
 */
package app.minview;

import android.view.View;

public class ExpandClickListener implements View.OnClickListener {

	public final MinimizedView owner;

	public ExpandClickListener(MinimizedView owner) {
		this.owner = owner;
	}

	@Override public void onClick(View view) {
		MinimizedManager controller = (MinimizedManager) owner.controller;
		if (controller.activityState != null) {
			controller.activityHolder.ifPresent(new ShowCallback(controller));
		}
	}
}
