/*
 * Handles the Continue button of a filter confirmation dialog by applying the chosen item through
 * the adapter's chip-click handler, then logging the filter and value as an analytics event.
 */
package app.fragment.listeners;

import android.content.DialogInterface;

import com.soltator.CoreApplication;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import java.io.Serializable;

import app.analytics.Analytics;

public final class FilterContinueListener implements DialogInterface.OnClickListener {
	public final FilterTypeFragment.FilterAdapter filter;
	public final int position;
	public final FilterSelectActivity.FilterItem selection;

	public FilterContinueListener(FilterTypeFragment.FilterAdapter filter, int position, FilterSelectActivity.FilterItem selection) {
		this.filter = filter;
		this.position = position;
		this.selection = selection;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FilterTypeFragment.FilterAdapter instance;
		FilterSelectActivity.FilterItem selection;
		Analytics.Event event;
		Serializable[] payload;

		instance = this.filter;
		// The chip at the stored position is applied before logging. The stored selection is also
		// copied into the local that the payload reads below.
		instance.onChipClicked(this.position, selection = this.selection, instance.fragment.filterType);

		event = Analytics.Event.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL;
		// Six slots hold three key/value pairs: the event type, the filter's label and the
		// selected item's label. The selection must be non-null, or reading its label throws.
		payload = new Serializable[6];
		payload[0] = "Event type";
		payload[1] = "Continue";
		payload[2] = "Filter";
		payload[3] = instance.fragment.filterType.label;
		payload[4] = "Value";
		payload[5] = selection.label;

		CoreApplication.instance.logEventWithPayload(event, payload);
	}
}
