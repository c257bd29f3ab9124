/*
 * Shows a region section made of a header string and a row with the region's name, its country
 * name and the country flag. bind stores the context, header resource and region, then calls
 * showContent from the base class. Both onCreateViewHolder and onBindViewHolder fill the views
 * from those fields, so they must be set before either runs. Only creation attaches the
 * SubRegionClickListener, which receives this binder.
 */
package app.elbevik.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Region;
import soltator.web.app.R;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.recycler.binding.AdapterConfig;

public class RegionBinder extends ExpandableBinderAdapter {
  /**
   * Passed to setText(int), so it must be a valid string resource id.
   */
  public int headerRes;
  public Region region;
  public Context context;

  public RegionBinder(AdapterConfig config) {
    super(config);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    RegionHolder regionHolder = new RegionHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.region_binder, parent, false));

    regionHolder.headerView.setText(headerRes);
    // R.string.region_country is formatted with two arguments: the region name first, then the
    // country name resolved by CheckoutUtils from the region's country.
    regionHolder.nameView.setText(context.getString(R.string.region_country, region.getName(), CheckoutUtils.getCountryName(region.getCountry())));
    // The flag goes in the left slot, and the three nulls leave the top, right and bottom slots
    // without a drawable.
    regionHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, region.getCountry()), null, null, null);
    regionHolder.nameView.setOnClickListener(new SubRegionClickListener(this));

    return regionHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Filled again on each bind, so a region bound after the holder exists is shown.
    RegionHolder regionHolder = (RegionHolder) holder;
    regionHolder.headerView.setText(headerRes);
    regionHolder.nameView.setText(context.getString(R.string.region_country, region.getName(), CheckoutUtils.getCountryName(region.getCountry())));
    regionHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, region.getCountry()), null, null, null);
  }

  /**
   * The fields are assigned before showContent, so they already hold the new values when it is
   * called.
   */
  public void bind(Context context, int headerRes, Region region) {
    this.context = context;
    this.headerRes = headerRes;
    this.region = region;

    showContent();
  }

  public static class RegionHolder extends RecyclerView.ViewHolder {
    public final TextView headerView;
    public final TextView nameView;

    public RegionHolder(View view) {
      super(view);
      headerView = view.findViewById(R.id.header);
      nameView = view.findViewById(R.id.name);
    }
  }
}
