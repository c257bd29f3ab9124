/*
 * Place section of filter rows: each holder carries the place category, and bind adds a name, a
 * count and an icon that setStyle picks from the entry's style string.
 */
package app.ui.winetype;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.binding.AdapterConfig;
import app.auth2.WineCategoryType;
import search.filters.SearchFilters;
import soltator.web.app.R;

public class PlaceFilterAdapter extends BaseWineListAdapter {

    public static final String TAG = PlaceFilterAdapter.class.getSimpleName();

    public PlaceFilterAdapter(AdapterConfig config, BaseWineListAdapter.BaseWineListener listener, String filterTitle) {
        super(config, listener, filterTitle);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates PlaceViewHolder.
        PlaceViewHolder hold = (PlaceViewHolder) holder;
        hold.bind(items.get(position), position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PlaceViewHolder(parent);
    }

    public class PlaceViewHolder extends BaseWineViewHolder<WineCategoryType> {

        public PlaceViewHolder(ViewGroup parent) {
            super(parent, WineCategoryType.CATEGORYTYPE_PLACE);
        }

        @Override
        public void bind(final SearchFilters filter, final int index) {
            super.bind(filter, index);

            // Name from query and count from minPrice, set after super.bind has set the check
            // state and click handler.
            nameText.setText(filter.query);
            countText.setText(String.valueOf(filter.minPrice));
            setStyle(filter.style, imageView);
        }
    }

    /**
     * Only the exact lowercase string "online" selects the online icon. Any other value gets the
     * generic location icon, and so does null, because equals is called on the literal.
     */
    private void setStyle(String style, ImageView image) {
        if ("online".equals(style)) {
            image.setImageResource(R.drawable.location_online);
        } else {
            image.setImageResource(R.drawable.icon_location);
        }
    }
}
