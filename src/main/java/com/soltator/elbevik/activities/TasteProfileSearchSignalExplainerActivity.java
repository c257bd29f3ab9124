/*
 * Shows a search-signal explainer screen that fades in and out with a 250 ms transition and, if a
 * logo URL is stored in the wine-list preferences, loads it into the profile image through
 * Picasso. The two tracking events and the search type come from intent extras. Without a search
 * type the screen logs a warning and closes before the button is wired or anything is logged.
 * Otherwise the button gets a tracking click listener. The show event is logged with one of two
 * payloads, chosen by whether it is the market onboarding event.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.transition.Visibility;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import app.analytics.Analytics;
import app.market.listeners.ExplainerTrackingClickListener;
import market.settings.AttributeKind;
import soltator.web.app.R;
import com.soltator.transitions.EnterExitVisibility;
import com.soltator.views.PicassoHelper;

import java.io.Serializable;

public class TasteProfileSearchSignalExplainerActivity extends BaseActivity {
	public static final String TAG = TasteProfileSearchSignalExplainerActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Visibility transition = new EnterExitVisibility();
		transition.setDuration(250L);
		getWindow().setEnterTransition(transition);
		getWindow().setExitTransition(transition);
		setContentView(R.layout.activity_taste_profile_search_signal_explainer);

		final ImageView profileImage = findViewById(R.id.profile_image);
		// With no stored logo no image request is made, and the image view keeps whatever its
		// layout gives it.
		String logo = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
		if (logo != null) {
			RequestCreator request = Picasso.get().load(logo);
			// Picasso runs custom transformations after fit and centre crop have sized the image,
			// in the order they were added: the profile transformation first, then the bordered
			// one.
			request.transform(PicassoHelper.profileImageTransformation);
			request.fit();
			request.centerCrop();
			request.transform(PicassoHelper.borderedProfileImageTransformation);
			request.placeholder(PicassoHelper.getUserPlaceholderImage());
			request.into(profileImage, null);
		}

		Analytics.Event trackingEventShow = (Analytics.Event) getIntent().getSerializableExtra("TRACKING_EVENT_SHOW");
		Analytics.Event trackingEventAction = (Analytics.Event) getIntent().getSerializableExtra("TRACKING_EVENT_ACTION");
		AttributeKind searchType = (AttributeKind) getIntent().getSerializableExtra("SEARCH_TYPE");

		// The search type is required because the listener receives it and the non-onboarding
		// payload reads its plural. The two tracking events are not checked and are passed on as
		// they are, null included.
		if (searchType == null) {
			Log.w(TAG, "Search Type missing");
			supportFinishAfterTransition();
			return;
		}

		findViewById(R.id.button).setOnClickListener(new ExplainerTrackingClickListener(this, trackingEventAction, searchType));

		// Calling equals on the constant means a missing show event goes to the else branch
		// instead of throwing.
		if (Analytics.Event.MARKET_ONBOARDING_SHOW.equals(trackingEventShow)) {
			CoreApplication.instance.logEventWithPayload(trackingEventShow, new Serializable[]{"Type", "Search, signal explainer"});
		} else {
			CoreApplication.instance.logEventWithPayload(trackingEventShow, new Serializable[]{"Type", "Preference explainer", "Tab", searchType.plural, "Page", "Search"});
		}
	}
}
