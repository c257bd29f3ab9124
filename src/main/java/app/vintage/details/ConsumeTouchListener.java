/*
 * Touch listener shared through one static instance. Returning true from onTouch consumes every
 * event, so the view it is set on never gets its own touch handling.
 */
package app.vintage.details;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public static final ConsumeTouchListener INSTANCE = new ConsumeTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Reads the holder's static field, then consumes every touch.
        int i = TasteCharacteristicsAdapter.StructureAdapter.StructureViewHolder.defaultProgress;
        return true;
    }
}
