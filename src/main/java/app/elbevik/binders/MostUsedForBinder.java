/*
 * Shows a header plus a nested list of wine types inside one binder section. onCreateViewHolder
 * inflates the section, sets the header text and attaches a WineTypeAdapter built from the public
 * context and wineTypes fields, so both must be set before the holder is created. onBindViewHolder
 * does nothing, so later changes to those fields are not shown by rebinding an existing holder.
 */
package app.elbevik.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.TopTypes;

import java.util.List;

import app.recycler.binding.AdapterConfig;

public class MostUsedForBinder extends ExpandableBinderAdapter {

  public List<TopTypes> wineTypes;
  public Context context;

  public MostUsedForBinder(AdapterConfig config) {
    super(config);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    MostUsedForHolder mostUsedForHolder = new MostUsedForHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.mostly_used_for_binder, parent, false));
    mostUsedForHolder.headerView.setText(R.string.mostly_used_for);

    // The context is passed on to the adapter, which calls getString on it for every row it binds,
    // so a null context fails as soon as a row is shown.
    WineTypeAdapter wineTypeAdapter = new WineTypeAdapter(context, wineTypes);
    mostUsedForHolder.recyclerView.setAdapter(wineTypeAdapter);

    return mostUsedForHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  public static class MostUsedForHolder extends RecyclerView.ViewHolder {
    public final RecyclerView recyclerView;
    public final TextView headerView;

    public MostUsedForHolder(View view) {
      super(view);
      headerView = view.findViewById(R.id.header);
      recyclerView = view.findViewById(R.id.recycler_view);
    }
  }
}
