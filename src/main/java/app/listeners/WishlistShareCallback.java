/*
 * Receives the wishlist share link and stores it in the activity's footer field. The progress bar
 * is hidden on every outcome.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.ShareWishlistBaseActivity;
import com.soltator.restmanager.jsonModels.WishlistShareLink;

public class WishlistShareCallback implements Callback<WishlistShareLink> {

    private final ShareWishlistBaseActivity activity;

    public WishlistShareCallback(ShareWishlistBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<WishlistShareLink> call, Response<WishlistShareLink> response) {
        activity.progressBar.setVisibility(View.GONE);

        String shareLink;

        if (response.isSuccessful()) {
            WishlistShareLink wishlistShareLink = response.body();
            // The link is kept only when the body exists, its error code is empty and the link
            // itself is non-empty. Any other response leaves footer as it was.
            if (wishlistShareLink != null && TextUtils.isEmpty(wishlistShareLink.getError().getCode())
                    && !TextUtils.isEmpty(wishlistShareLink.getShareLink())) {
                activity.footer = wishlistShareLink.getShareLink();
                shareLink = activity.footer;
            }
        }
    }

    @Override
    public void onFailure(Call<WishlistShareLink> call, Throwable t) {
        // Failures only hide the progress bar, and footer keeps its earlier value.
        activity.progressBar.setVisibility(View.GONE);
    }
}
