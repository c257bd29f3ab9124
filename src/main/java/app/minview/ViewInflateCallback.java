/*
 * Receives the held activity and asks the manager's callbacks to inflate the host's views into the
 * content group, using the activity as the Context. It relies on MinimizedView having checked that
 * the callbacks are non-null.
 */
package app.minview;

import android.app.Activity;
import android.view.ViewGroup;

import app.callback.ResultCallback;

public class ViewInflateCallback implements ResultCallback {

	public final MinimizedManager controller;
	public final ViewGroup container;

	public ViewInflateCallback(MinimizedManager controller, ViewGroup container) {
		this.controller = controller;
		this.container = container;
	}

	@Override public void onResult(Object result) {
		Activity activity = (Activity) result;
		controller.callbacks.inflateView(container, activity);
	}
}
