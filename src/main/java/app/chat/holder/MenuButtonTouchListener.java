/*
 * Touch listener that gives a chat-menu button its pressed style while a finger is down. It defers
 * to ChatMenuViewHolder.applyButtonStyle and never consumes the event.
 */
package app.chat.holder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class MenuButtonTouchListener implements View.OnTouchListener {
    public final ChatMenuViewHolder holder;
    public final Button button;

    public MenuButtonTouchListener(final ChatMenuViewHolder holder, final Button button) {
        this.holder = holder;
        this.button = button;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final int action = event.getAction();
        // Only down and cancel restyle the button; every other action leaves the current style in
        // place.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ChatMenuViewHolder.applyButtonStyle(holder, button, true);
                break;
            case MotionEvent.ACTION_CANCEL:
                ChatMenuViewHolder.applyButtonStyle(holder, button, false);
                break;
        }

        // want to propagate event to parent
        return false;
    }
}
