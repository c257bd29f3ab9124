/*
 * Runnable that simulates a tap on the wine list result activity's next button, running its click
 * listener as a real tap would.
 */
package app.listeners;

import com.soltator.activities.WineListResultActivity;

public final class ClickOuterButtonRunnable implements Runnable {
    public final WineListResultActivity activity;

    public ClickOuterButtonRunnable(WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.nextButton.performClick();
    }
}
