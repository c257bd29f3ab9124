/*
 * Opens the order history screen from a profile row, after logging which list was opened and how
 * many purchase orders the user has.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.elbevik.activities.OrderHistoryActivity;

import java.io.Serializable;

import app.analytics.Analytics;

public final class OrderHistoryClickListener implements View.OnClickListener {
	public final ProfileAdapter.ProfileViewHolder holder;

	public OrderHistoryClickListener(ProfileAdapter.ProfileViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		ProfileAdapter.ProfileViewHolder instance;
		User user;
		Analytics.Event event;
		Serializable[] payload;

		instance = this.holder;
		user = instance.adapter.user;
		// Taps are ignored until the adapter has a user, because the payload's order count is read
		// from that user.
		if (user != null) {
			event = Analytics.Event.PROFILE_BUTTON_LIST_ITEM;
			payload = new Serializable[4];
			payload[0] = "List";
			payload[1] = "My orders";
			payload[2] = "Number of wines";
			payload[3] = user.getPurchase_order_count();

			CoreApplication.instance.logEventWithPayload(event, payload);
			Fragment fragment = instance.adapter.fragment;
			// The screen is started directly through the fragment, so unlike the cellar button it
			// does not use the adapter's transition helper.
			fragment.startActivity(new Intent(fragment.getActivity(), OrderHistoryActivity.class));
		}
	}
}
