/*
 * Lists regions as a vertical chain of labelled rows and highlights the row whose id equals the
 * selected region's id. Each row has connector views above and below its name, and
 * onBindViewHolder shows or hides them so that lines join only rows within the first count
 * entries. count is taken once from the list size at construction, while getItemCount reads the
 * live size, so rows added to the same list later appear without connectors. A click on a name
 * goes to a RegionClickListener given the holder and the region.
 */
package app.elbevik.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.List;

public class RegionTreeAdapter extends RecyclerView.Adapter {
  public RegionBackend selectedRegion;
  public List<RegionBackend> regions;
  /**
   * Holds the list size at construction. Positions from count onward are treated as extra rows
   * outside the chain.
   */
  public int count = 0;

  public RegionTreeAdapter(RegionBackend selectedRegion, List<RegionBackend> regions) {
    this.selectedRegion = selectedRegion;
    this.regions = regions;
    if (regions != null) {
      count = regions.size();
    }
  }

  @Override
  public int getItemCount() {

    return regions != null ? regions.size() : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RegionTreeHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_region_tree_page_details_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    RegionTreeHolder regionHolder = (RegionTreeHolder) holder;
    RegionBackend region = regions.get(position);

    // selectedRegion is dereferenced for every row, so it must be non-null whenever the list has
    // entries.
    if (selectedRegion.getId() == region.getId()) {
      regionHolder.nameView.setBackgroundResource(R.drawable.background_page_detail_item_blue);
      regionHolder.nameView.setTextColor(regionHolder.itemView.getContext().getColor(R.color.page_detail_item_blue_text_color));
    } else {
      regionHolder.nameView.setBackgroundResource(R.drawable.background_page_detail_item);
      regionHolder.nameView.setTextColor(regionHolder.itemView.getContext().getColor(R.color.smoke));
    }

    regionHolder.nameView.setText(region.getName());
    regionHolder.nameView.setOnClickListener(new RegionClickListener(regionHolder, region));

    // Both connectors are reset to visible first because holders are recycled. Without this reset,
    // a row reused at a middle position would keep a connector hidden from an earlier end
    // position.
    regionHolder.topConnector.setVisibility(View.VISIBLE);
    regionHolder.bottomConnector.setVisibility(View.VISIBLE);

    // Hide the connectors at the ends of the chain and past the initial entries
    if (position == 0) {
      regionHolder.topConnector.setVisibility(View.INVISIBLE);
    }
    // Example with count 3 and 5 live items: position 0 hides its top connector, and position 2
    // hides its bottom one as the last chain entry. Positions 3 and 4 hide both connectors through
    // the next check, and position 4 also matches getItemCount() - 1.
    if (position == getItemCount() - 1 || position == count -1) {
      regionHolder.bottomConnector.setVisibility(View.INVISIBLE);
    }
    if (position > count - 1) {
      regionHolder.topConnector.setVisibility(View.INVISIBLE);
      regionHolder.bottomConnector.setVisibility(View.INVISIBLE);
    }
  }

  public static class RegionTreeHolder extends RecyclerView.ViewHolder {
    public View topConnector;
    public View bottomConnector;
    public TextView nameView;

    public RegionTreeHolder(View view) {
      super(view);
      topConnector = view.findViewById(R.id.connector_top);
      bottomConnector = view.findViewById(R.id.connector_bottom);
      nameView = view.findViewById(R.id.name);
    }
  }
}
