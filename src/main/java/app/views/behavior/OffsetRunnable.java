package app.views.behavior;

import android.view.View;

import com.soltator.views.BottomNavigationBehavior$1;

/**
 * Posted to reset the bottom navigation offset to zero on the view.
 */
public final class OffsetRunnable implements Runnable{
	public final BottomNavigationBehavior$1 timerTask;
	public final View view;

	public OffsetRunnable(BottomNavigationBehavior$1 timerTask, View view) {
		this.timerTask = timerTask;
		this.view = view;
	}

	@Override
	public final void run() {
		timerTask.this$0.animateOffset(view, 0);
	}
}
