/*
 * Touch listener that reports every touch as handled, so the view it is set on swallows touches
 * instead of passing them on.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.WineStyleRankActivity;

public class ConsumeTouchListener implements View.OnTouchListener {

	public ConsumeTouchListener(WineStyleRankActivity wineStyleRankActivity) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
