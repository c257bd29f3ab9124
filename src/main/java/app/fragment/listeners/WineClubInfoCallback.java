package app.fragment.listeners;

import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;

/**
 * Shows the wine club in the profile header, adding subscription info when it loads.
 */
public class WineClubInfoCallback implements w.f<WineClubSubscriptionInfo> {
    public final ProfileFragment fragment;
    public final WineClub club;

    public WineClubInfoCallback(ProfileFragment fromWineClub, WineClub wineClub) {
        this.fragment = fromWineClub;
        this.club = wineClub;
    }

    @Override
    public void w(w.d_2<WineClubSubscriptionInfo> call, w.a0_2<WineClubSubscriptionInfo> response) {
        // The club is set even on a failed response, so the header shows the club without info.
        if (this.fragment.isAdded()) {
            this.fragment.wineClub = this.club;
            if (response.a()) {
                this.fragment.subscriptionInfo = response.b;
            }
            // Runs only while the fragment is added.
            this.fragment.refreshHeader();
        }
    }

    @Override
    public void k(w.d_2<WineClubSubscriptionInfo> call, Throwable t) {
    }
}
