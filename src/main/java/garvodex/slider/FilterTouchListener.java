/*
 * Touch listener that calls the panel's filterListener when a touch ends with ACTION_UP; it
 * returns false so the touched view still handles the event normally.
 */
package garvodex.slider;

import android.view.MotionEvent;
import android.view.View;

public class FilterTouchListener implements View.OnTouchListener {
    public final WineFilterPanel panel;

    public FilterTouchListener(WineFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.panel.filterListener != null && MotionEvent.ACTION_UP == motionEvent.getAction()) {
            this.panel.filterListener.onAction();
        }
        return false;
    }
}
