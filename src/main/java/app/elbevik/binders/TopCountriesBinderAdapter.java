/*
 * Shows a single "mostly planted" section whose nested list is a CountriesAdapter over the
 * countries field. The header text is always the same string resource, and both views are filled
 * once, when the holder is created.
 */
package app.elbevik.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.TopCountriesOfUse;

import app.recycler.binding.AdapterConfig;

import java.util.List;

public class TopCountriesBinderAdapter extends ExpandableBinderAdapter {
  public Context context;
  public List<TopCountriesOfUse> countries;

  public TopCountriesBinderAdapter(AdapterConfig adapterConfig) {
    super(adapterConfig);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Nothing is written on bind, so countries assigned after the holder exists are not shown
    // until a new holder is created.
    CountriesHeaderViewHolder viewHolder = ((CountriesHeaderViewHolder) holder);
    // The views are filled when the view holder is created.
  }

  /**
   * This class has no setData. The public context and countries fields must be assigned before the
   * item becomes visible, because they are read only here.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    CountriesHeaderViewHolder viewHolder = new CountriesHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mostly_planted_binder, parent, false));

    viewHolder.headerView.setText(R.string.mostly_planted);
    // A null countries list gives an empty nested list, since CountriesAdapter counts null as zero
    // rows.
    viewHolder.countriesView.setAdapter(new CountriesAdapter(context, countries));

    return viewHolder;
  }

  public static class CountriesHeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView headerView;
    public final RecyclerView countriesView;

    public CountriesHeaderViewHolder(View itemView) {
      super(itemView);

      headerView = itemView.findViewById(R.id.header);
      countriesView = itemView.findViewById(R.id.recycler_view);
    }
  }
}
