package app.listeners;

import org.greenrobot.eventbus.EventBus;
import android.view.View;

import com.soltator.activities.FilterSelectActivity;

import app.jobs.events.FilterChangedEvent;
import app.vintage.SearchIntents;

/**
 * Hands the screen's chosen search to the results (which refresh from it when they come back) and posts a
 * filter-changed event on the event bus, then closes the filter screen.
 */
public final class FilterSelectClickListener2
    implements android.view.View.OnClickListener
{
    public final FilterSelectActivity activity;

    public final void onClick(View view)
    {
        FilterSelectActivity filterSelectActivity = activity;
        // The event is posted before finishing so that listeners get it while this screen still
        // exists.
        // Sticky: the results screen under this one is stopped (off the bus) until it comes back.
        EventBus.getDefault().postSticky(new SearchIntents.SearchRestored(filterSelectActivity.search));
        EventBus.getDefault().post(new FilterChangedEvent());
        filterSelectActivity.supportFinishAfterTransition();
    }

    public FilterSelectClickListener2(FilterSelectActivity filterSelectActivity)
    {
        activity = filterSelectActivity;
    }
}
