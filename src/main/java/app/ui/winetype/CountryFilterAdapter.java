/*
 * Country section of filter rows: each holder carries the country category and adds a name, a
 * count and a flag, taken from the entry's fields, to the shared selection handling.
 */
package app.ui.winetype;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.ViewUtils;

import app.recycler.binding.AdapterConfig;
import app.auth2.WineCategoryType;
import search.filters.SearchFilters;

public class CountryFilterAdapter extends BaseWineListAdapter {
    public static final String TAG = PlaceFilterAdapter.class.getSimpleName();

    public CountryFilterAdapter(AdapterConfig config, BaseWineListener listener, String filterTitle) {
        super(config, listener, filterTitle);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only creates CountryViewHolder.
        CountryViewHolder hold = (CountryViewHolder) holder;
        hold.bind(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CountryViewHolder(parent);
    }

    /**
     * Extends the raw BaseWineViewHolder type, with the category fixed to country for every row.
     */
    public class CountryViewHolder extends BaseWineViewHolder {
        public CountryViewHolder(ViewGroup parent) {
            super(parent, WineCategoryType.CATEGORYTYPE_COUNTRY);
        }

        @Override
        public void bind(final SearchFilters filter, final int index) {
            super.bind(filter, index);

            // Name from sortOrder, count from pageSize and flag from vintage, set after super.bind
            // so the check state and click handler are already in place.
            nameText.setText(filter.sortOrder);
            countText.setText(String.valueOf(filter.pageSize));
            imageView.setImageDrawable(ViewUtils.getCountryFlagDrawable(context, filter.vintage));
        }
    }
}
