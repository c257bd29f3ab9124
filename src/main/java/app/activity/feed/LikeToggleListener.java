/*
 * Reacts to the like toggle on a feed row by passing the change through a login check, with a
 * LikeSuccessListener carrying the adapter, button, holder and new checked state.
 */
package app.activity.feed;

import android.widget.CompoundButton;

import java.util.Objects;

import app.checkout.util.CheckoutUtils;

public final class LikeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityFeedAdapter presenter;
    public final ActivityFeedAdapter.FeedViewHolder holder;

    public LikeToggleListener(ActivityFeedAdapter presenter, ActivityFeedAdapter.FeedViewHolder holder) { this.presenter = presenter; this.holder = holder; }


    @Override public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ActivityFeedAdapter activityFeedAdapter = this.presenter;
        ActivityFeedAdapter.FeedViewHolder feedViewHolder = this.holder;
        Objects.requireNonNull(activityFeedAdapter);
        // Only changes made while the button is pressed go on; setChecked from code with the
        // button not pressed is ignored.
        if (compoundButton.isPressed()) {
            CheckoutUtils.requireLogin(activityFeedAdapter.activity, new LikeSuccessListener(activityFeedAdapter, compoundButton, feedViewHolder, isChecked));
        }
    }
}
