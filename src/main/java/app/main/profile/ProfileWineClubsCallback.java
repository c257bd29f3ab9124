/*
 * Retrofit callback that takes the first wine club in the response and starts a second request for
 * the user's subscriptions, handing that club to WineClubSubscriptionCallback. A null or empty
 * list clears the fragment's wineClub and refreshes the header.
 */
package app.main.profile;

import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.WineClub;

import java.util.List;

import app.api.ApiClient;
import app.fragment.listeners.WineClubSubscriptionCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the wine clubs of the user's state: the first one is shown on the profile once the
 * user's subscriptions are known.
 */
public class ProfileWineClubsCallback implements Callback<List<WineClub>> {
    public final ProfileFragment fragment;

    public ProfileWineClubsCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<WineClub>> call, Response<List<WineClub>> response) {
        // A detached fragment or an unsuccessful response leaves the current wine club as it is.
        if (!fragment.isAdded() || !response.isSuccessful()) {
            return;
        }
        List<WineClub> clubs = response.body();
        if (clubs == null || clubs.isEmpty()) {
            fragment.wineClub = null;
            fragment.refreshHeader();
            return;
        }
        // Only clubs.get(0) is passed on; this code shows no other club from the list.
        ApiClient.getInstance().getApi().getWineClubUserSubscriptions().enqueue(new WineClubSubscriptionCallback(fragment, clubs.get(0)));
    }

    @Override
    public void onFailure(Call<List<WineClub>> call, Throwable t) {
    }
}
