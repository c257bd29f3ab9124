/*
 * Forwards a tap on the thumbnail's close button to the manager's callbacks' onClose, and does
 * nothing when no callbacks are set.
 */
package app.minview;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

	public final MinimizedView owner;

	public CloseClickListener(MinimizedView owner) {
		this.owner = owner;
	}

	@Override public void onClick(View view) {
		MinimizedManager controller = (MinimizedManager) owner.controller;
		if (controller.callbacks != null) controller.callbacks.onClose();
	}
}
