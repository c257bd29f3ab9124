package app.listeners;

import com.soltator.activities.WineListResultActivity;

public final class ClickOuterButtonRunnable implements Runnable {
    public final WineListResultActivity.NextButtonHolder owner;

    public ClickOuterButtonRunnable(WineListResultActivity.NextButtonHolder nextButtonHolder) {
        this.owner = nextButtonHolder;
    }

    /**
     * Posted so the next button is clicked later, as if the user had tapped it.
     */
    @Override // java.lang.Runnable
    public final void run() {
        this.owner.activity.nextButton.performClick();
    }
}
