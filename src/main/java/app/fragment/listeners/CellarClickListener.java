/*
 * Opens the cellar list screen from a profile view holder, logging an analytics event before
 * launching.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.CellarListActivity;
import com.soltator.fragments.ProfileFragment;

import java.io.Serializable;

import app.analytics.Analytics;

public final class CellarClickListener implements View.OnClickListener {
	public final ProfileAdapter.ProfileViewHolder holder;

	public CellarClickListener(ProfileAdapter.ProfileViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		ProfileAdapter.ProfileViewHolder instance;
		ProfileAdapter adapter;
		Analytics.Event event;
		Serializable[] payload;
		Intent intent;

		instance = this.holder;
		adapter = instance.adapter;
		// Taps do nothing until the adapter has a user loaded.
		if (adapter.user != null) {
			event = Analytics.Event.PROFILE_BUTTON_LIST_ITEM;
			// The payload alternates keys and values, so four slots hold two pairs. The wine count
			// is read from the fragment's levelProgress, so adapter.callbacks must be a
			// ProfileFragment or the cast throws.
			payload = new Serializable[4];
			payload[0] = "List";
			payload[1] = "My cellar";
			payload[2] = "Number of wines";
			payload[3] = ((ProfileFragment) adapter.callbacks).levelProgress;

			CoreApplication.instance.logEventWithPayload(event, payload);
			intent = new Intent(instance.adapter.fragment.getActivity(), CellarListActivity.class);
			// The launch goes through the adapter's startWithTransition helper rather than a
			// direct startActivity call.
			ProfileAdapter.startWithTransition(instance.adapter, intent);
		}
	}
}
