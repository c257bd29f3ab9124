package app.listeners;

import android.view.View;

import com.soltator.activities.FilterSelectActivity;

/**
 * Lets another view act as the select button by forwarding its click.
 */
public final class FilterSelectClickListener implements View.OnClickListener {
    public final FilterSelectActivity activity;

    public FilterSelectClickListener(FilterSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // performClick runs the select button's own listener, so the selection logic stays in one
        // place.
        activity.doneView.performClick();
    }
}
