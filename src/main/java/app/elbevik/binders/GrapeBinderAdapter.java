/*
 * Shows a single section holding a title and a nested list of grapes, once setData has supplied
 * them and called showContent. Each holder creation and each bind set the title again and attach a
 * fresh GrapeListAdapter over the current grapes, so the nested list always reflects the latest
 * fields.
 */
package app.elbevik.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;
import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;

import java.util.List;

public class GrapeBinderAdapter extends ExpandableBinderAdapter {
  public Context context;
  public int titleRes;
  public List<Grape> grapes;

  public GrapeBinderAdapter(AdapterConfig adapterConfig) {
    super(adapterConfig);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast only holds for holders made by this class's onCreateViewHolder.
    GrapeHeaderViewHolder viewHolder = ((GrapeHeaderViewHolder) holder);
    // The views are filled again on each bind so the latest data is shown.
    viewHolder.headerView.setText(titleRes);
    // A new adapter is built on every bind rather than reused, so a changed grapes list is picked
    // up without notifying the nested list.
    viewHolder.itemsView.setAdapter(new GrapeListAdapter(context, grapes));
  }

  /**
   * The title and grapes are applied here and again on each bind, so changes after the holder
   * exists are shown when it is rebound.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    GrapeHeaderViewHolder grapesHeaderViewHolder = new GrapeHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grapes_binder, parent, false));

    grapesHeaderViewHolder.headerView.setText(titleRes);
    grapesHeaderViewHolder.itemsView.setAdapter(new GrapeListAdapter(context, grapes));

    return grapesHeaderViewHolder;
  }

  /**
   * The context is stored because GrapeListAdapter uses it for dp conversion; a null context would
   * reach that conversion for every row.
   */
  public void setData(Context context, int titleRes, List<Grape> grapes) {
    this.context = context;
    this.titleRes = titleRes;
    this.grapes = grapes;
    // The fields are assigned before showContent so that the item count of 1 and the refresh it
    // triggers already see the new title and grapes.
    showContent();
  }

  public static class GrapeHeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView headerView;
    public final RecyclerView itemsView;

    public GrapeHeaderViewHolder(View itemView) {
      super(itemView);

      headerView = itemView.findViewById(R.id.header);
      itemsView = itemView.findViewById(R.id.recycler_view);
    }
  }
}
