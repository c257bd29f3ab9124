/*
 * Receives the list of users for the find-friends screen. On a successful, non-empty reply each
 * user is saved through CheckoutUtils.saveUser, the saved results are appended to the adapter
 * inside the recommended users section, and that section is refreshed. While the screen is live,
 * the request is finished on every outcome, including HTTP errors, empty bodies and transport
 * failures.
 */
package app.fragment.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.checkout.util.CheckoutUtils;
import app.social.follow2.RecommendedUsersAdapter;
import app.ui.adapters.FindFriendsAdapter;
import app.ui.adapters.UserProfileAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendsListCallback implements Callback<List<UserBackend>> {
    public final FindFriendsFragment fragment;

    public FriendsListCallback(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<UserBackend>> call, final Response<List<UserBackend>> response) {
        final FindFriendsFragment fragment = this.fragment;
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        if(response.isSuccessful()) {
            final List<UserBackend> backendUsers = response.body();
            if(backendUsers != null && !backendUsers.isEmpty()) {
                // Holds the values returned by saveUser, not the backend objects, and is sized to
                // the reply.
                List result = new ArrayList<>(backendUsers.size());
                for(UserBackend u : backendUsers) {
                    result.add(CheckoutUtils.saveUser(u));
                }

                final UserProfileAdapter adapter = fragment.friendsAdapter;
                final RecommendedUsersAdapter recommendedSection = adapter.reviewsSection;
                final FindFriendsAdapter usersAdapter = recommendedSection.findFriendsAdapter;
                // Appends rather than replaces, so users from earlier replies stay in the list.
                usersAdapter.users.addAll(result);
                usersAdapter.notifyDataSetChanged();

                adapter.reviewsSection.refresh();

                // When the screen was opened with the social extra, the recommended section is
                // hidden even though it was just filled.
                if(fragment.launchedWithSocialExtra()) {
                    fragment.friendsAdapter.setReviewsSectionVisible(false);
                }
            }
        }

        FindFriendsFragment.finishRequest(fragment);
    }

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable t) {
        final FindFriendsFragment fragment = this.fragment;
        // A detached or finishing screen gets no update, and its request is left as is.
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        FindFriendsFragment.finishRequest(fragment);
    }
}
