package app.selnenia.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.wine_adventure.activities.FlurpActivity;

/**
 * Touch listener for {@link FlurpActivity} that consumes every touch event.
 */
public final class FlurpTouchBlocker implements View.OnTouchListener {

    /**
     * Singleton.
     */
    public final static FlurpTouchBlocker instance = new FlurpTouchBlocker();

    /**
     * Private Constructor.
     */
    private FlurpTouchBlocker() {

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true marks every event as consumed, so the view and its children receive no
        // touches while this listener is set.
        return true;
    }
}
