/*
 * Handles the Cancel button of the filter confirmation dialog by dismissing it and logging the
 * filter and value under the same event that the Continue handler uses.
 */
package app.fragment.listeners;

import android.content.DialogInterface;

import com.soltator.CoreApplication;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

import java.io.Serializable;

import app.analytics.Analytics;

public final class FilterDialogDismissListener implements DialogInterface.OnClickListener {
	public final FilterTypeFragment.FilterAdapter filter;
	public final FilterSelectActivity.FilterItem selection;

	public FilterDialogDismissListener(FilterTypeFragment.FilterAdapter filter, FilterSelectActivity.FilterItem selection) {
		this.filter = filter;
		this.selection = selection;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is closed first, so it is already dismissed even if building the payload
		// below throws.
		dialog.dismiss();
		Analytics.Event event;
		Serializable[] payload;

		event = Analytics.Event.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL;
		// These are the same three key/value pairs as the Continue handler; only the event type
		// value differs.
		payload = new Serializable[6];
		payload[0] = "Event type";
		payload[1] = "Cancel";
		payload[2] = "Filter";
		payload[3] = filter.fragment.filterType.label;
		payload[4] = "Value";
		payload[5] = selection.label;

		CoreApplication.instance.logEventWithPayload(event, payload);
	}
}
