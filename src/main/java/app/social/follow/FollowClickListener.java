/*
 * Click handler for a follower row's follow toggle; it passes a FollowCallback for the row's
 * adapter to CheckoutUtils.requireLogin.
 */
package app.social.follow;

import android.view.View;

import app.checkout.util.CheckoutUtils;

public final class FollowClickListener implements View.OnClickListener {
    public final FollowersAdapter adapter;

    public FollowClickListener(final FollowersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        CheckoutUtils.requireLogin(adapter.context, new FollowCallback(adapter));
    }
}
