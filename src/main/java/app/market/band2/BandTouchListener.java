/*
 * Tells a tap from a horizontal drag on an editorial top-list row. A tap that lands within the
 * width of the holder's read-more button clicks that button. The band's position field keeps the
 * last seen x coordinate, and its isLoaded flag marks that the current gesture moved too far; the
 * flag is cleared on each up or pointer-up. Every path returns false, so the touch still reaches
 * the view's other handlers.
 */
package app.market.band2;

import android.view.MotionEvent;
import android.view.View;

public final class BandTouchListener implements View.OnTouchListener {
    public final EditorialTopListsBand band;
    public final EditorialTopListsBand.EditorialTopListViewHolder holder;

    public BandTouchListener(EditorialTopListsBand editorialTopListsBand, EditorialTopListsBand.EditorialTopListViewHolder editorialTopListViewHolder) {
        this.band = editorialTopListsBand;
        this.holder = editorialTopListViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditorialTopListsBand editorialTopListsBand = this.band;
        EditorialTopListsBand.EditorialTopListViewHolder editorialTopListViewHolder = this.holder;
        int actionMasked = motionEvent.getActionMasked();
        // Action codes follow MotionEvent: 0 down, 1 up, 2 move, 4 outside, 5 pointer down, 6
        // pointer up. Any other code, such as cancel (3), returns without touching state.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2 || actionMasked == 4) {
                    // a move beyond the threshold turns the gesture into a scroll
                    if (Math.abs(editorialTopListsBand.position - ((int) motionEvent.getX())) > editorialTopListsBand.maxWines) {
                        editorialTopListsBand.isLoaded = true;
                    }
                    editorialTopListsBand.position = (int) motionEvent.getX();
                    return false;
                }
                if (actionMasked == 5) {
                    editorialTopListsBand.position = (int) motionEvent.getX();
                    return false;
                }
                if (actionMasked != 6) {
                    return false;
                }
            }
            if (!editorialTopListsBand.isLoaded && motionEvent.getX() < editorialTopListViewHolder.readMoreButton.getWidth()) {
                editorialTopListViewHolder.readMoreButton.performClick();
            }
            editorialTopListsBand.isLoaded = false;
            return false;
        }
        editorialTopListsBand.position = (int) motionEvent.getX();
        return false;
    }
}
