/*
 * Click handler for a follower row's Ignore button; it gives CheckoutUtils.requireLogin an
 * IgnoreCallback holding the adapter and the tapped view.
 */
package app.social.follow;

import android.view.View;

import app.checkout.util.CheckoutUtils;

public final class IgnoreClickListener implements View.OnClickListener {
    public final FollowersAdapter adapter;

    public IgnoreClickListener(final FollowersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        CheckoutUtils.requireLogin(adapter.context, new IgnoreCallback(adapter, view));
    }
}
