/*
 * Shows one row per country in the list: the country name with its flag drawn to its left, and a
 * share rendered as a whole percent. The list and context are fixed at construction, and each bind
 * reads the row at its position. A null list counts as zero rows.
 */
package app.elbevik.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.TopCountriesOfUse;
import com.soltator.views.ViewUtils;

import java.util.List;
import java.util.Locale;

public class CountriesAdapter extends RecyclerView.Adapter {

  public final List<TopCountriesOfUse> countries;
  public final Context context;

  public CountriesAdapter(Context context, List<TopCountriesOfUse> countries) {
    this.context = context;
    this.countries = countries;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CountryViewHolder viewHolder = ((CountryViewHolder) holder);

    TopCountriesOfUse countriesOfUse = countries.get(position);

    // The item's country code is turned into a name through Locale; getDisplayCountry() with no
    // argument renders it in the device's default display locale.
    final String country = new Locale(MainApplication.defaultLocale.getLanguage(), countriesOfUse.country).getDisplayCountry();

    viewHolder.countryNameView.setText(country);
    viewHolder.countryNameView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, countriesOfUse.country), null, null, null);
    // The cast to int drops any fraction, so a share of 37.9 is shown through the x_percent string
    // as 37.
    viewHolder.percentageView.setText(context.getString(R.string.x_percent, (int) countriesOfUse.percent));
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mostly_planted_item_binder, parent, false));
  }

  @Override public int getItemCount() {
    // A null list yields zero rows instead of an exception.
    return countries != null ? countries.size() : 0;
  }

  public static class CountryViewHolder extends RecyclerView.ViewHolder {
    public final TextView countryNameView;
    public final TextView percentageView;

    public CountryViewHolder(View itemView) {
      super(itemView);
      countryNameView = itemView.findViewById(R.id.country);
      percentageView = itemView.findViewById(R.id.percentage);
    }
  }
}
