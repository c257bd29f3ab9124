/*
 * Touch listener that dims a SalesforceButton's background during a press and restores it on
 * cancel. It never consumes the event.
 */
package app.chat.holder;

import android.view.MotionEvent;
import android.view.View;

import com.salesforce.android.service.common.ui.views.SalesforceButton;

public class SalesforceButtonTouchListener implements View.OnTouchListener {

    public final SalesforceButton button;

    public SalesforceButtonTouchListener(ChatMenuViewHolder2 holder, SalesforceButton button) {

        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Alpha 77 of 255 leaves about 30 percent opacity. Down and move both apply it, so
                // dragging keeps the button dimmed.
                button.getBackground().setAlpha(77);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Full alpha 255 restores the background on cancel.
                button.getBackground().setAlpha(255);
                break;
        }

        // want to propagate event to parent
        return false;
    }
}
