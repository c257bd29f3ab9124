package app.selnenia.ui.listeners;

import com.soltator.wine_adventure.activities.SelneNiaActivity;

/**
 * Runnable that performs a click on the continue button of the {@link SelneNiaActivity}.
 */
public final class SelneNiaClickRunnable implements Runnable{

    private final SelneNiaActivity activity;

    /**
     * Constructor.
     */
    public SelneNiaClickRunnable(final SelneNiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runs the same path as a user tap, including the button's own click listener.
        activity.continueButton.performClick();
    }
}
