/*
 * On run, calls animateOffset with an offset of 0 for its view on the BottomNavigationBehavior
 * that owns the given ShowBarTask.
 */
package app.views.behavior;

import android.view.View;

import com.soltator.views.BottomNavigationBehavior;

public final class OffsetRunnable implements Runnable{
	public final BottomNavigationBehavior.ShowBarTask timerTask;
	public final View view;

	public OffsetRunnable(BottomNavigationBehavior.ShowBarTask timerTask, View view) {
		this.timerTask = timerTask;
		this.view = view;
	}

	@Override
	public final void run() {
		timerTask.this$0.animateOffset(view, 0);
	}
}
