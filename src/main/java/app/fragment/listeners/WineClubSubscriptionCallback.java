/*
 * Retrofit callback for the user's wine club subscriptions. While the profile fragment is attached
 * and the call succeeds, it saves a flag for whether any subscription is active, then looks for a
 * subscription to the given club. If it finds one, it requests that subscription's info and leaves
 * the header update to WineClubInfoCallback; if not, it stores the club and refreshes the header
 * itself. Failures and unsuccessful responses change nothing.
 */
package app.fragment.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscription;

import app.api.ApiClient;
import app.checkout3.WineClubUtils;

import java.util.List;
import java.util.Objects;

public class WineClubSubscriptionCallback implements Callback<List<WineClubSubscription>> {
    public final ProfileFragment fragment;
    public final WineClub club;

    public WineClubSubscriptionCallback(ProfileFragment fromWineClub, WineClub wineClub) {
        this.fragment = fromWineClub;
        this.club = wineClub;
    }

    @Override
    public void onResponse(Call<List<WineClubSubscription>> call, Response<List<WineClubSubscription>> response) {
        if (this.fragment.isAdded()) {
            if (response.isSuccessful()) {
                List<WineClubSubscription> subscriptions = response.body();
                // The flag is written with apply, so it is saved asynchronously, and it is written
                // before the list is checked for null or empty.
                CoreApplication.instance.getWineListPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", WineClubUtils.hasActiveSubscription(subscriptions)).apply();
                if (subscriptions == null || subscriptions.isEmpty()) {
                    ProfileFragment profileFragment = this.fragment;
                    profileFragment.wineClub = this.club;
                    profileFragment.refreshHeader();
                    return;
                }
                for (WineClubSubscription wineClubSubscription : subscriptions) {
                    // Only the first subscription whose wineClubId equals this club's id is used;
                    // the method returns right after that request is queued.
                    if (this.club.id == wineClubSubscription.wineClubId) {
                        ProfileFragment profileFragment = this.fragment;
                        Objects.requireNonNull(profileFragment);
                        // In this case the header refresh happens later, inside
                        // WineClubInfoCallback.
                        ApiClient.getInstance().getService().getSubscriptionInfo(wineClubSubscription.wineClubId, wineClubSubscription.id).enqueue(new WineClubInfoCallback(profileFragment, this.club));
                        return;
                    }
                }
                ProfileFragment profileFragment = this.fragment;
                profileFragment.wineClub = this.club;
                profileFragment.refreshHeader();
            }
        }
    }

    @Override
    public void onFailure(Call<List<WineClubSubscription>> call, Throwable t) {
    }
}
