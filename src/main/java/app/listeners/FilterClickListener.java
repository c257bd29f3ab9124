/*
 * Delegates to onBackPressed, so any back handling the activity overrides also runs for taps on
 * the open area.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.FilterSelectActivity;

/**
 * A click on the filter screen's open area leaves the screen as the back button does.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final FilterSelectActivity activity;

    public FilterClickListener(FilterSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
