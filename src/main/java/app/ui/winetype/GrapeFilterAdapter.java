/*
 * Grape section of filter rows: each holder carries the grape category and adds a name, a count
 * and the fixed grape icon to the base binding.
 */
package app.ui.winetype;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import app.auth2.WineCategoryType;
import search.filters.SearchFilters;
import soltator.web.app.R;

public class GrapeFilterAdapter extends BaseWineListAdapter {

    public static final String TAG = WineStyleFilterAdapter.class.getSimpleName();

    public GrapeFilterAdapter(AdapterConfig config, BaseWineListener listener, String filterTitle) {
        super(config, listener, filterTitle);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates GrapeViewHolder.
        GrapeViewHolder hold = (GrapeViewHolder) holder;
        hold.bind(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GrapeViewHolder(parent);
    }

    public class GrapeViewHolder extends BaseWineViewHolder<WineCategoryType> {

        public GrapeViewHolder(ViewGroup parent) {
            super(parent, WineCategoryType.CATEGORYTYPE_GRAPE);
        }

        @Override
        public void bind(final SearchFilters filter, final int index) {
            super.bind(filter, index);

            // Name from region and count from grapeCount, set after super.bind; the icon is the
            // same for every row.
            nameText.setText(filter.region);
            countText.setText(String.valueOf(filter.grapeCount));
            imageView.setImageResource(R.drawable.icon_grape);
        }
    }
}
