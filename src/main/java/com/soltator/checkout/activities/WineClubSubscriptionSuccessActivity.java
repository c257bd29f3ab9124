/*
 * Shows the welcome screen after a wine club subscription. A personal greeting and the profile
 * logo are taken from stored preferences. Two buttons carry the club id on to the profile and
 * taste-preference screens. A stored subscribed flag is set, and going back requests the
 * subscribed-club survey.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import soltator.web.app.R;
import com.soltator.views.PicassoHelper;

import app.core.census.CensusTrigger;
import app.checkout.handlers.ClubSuccessBannerRunnable;
import app.checkout.handlers.WineClubPreferencesClickListener;
import app.checkout.handlers.WineClubProfileListener;
import app.vintage.CensusManager;
import app.util.AppUtils;

public class WineClubSubscriptionSuccessActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CensusManager.getInstance().fetchSurveyConfig(CensusTrigger.CLUB_SUBSCRIBED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_subscription_success);

        // Defaults to 0 when the extra is missing; both button listeners receive this value.
        long clubId = this.getIntent().getLongExtra("wine club id", 0L);
        ViewGroup layout = (ViewGroup) this.findViewById(R.id.confetti_container);
        // Posting defers the banner until the container has gone through its layout pass.
        layout.post(new ClubSuccessBannerRunnable(this, layout));
        TextView welcomeTextView = (TextView) findViewById(R.id.welcome);
        // A greeting with the stored first name appears only once "profile_modified" is true; a
        // missing name becomes an empty string.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
            welcomeTextView.setText(getString(R.string.wine_club_sub_welcome, CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "")));
        } else {
            welcomeTextView.setText(R.string.wine_club_sub_welcome_unregistered);
        }

        String imageUrl = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
        ImageView profileImageView = (ImageView) this.findViewById(R.id.profile_image);
        // With no stored logo URL, the image view keeps what the layout gives it.
        if (imageUrl != null) {
            RequestCreator requestBuilder = Picasso.get().load(imageUrl);

            // The two transformations run in the order added: the profile one first, then the
            // bordered one. fit and centerCrop size the image to the view, and the user
            // placeholder shows while it loads.
            Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
            requestBuilder.transform(profileImageTransformation);
            requestBuilder.fit();
            requestBuilder.centerCrop();
            profileImageTransformation = PicassoHelper.borderedProfileImageTransformation;
            requestBuilder.transform(profileImageTransformation);
            requestBuilder.placeholder(PicassoHelper.getUserPlaceholderImage());
            requestBuilder.into(profileImageView, null);
        }

        this.findViewById(R.id.return_profile).setOnClickListener(new WineClubProfileListener(this, clubId));

        this.findViewById(R.id.update_taste_profile).setOnClickListener(new WineClubPreferencesClickListener(this, clubId));

        // Stored each time this screen is created, including when it is recreated.
        AppUtils.putBooleanPreference(CoreApplication.instance, "WINE_CLUB_SUBSCRIBED", true);
    }
}
