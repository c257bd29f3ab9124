/*
 * Retrofit callback for a wine club subscription-info request; it updates the profile header once
 * the reply arrives.
 */
package app.fragment.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

public class WineClubInfoCallback implements Callback<WineClubSubscriptionInfo> {
    public final ProfileFragment fragment;
    public final WineClub club;

    public WineClubInfoCallback(ProfileFragment fromWineClub, WineClub wineClub) {
        this.fragment = fromWineClub;
        this.club = wineClub;
    }

    @Override
    public void onResponse(Call<WineClubSubscriptionInfo> call, Response<WineClubSubscriptionInfo> response) {
        // Replies that arrive after the fragment is detached are dropped, so no view is touched.
        if (this.fragment.isAdded()) {
            // The club is stored even on an unsuccessful response, which keeps any earlier
            // subscription info; the header is refreshed either way.
            this.fragment.wineClub = this.club;
            if (response.isSuccessful()) {
                this.fragment.subscriptionInfo = response.body();
            }
            this.fragment.refreshHeader();
        }
    }

    @Override
    public void onFailure(Call<WineClubSubscriptionInfo> call, Throwable t) {
    }
}
