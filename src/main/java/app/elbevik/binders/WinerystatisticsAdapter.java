/*
 * Shows one section with the number of wineries and the number of wines, once the item is made
 * visible through the base class. Both counts are public fields that are read only when the holder
 * is created, so they must be assigned before that point.
 */
package app.elbevik.binders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;

public class WinerystatisticsAdapter extends ExpandableBinderAdapter {
  public int winesCount;
  public int wineriesCount;

  public WinerystatisticsAdapter(AdapterConfig adapterConfig) {
    super(adapterConfig);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Nothing is written on bind, so counts changed after the holder exists only appear in a newly
    // created holder.
    WineryStatisticsViewHolder viewHolder = ((WineryStatisticsViewHolder) holder);
    // The views are filled when the view holder is created.
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    WineryStatisticsViewHolder viewHolder = new WineryStatisticsViewHolder(parent);
    // Integer.toString adds no grouping, so 12500 shows as "12500", and an unset count shows as
    // "0".
    viewHolder.wineriesCountView.setText(Integer.toString(wineriesCount));
    viewHolder.winesCountView.setText(Integer.toString(winesCount));

    return viewHolder;
  }

  public static class WineryStatisticsViewHolder extends RecyclerView.ViewHolder {

    public final TextView wineriesCountView;
    public final TextView winesCountView;

    /**
     * The holder inflates its own layout from the parent's context, so the caller only passes the
     * parent.
     */
    public WineryStatisticsViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.winery_wine_statistics_binder, parent, false));

      wineriesCountView = itemView.findViewById(R.id.wineries_count);
      winesCountView = itemView.findViewById(R.id.wines_count);
    }
  }
}
