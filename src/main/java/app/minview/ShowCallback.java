/*
 * Receives the held activity on an expand tap and calls the state's onShow only while the state is
 * active and has callbacks. It relies on the caller having checked that activityState is non-null.
 */
package app.minview;

import android.app.Activity;

import app.callback.ResultCallback;

public class ShowCallback implements ResultCallback {

	public final MinimizedManager controller;

	public ShowCallback(MinimizedManager controller) {
		this.controller = controller;
	}

	@Override public void onResult(Object result) {
		Activity activity = (Activity) result;
		ActivityState state = controller.activityState;
		if (state.isActive() && state.callbacks != null) state.callbacks.onShow(activity);
	}
}
