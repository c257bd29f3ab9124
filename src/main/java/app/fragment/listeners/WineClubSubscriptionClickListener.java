/*
 * Click listener on the profile's wine club band that logs a band action event and opens the
 * subscription management screen for that club. The event payload is a flat array of alternating
 * keys and values, holding the club id, the subscription status and the previous and next box
 * statuses as tracking names. The club id is passed to the screen in the "wine club id" extra.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class WineClubSubscriptionClickListener implements View.OnClickListener
{
    /**
     * Holds the profile adapter despite its name; the adapter's fragment supplies the context and
     * activity used below.
     */
    public final ProfileAdapter fragment;

    public final WineClub                wineClub;

    public final WineClubSubscriptionInfo subscriptionInfo;


    public WineClubSubscriptionClickListener(ProfileAdapter fragment, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo)
    {
        this.fragment = fragment;
        this.wineClub = wineClub;
        this.subscriptionInfo = subscriptionInfo;
    }


    @Override
    public final void onClick(View v)
    {
        ProfileAdapter adp                     = fragment;
        WineClub             club                    = wineClub;
        // In the payload, each status becomes null when it or its box is missing, so every key
        // keeps its fixed position in the array.
        WineClubSubscriptionInfo subscription                    = subscriptionInfo;
        //noinspection ConstantConditions
        CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BAND_ACTION, new Serializable[]{"Band type", "Wine Club", "Club ID", club.id, "Subscription status", subscription.status != null ? subscription.status.getTrackingName() : null, "Previous box status", subscription.boxPrevious != null && subscription.boxPrevious.status != null ? subscription.boxPrevious.status.getTrackingName() : null, "Next box status", subscription.boxNext != null && subscription.boxNext.status != null ? subscription.boxNext.status.getTrackingName() : null, "Action", "Open"});

        Intent intent = new Intent(adp.fragment.getContext(), WineClubSubscriptionManagementActivity.class);
        intent.putExtra("wine club id", club.id);
        adp.fragment.getActivity().startActivity(intent);
    }
}
