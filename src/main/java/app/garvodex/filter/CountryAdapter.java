/*
 * Shows a list of countries as filter rows. Each row has a flag looked up by the country's code,
 * the country name, a selection mark, and reduced opacity when the country is disabled. The
 * adapter stores no selection or disabled state. On every bind it asks its CountryListener, so a
 * row's look changes only when that row is bound again. Each row's click handler is a
 * CountryClickListener built from this adapter, the bound country and the holder.
 */
package app.garvodex.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvodex.viewholder.FilterItemViewHolder;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;
import com.soltator.garvodex.fragments.CountryFragment;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter {

    public List<Country> countries;
    public CountryListener listener;

    public CountryAdapter(List<Country> countries, CountryListener listener) {
        this.countries = countries;
        this.listener = listener;
    }

    /**
     * Only isCountrySelected and isCountryDisabled are called in this class; the other two methods
     * are not used here.
     */
    public interface CountryListener {
        void onCountryClicked(Country country);

        ArrayList<Country> getCountries(CountryFragment.CountryListType countryListType);

        boolean isCountrySelected(Country country);

        boolean isCountryDisabled(Country country);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItemViewHolder filterItemViewHolder = (FilterItemViewHolder) holder;
        Country country = countries.get(position);
        holder.itemView.setOnClickListener(new CountryClickListener(this, country, filterItemViewHolder));

        filterItemViewHolder.icon.setImageDrawable(ViewUtils.getCountryFlagDrawable(filterItemViewHolder.itemView.getContext(), country.getCode()));
        filterItemViewHolder.name.setText(country.getName());

        // Both branches set the visibility, because a recycled holder keeps whatever its previous
        // row left.
        if (listener.isCountrySelected(country)) {
            filterItemViewHolder.selection.setVisibility(View.VISIBLE);
        } else {
            filterItemViewHolder.selection.setVisibility(View.GONE);
        }

        // A disabled row still gets its click listener and is only drawn at half opacity. Alpha is
        // reset to 1.0 so a recycled view does not stay dimmed.
        if (listener.isCountryDisabled(country)) {
            filterItemViewHolder.itemView.setAlpha(0.5f);
        } else {
            filterItemViewHolder.itemView.setAlpha(1.0f);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so layout params from the XML apply, with attachToRoot false
        // because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_binder_item, parent, false);
        return new FilterItemViewHolder(itemView);

    }
}
