/*
 * Opens the region detail screen for a tapped sub-region row. It resolves the SubRegionHolder's
 * current adapter position to a RegionItem in the adapter and passes that region's id as the
 * "object_id" extra, in the same way RegionHeaderClickListener does for header rows.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.RegionDetailActivity;

import java.util.Objects;

public final class RegionRowClickListener implements View.OnClickListener {
    public final RegionListAdapter adapter;
    public final RegionListAdapter.SubRegionHolder holder;
    public final ViewGroup parent;

    @Override
    public final void onClick(View view) {
        RegionListAdapter regionAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        ViewGroup viewGroup = this.parent;
        Objects.requireNonNull(regionAdapter);
        RegionListAdapter.RegionItem regionItem = regionAdapter.getItem(viewHolder.getAdapterPosition());
        // The parent view group's context starts the activity, so the listener needs no activity
        // reference of its own.
        Intent intent = new Intent(viewGroup.getContext(), RegionDetailActivity.class);
        intent.putExtra("object_id", regionItem.region.id);
        viewGroup.getContext().startActivity(intent);
    }

    public RegionRowClickListener(RegionListAdapter regionAdapter, RegionListAdapter.SubRegionHolder subRegionHolder, ViewGroup viewGroup) {
        this.adapter = regionAdapter;
        this.holder = subRegionHolder;
        this.parent = viewGroup;
    }
}
