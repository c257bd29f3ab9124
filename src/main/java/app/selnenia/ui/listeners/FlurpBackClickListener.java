/*
 * Routes a click to FlurpActivity.onBackPressed, so the click takes the same path as the system
 * back key, including any override the activity defines.
 */
package app.selnenia.ui.listeners;

import android.view.View;

import com.soltator.wine_adventure.activities.FlurpActivity;

/**
 * Click listener that forwards the click to {@link FlurpActivity#onBackPressed()}.
 */
public final class FlurpBackClickListener implements View.OnClickListener{

    private final FlurpActivity activity;

    /**
     * Constructor.
     */
    public FlurpBackClickListener(final FlurpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.onBackPressed();
    }
}
