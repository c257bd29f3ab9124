/*
 * Forwards a tap on a compare-wine card to CompareWinesAdapter.openCompareItem, passing the card's
 * wine image view and the position captured when the listener was made.
 */
package app.ui.adapters;

import android.view.View;

import app.tallelia.WineCardViewHolder;

public final class ItemClickListener2 implements View.OnClickListener {
    public final CompareWinesAdapter host;
    public final WineCardViewHolder item;
    public final int position;

    public ItemClickListener2(CompareWinesAdapter host, WineCardViewHolder item, int position) {
        this.host = host;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        host.openCompareItem(item.wineImage, position);
    }
}
