package app.ui.adapters;

import android.view.View;

import app.tallelia.ScanMatchViewHolder;

/**
 * This forwards a row click to the adapter. It passes the holder's image and the position
 * that was fixed when the listener was created.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final CompareWinesAdapter adapter;

    public final ScanMatchViewHolder holder;

    public final int position;

    @Override
    public final void onClick(View view) {
        adapter.openCompareItem(holder.wineImage, position);
    }

    public ItemClickListener(CompareWinesAdapter adapter, ScanMatchViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
