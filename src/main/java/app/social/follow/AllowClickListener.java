/*
 * Click handler for a follower row's Allow button; it does no work itself but passes an
 * AllowCallback for the row's adapter to CheckoutUtils.requireLogin.
 */
package app.social.follow;

import android.view.View;

import app.checkout.util.CheckoutUtils;

public final class AllowClickListener implements View.OnClickListener {
    public final FollowersAdapter adapter;

    public AllowClickListener(final FollowersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        CheckoutUtils.requireLogin(this.adapter.context, new AllowCallback(this.adapter));
    }
}
