/*
 * Handles the Join action on a wine club band in the profile by logging the club id as an
 * analytics event and then opening the wine club screen for that club.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.activities.WineClubMainActivity;

import java.io.Serializable;

import app.analytics.Analytics;

public final class WineClubJoinListener implements View.OnClickListener {
	public final ProfileAdapter owner;
	public final WineClub club;

	public WineClubJoinListener(ProfileAdapter owner, WineClub club) {
		this.owner = owner;
		this.club = club;
	}

	@Override
	public final void onClick(View v) {
		ProfileAdapter instance;
		WineClub wineClub;
		Analytics.Event event;
		Serializable[] payload;

		instance = this.owner;
		wineClub = this.club;
		event = Analytics.Event.PROFILE_BAND_ACTION;
		// Six slots hold three key/value pairs: band type, club id and action.
		payload = new Serializable[6];
		payload[0] = "Band type";
		payload[1] = "Wine Club";
		payload[2] = "Club ID";
		payload[3] = wineClub.id;
		payload[4] = "Action";
		payload[5] = "Join";

		CoreApplication.instance.logEventWithPayload(event, payload);
		Intent intent = new Intent(instance.fragment.getContext(), WineClubMainActivity.class);
		// The club id is passed under the "wine club id" extra key.
		intent.putExtra("wine club id", wineClub.id);
		// The intent's context comes from the fragment, but it is started from the activity, so
		// the fragment must be attached or this throws.
		instance.fragment.getActivity().startActivity(intent);
	}
}
