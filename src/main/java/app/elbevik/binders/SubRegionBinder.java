/*
 * Shows a region's ancestry as a chain, followed by a button offering to show its subregions.
 * onCreateViewHolder builds a list of the parent regions in reverse order followed by the region
 * itself, passes it to a RegionTreeAdapter with the region as the selected entry, and labels the
 * button with the subregion count. The button's listener receives the binder, the holder and that
 * adapter. getItemCount hides the section when the base visible flag is off, or when the region
 * has neither parents nor subregions.
 */
package app.elbevik.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.ArrayList;
import java.util.Collections;

import app.recycler.binding.AdapterConfig;

public class SubRegionBinder extends ExpandableBinderAdapter {
  public RegionBackend region;

  public SubRegionBinder(AdapterConfig config) {
    super(config);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    SubRegionHolder subRegionHolder = new SubRegionHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_regon_tree_page_detail, parent, false));

    // A null parent list is replaced on the region object itself, so later readers of
    // parentRegions get a list. With no parents, the chain holds only the region.
    if (region.parentRegions == null) {
      region.parentRegions = new ArrayList<>();
    }
    // Reverse a copy of the parent chain and append this region as its last entry
    ArrayList<RegionBackend> chain = new ArrayList<>(region.parentRegions);
    // Example: parentRegions [A, B] becomes the chain [B, A, region], so the region is the last
    // entry and is highlighted as the selected one.
    Collections.reverse(chain);
    chain.add(region);

    // The adapter gets this chain list, so its count includes the appended region as the last chain
    // entry.
    RegionTreeAdapter regionTreeAdapter = new RegionTreeAdapter(region, chain);
    subRegionHolder.recyclerView.setAdapter(regionTreeAdapter);

    int size = 0;
    if (region.subRegions != null) {
        size = region.subRegions.size();
    }
    // getQuantityString picks the plural form for size and also passes size as the format
    // argument. With a size of 0 the text is still set, but the next line hides the button.
    subRegionHolder.showAllView
        .setText(parent.getContext().getResources().getQuantityString(R.plurals.show_x_subregions, size, size));

    subRegionHolder.showAllView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
    subRegionHolder.showAllView.setOnClickListener(new ExpandSubRegionsClickListener(this, subRegionHolder, regionTreeAdapter));

    return subRegionHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public int getItemCount() {

    // Example: with visible true, empty parents and subregions [X], the count is 1; with visible
    // true and both lists null, it is 0. region must be non-null whenever this is called.
    return visible && !((region.parentRegions == null || region.parentRegions.isEmpty()) && (region.subRegions == null || region.subRegions.isEmpty())) ? 1 : 0;
  }

  public static class SubRegionHolder extends RecyclerView.ViewHolder {
    public final RecyclerView recyclerView;
    public final TextView showAllView;

    public SubRegionHolder(View itemView) {
      super(itemView);
      recyclerView = itemView.findViewById(R.id.recycler_view);
      showAllView = itemView.findViewById(R.id.show_all);
    }
  }
}
