package garvodex.slider;

import android.view.MotionEvent;
import android.view.View;

/**
 * Reports the end of a touch and lets the view handle the event too.
 */
public class FilterTouchListener implements View.OnTouchListener {
    public final WineFilterPanel panel;

    public FilterTouchListener(WineFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 1 is ACTION_UP
        if (this.panel.filterListener != null && 1 == motionEvent.getAction()) {
            this.panel.filterListener.onAction();
        }
        // false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
