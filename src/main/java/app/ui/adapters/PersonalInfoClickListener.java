/*
 * Forwards a tap to the feed row's personal info section with performClick, so the listener on
 * that section handles this view's taps too.
 */
package app.ui.adapters;

import android.view.View;

public final class PersonalInfoClickListener implements View.OnClickListener {
    public final FeedItemViewHolder holder;

    public PersonalInfoClickListener(FeedItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.personalInfoSection.performClick();
    }
}
