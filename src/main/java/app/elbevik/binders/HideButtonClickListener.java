/*
 * Forwards a tap on the read-more control to the description view by simulating a click on it,
 * then hides the control and clears its listener so later taps do nothing.
 */
package app.elbevik.binders;

import android.view.View;

public final class HideButtonClickListener implements View.OnClickListener {
    public final StyleHeaderBinderAdapter.StyleHeaderViewHolder f$0;

    @Override
    public final void onClick(View view) {
        StyleHeaderBinderAdapter.StyleHeaderViewHolder styleHeaderViewHolder = this.f$0;
        styleHeaderViewHolder.descriptionView.performClick();
        styleHeaderViewHolder.readMoreView.setVisibility(View.GONE);
        styleHeaderViewHolder.readMoreView.setOnClickListener(null);
    }

    public HideButtonClickListener(StyleHeaderBinderAdapter.StyleHeaderViewHolder styleHeaderViewHolder) {
        this.f$0 = styleHeaderViewHolder;
    }
}
