/*
 * When the read-more control is tapped, the style header's description expands to show all of its
 * lines, and the control is hidden and its listener detached so it cannot fire again.
 */
package app.elbevik.binders;

import android.view.View;

public final class ExpandTextClickListener implements View.OnClickListener {
    public final StyleHeaderBinderAdapter.StyleHeaderViewHolder f$0;

    @Override
    public final void onClick(View view) {
        StyleHeaderBinderAdapter.StyleHeaderViewHolder styleHeaderViewHolder = this.f$0;
        styleHeaderViewHolder.descriptionView.setLines(-1);
        // Integer.MAX_VALUE as the line cap lifts any earlier truncation of the description.
        styleHeaderViewHolder.descriptionView.setMaxLines(Integer.MAX_VALUE);
        styleHeaderViewHolder.readMoreView.setVisibility(View.GONE);
        styleHeaderViewHolder.readMoreView.setOnClickListener(null);
    }

    public ExpandTextClickListener(StyleHeaderBinderAdapter.StyleHeaderViewHolder styleHeaderViewHolder) {
        this.f$0 = styleHeaderViewHolder;
    }
}
