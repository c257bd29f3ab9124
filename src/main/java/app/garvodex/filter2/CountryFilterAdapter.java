/*
 * Shows one row per country in the public countries list, each with a flag image and a localized
 * title. onCreateViewHolder inflates the header_country layout through CountryViewHolder,
 * onBindViewHolder fills it from the country at the same position, and getItemCount reports the
 * list size so positions stay inside the list. No click handling is attached here.
 */
package app.garvodex.filter2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.util.ArrayList;
import java.util.List;

public class CountryFilterAdapter extends ListItem {

    /**
     * Read directly by position during binding, and its size is the item count, so this one list
     * decides both what is shown and how many rows exist.
     */
    public List<Country> countries = new ArrayList<>();

    public CountryFilterAdapter(final AdapterConfig config) {
        super(config);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new CountryViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CountryViewHolder viewHolder = (CountryViewHolder)holder;
        final Country country = countries.get(position);
        viewHolder.flag.setImageDrawable(ViewUtils.getCountryFlagDrawable(viewHolder.itemView.getContext(), country.getCode()));
        // The country name is uppercased with the device's default locale and passed to the
        // styles_from_country format string, so that resource needs a string placeholder for the
        // name to appear.
        viewHolder.title.setText(String.format(viewHolder.itemView.getContext().getString(R.string.styles_from_country), country.getName().toUpperCase()));
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }



    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public ImageView flag;
        public TextView title;

        public CountryViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_country, parent, false));
            this.flag = (ImageView) itemView.findViewById(R.id.icon);
            this.title = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
