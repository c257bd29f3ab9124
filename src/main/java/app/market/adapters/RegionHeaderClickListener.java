/*
 * Opens the region detail screen for the region header row that was tapped. The listener holds the
 * adapter, the row's holder and the parent view group. At click time it resolves the holder's
 * current adapter position to a RegionItem and starts RegionDetailActivity from the parent's
 * context, passing the region id as the "object_id" extra.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.RegionDetailActivity;

import java.util.Objects;

public final class RegionHeaderClickListener implements View.OnClickListener {
    public final RegionListAdapter adapter;
    public final RegionListAdapter.RegionHolder holder;
    public final ViewGroup parent;

    @Override
    public final void onClick(View view) {
        RegionListAdapter regionAdapter = this.adapter;
        // The position is read at click time rather than bind time, so it follows rows that have
        // moved since they were bound.
        RecyclerView.ViewHolder viewHolder = this.holder;
        ViewGroup viewGroup = this.parent;
        Objects.requireNonNull(regionAdapter);
        // getAdapterPosition can be -1 if the row is being removed; such taps are ignored. The item
        // is dereferenced without a null check.
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RegionListAdapter.RegionItem regionItem = regionAdapter.getItem(position);
        Intent intent = new Intent(viewGroup.getContext(), RegionDetailActivity.class);
        intent.putExtra("object_id", regionItem.region.id);
        viewGroup.getContext().startActivity(intent);
    }

    public RegionHeaderClickListener(RegionListAdapter regionAdapter, RegionListAdapter.RegionHolder regionHolder, ViewGroup viewGroup) {
        this.adapter = regionAdapter;
        this.holder = regionHolder;
        this.parent = viewGroup;
    }
}
