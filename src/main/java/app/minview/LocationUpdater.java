/*
 * Runnable posted after attach or layout. It pulls the manager's stored location back inside the
 * container and moves the thumbnail there, and it stores the clamped value so that later views
 * reuse it.
 */
package app.minview;

import android.view.View;

import app.geometry.IntPair;

public class LocationUpdater implements Runnable {

	public final MinimizedView owner;
	public final View view;

	public LocationUpdater(MinimizedView owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override public void run() {
		MinimizedManager controller = (MinimizedManager) owner.controller;
		IntPair location = controller.location;
		MinimizedView minimizedView = controller.minimizedView;
		// Nothing happens until a location has been set and a view is shown. Until then the
		// thumbnail keeps its layout position.
		if (location != null && minimizedView != null) {
			controller.location = MinimizedManager.clampLocation(location, minimizedView);
			MinimizedView.LOG.logFormatted(1, "Setting minimized location to {} {}",
					new Object[]{controller.location.first, controller.location.second});
			minimizedView.minimizedView.setX(controller.location.first);
			minimizedView.minimizedView.setY(controller.location.second);
		}
	}
}
