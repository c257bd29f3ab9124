/*
 * Handles a tap on a social network filter pill. It toggles the adapter's single selected network,
 * reports the new selection (or null) to the adapter's host and restyles the tapped pill directly.
 * When a different pill had been selected, it also asks the adapter to rebind every other pill so
 * the old highlight clears.
 */
package app.ui.adapters;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
    public final SocialPillAdapter adapter;
    public final SocialPillAdapter.SocialPillViewHolder holder;

    public FilterClickListener(SocialPillAdapter socialPillAdapter, SocialPillAdapter.SocialPillViewHolder socialPillViewHolder) {
        this.adapter = socialPillAdapter;
        this.holder = socialPillViewHolder;
    }

    public final void onClick(View view) {
        SocialPillAdapter socialPillAdapter = this.adapter;
        SocialPillAdapter.SocialPillViewHolder socialPillViewHolder = this.holder;
        boolean otherWasSelected = false;
        int adapterPosition = socialPillViewHolder.getAdapterPosition();
        // The adapter position indexes SocialNetwork2.values(), so the pills must be in enum
        // order. A position of -1 ignores the tap.
        if (adapterPosition < 0) {
            return;
        }
        SocialPillAdapter.SocialNetwork2 socialNetwork2 = SocialPillAdapter.SocialNetwork2.values()[adapterPosition];
        // This is true only when a different network was selected before the tap. Tapping the
        // already selected pill, or tapping with nothing selected, leaves it false.
        if (!(socialPillAdapter.selected == null || socialNetwork2.equals(socialPillAdapter.selected))) {
            otherWasSelected = true;
        }
        // Tapping the selected pill clears the filter, and any other tap makes that pill the sole
        // selection.
        if (socialNetwork2.equals(socialPillAdapter.selected)) {
            socialPillAdapter.selected = null;
        } else {
            socialPillAdapter.selected = socialNetwork2;
        }
        socialPillAdapter.host.onFilterSelected(socialPillAdapter.selected);
        socialPillAdapter.applyStyle(socialPillViewHolder, socialNetwork2);
        // Rebinds every pill except the tapped one, in two ranges around it. For example, position
        // 2 notifies positions 0 to 1 (count 2), then position 3 through to the end.
        if (otherWasSelected) {
            if (adapterPosition != 0) {
                socialPillAdapter.notifyItemRangeChanged(0, adapterPosition);
            }
            int i = adapterPosition + 1;
            if (i < SocialPillAdapter.SocialNetwork2.values().length) {
                socialPillAdapter.notifyItemRangeChanged(i, SocialPillAdapter.SocialNetwork2.values().length - i);
            }
        }
    }
}
