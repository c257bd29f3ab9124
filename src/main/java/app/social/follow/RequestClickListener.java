/*
 * Click handler for a follower row's request toggle; it does no work itself but passes a
 * RequestCallback for the row's adapter to CheckoutUtils.requireLogin.
 */
package app.social.follow;

import android.view.View;

import app.checkout.util.CheckoutUtils;

public final class RequestClickListener implements View.OnClickListener {
    public final FollowersAdapter adapter;

    public RequestClickListener(final FollowersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        CheckoutUtils.requireLogin(this.adapter.context, new RequestCallback(this.adapter));
    }
}
