/*
 * Receives popular-user rankings for a country on the find-friends screen. On a successful reply
 * with rankings, it saves every ranked user that is present. It then replaces the popular
 * section's country code and ranks and refreshes it. While the screen is live, the request is
 * finished on every outcome.
 */
package app.fragment.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;

import app.checkout.util.CheckoutUtils;
import app.social.follow2.PopularInCountryAdapter;
import app.ui.adapters.UserProfileAdapter;

import java.util.List;

public class RankingsCallback implements Callback<Ranks> {
    public final FindFriendsFragment fragment;
    /**
     * Country code the rankings were requested for; it is copied into the popular section
     * alongside the ranks.
     */
    public final String query;

    public RankingsCallback(FindFriendsFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void onResponse(Call<Ranks> rcall, Response<Ranks> response) {
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        if(response.isSuccessful()) {
            final Ranks r = response.body();

            if(r.getRankings() != null && !r.getRankings().isEmpty()) {
                for(final Rank rank : r.getRankings()) {
                    // Ranks without a user stay in the list but are not saved.
                    if(rank.user != null) {
                        CheckoutUtils.saveUser(rank.user);
                    }
                }

                final UserProfileAdapter adapter = fragment.friendsAdapter;
                final List<Rank> rankings = r.getRankings();
                final PopularInCountryAdapter popularSection = adapter.followersSection;
                popularSection.countryCode = query;
                // Replaces the previous ranks instead of appending, so the section shows only this
                // reply.
                popularSection.ranks = rankings;
                popularSection.refresh();

                // The section is hidden when the screen was opened with the social extra, even
                // after being filled.
                if(fragment.launchedWithSocialExtra()) {
                    fragment.friendsAdapter.setFollowersSectionVisible(false);
                }
            }
        }

        FindFriendsFragment.finishRequest(fragment);
    }

    @Override
    public void onFailure(Call<Ranks> rcall, Throwable t) {
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        FindFriendsFragment.finishRequest(fragment);
    }
}
