/*
 * Shows countries as filter rows, each with a flag, a name and a selection mark, and gives every
 * row a CountryClickListener. The listener is cast to FilterAdapter.CountryFilter when binding.
 * Its search's country code list decides which rows show the mark, and its isExcluded check dims a
 * country's name to half opacity. The countries list is filled from outside; this class only reads
 * it by position.
 */
package app.garvodex.filter2;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;

import app.garvodex.filter.FilterAdapter;
import app.wine.list.ui.WineTypeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends ListItem {
    public static final String TAG = "d";
    public CountryListener listener;
    public List<Country> countries = new ArrayList<>();

    public interface CountryListener {

    }

    public CountryAdapter(AdapterConfig itemAdapter, CountryListener listener) {
        super(itemAdapter);
        this.listener = listener;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WineTypeViewHolder holder = (WineTypeViewHolder) viewHolder;
        Country country = countries.get(position);
        holder.icon.setImageDrawable(ViewUtils.getCountryFlagDrawable(holder.itemView.getContext(), country.getCode()));
        holder.itemView.setOnClickListener(new CountryClickListener(this, country, holder));
        holder.name.setText(country.getName());
        // A row is selected when its country code is in the search's country code list. The click
        // listener edits the list returned by the same getter, so a rebind after a toggle shows
        // the new state.
        if (((FilterAdapter.CountryFilter) listener).search.getCountry_codes().contains(country.getCode()))
            holder.selection.setVisibility(View.VISIBLE);
        else
            holder.selection.setVisibility(View.GONE);
        // Excluded countries stay listed but are drawn at half opacity; tapping them posts an
        // event instead of toggling.
        holder.name.setAlpha(((FilterAdapter.CountryFilter) listener).isExcluded(country) ? 0.5f : 1.0f);

    }

    @Override
    public int getItemCount() {
        // A null countries list counts as zero rows instead of failing.
        return countries != null ? countries.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new WineTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_binder_item, parent, false));
    }

}
