/*
 * Wine style section of filter rows: each holder carries the wine style category and adds a name,
 * a count and a fixed style icon to the base binding.
 */
package app.ui.winetype;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import app.auth2.WineCategoryType;
import search.filters.SearchFilters;
import soltator.web.app.R;

public class WineStyleFilterAdapter extends BaseWineListAdapter {

    public static final String TAG = WineStyleFilterAdapter.class.getSimpleName();

    public WineStyleFilterAdapter(AdapterConfig config, BaseWineListener listener, String filterTitle) {
        super(config, listener, filterTitle);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates WineStyleViewHolder.
        WineStyleViewHolder hold = (WineStyleViewHolder) holder;
        hold.bind(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new WineStyleViewHolder(parent);
    }

    public class WineStyleViewHolder extends BaseWineViewHolder<WineCategoryType> {

        public WineStyleViewHolder(ViewGroup parent) {
            super(parent, WineCategoryType.CATEGORYTYPE_WINES_STYLE);
        }

        @Override
        public void bind(final SearchFilters filter, final int index) {
            super.bind(filter, index);

            // Name from styleName and count from styleCount, set after super.bind so the check
            // mark and click handler are already in place; the icon is the same for every row.
            nameText.setText(filter.styleName);
            countText.setText(String.valueOf(filter.styleCount));
            imageView.setImageResource(R.drawable.icon_winestyle);

        }
    }
}
