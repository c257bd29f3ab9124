package app.elbevik.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;

import java.util.List;

/**
 * Header with a titled list of strings, shown once setData has run.
 */
public class StringListBinderAdapter extends ExpandableBinderAdapter {
  public Context context;
  public int titleRes;
  public List<String> items;

  public StringListBinderAdapter(AdapterConfig adapterConfig) {
    super(adapterConfig);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    StringListHeaderViewHolder viewHolder = ((StringListHeaderViewHolder) holder);
    // The views are filled again on each bind so the latest data is shown.
    viewHolder.headerView.setText(titleRes);
    viewHolder.itemsView.setAdapter(new StringListAdapter(context, items));
  }

  /**
   * The title and the list are applied here and again on each bind, so data set after the holder
   * exists is shown when it is rebound.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    StringListHeaderViewHolder stringListHeaderViewHolder = new StringListHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_binder, parent, false));

    stringListHeaderViewHolder.headerView.setText(titleRes);
    stringListHeaderViewHolder.itemsView.setAdapter(new StringListAdapter(context, items));

    return stringListHeaderViewHolder;
  }

  /**
   * The context and list are held by reference, not copied; changing the list afterwards changes
   * what the inner adapter shows.
   */
  public void setData(Context context, int titleRes, List<String> items) {
    this.context = context;
    this.titleRes = titleRes;
    this.items = items;
    showContent();
  }

  public static class StringListHeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView headerView;
    public final RecyclerView itemsView;

    public StringListHeaderViewHolder(View itemView) {
      super(itemView);

      headerView = itemView.findViewById(R.id.header);
      itemsView = itemView.findViewById(R.id.recycler_view);
    }
  }
}
