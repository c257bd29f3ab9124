/*
 * Section of exactly one row that hosts a nested, horizontally reusable RecyclerView of popular
 * searches. The constructor builds one PopularSearchAdapter over the same list and origin mode,
 * with ratings hidden, and every bind reattaches that adapter. refresh lets callers update the
 * shared list through PopularSearch.update and then ask the outer list to redraw. The origin mode
 * picks the header title when the row's holder is created.
 */
package app.garvodex.filter2;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import app.garvodex.model.PopularSearch;
import app.garvodex.filter.PopularSearchAdapter;
import app.garvodex.filter.PopularSearchAdapter.PopularSearchOrigin;

import java.util.List;

public class PopularSearchSection extends ListItem {

    public List<PopularSearch> items;
    public PopularSearchOrigin mode;
    /**
     * Created once per section and reused by every holder this section binds.
     */
    public final PopularSearchAdapter innerAdapter;

    public PopularSearchSection(AdapterConfig config, List<PopularSearch> items, PopularSearchOrigin mode) {
        super(config);
        this.items = items;
        this.mode = mode;
        // Receives the same list reference held in items, with a null third argument.
        this.innerAdapter = new PopularSearchAdapter(items, mode, null);
        // Must be set right after construction so the first bind already hides ratings.
        innerAdapter.showRatings = false;
    }

    /**
     * Updates the stored list in place through PopularSearch.update, then notifies the section so
     * the row is rebound and the inner adapter is reattached.
     */
    public void refresh() {
        PopularSearch.update(this.items);
        this.notifySectionDataChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PopularSearchViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // The whole section is one row; the individual searches are items of the nested list, not
        // of this section.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int idx) {
        PopularSearchViewHolder viewHolder = (PopularSearchViewHolder) holder;
        // Setting the same adapter on every bind rebinds the nested list to the current inner
        // adapter even when the holder is recycled.
        viewHolder.recycler.setAdapter(innerAdapter);
    }

    public class PopularSearchViewHolder extends RecyclerView.ViewHolder {

        public TextView header;
        public RecyclerView recycler;
        
        public PopularSearchViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_search_container, parent, false));
            header = itemView.findViewById(R.id.header);
            // the header text depends on the position of the origin in its enum
            int ordinal = PopularSearchSection.this.mode.ordinal();
            // Ordinal 2 shows the try-it-out title, ordinal 3 shows the explore title with a
            // badge, and every other ordinal falls through to the popular searches title.
            if (ordinal != 2) {
                if (ordinal != 3) {
                    header.setText(R.string.popular_searches);
                } else {
                    header.setText(R.string.interesting_wines_to_explore);
                    Drawable icon = AppCompatResources.getDrawable(itemView.getContext(), R.drawable.ic_badge_explorer_36dp);
                    // Converts 36 dp to pixels for the current screen, for example 72 px at a
                    // density of 2.0.
                    int dp36 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, itemView.getResources().getDisplayMetrics());
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // explicitly to a 36 dp square.
                    icon.setBounds(0, 0, dp36, dp36);
                    header.setCompoundDrawables(icon, null, null, null);
                    // Vertical padding of 8 dp, also reused below as the gap between the badge and
                    // the text.
                    int paddingY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, itemView.getResources().getDisplayMetrics());
                    // Horizontal padding of 16 dp, applied to both left and right.
                    int paddingX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, itemView.getResources().getDisplayMetrics());
                    header.setPadding(paddingX, paddingY, paddingX, paddingY);
                    header.setCompoundDrawablePadding(paddingY);
                }
            } else {
                header.setText(R.string.try_it_out_with_these_wines);
            }
            recycler = itemView.findViewById(R.id.recycler_view);
            // Disabling nested scrolling keeps the inner list from consuming scroll gestures meant
            // for the outer list.
            recycler.setNestedScrollingEnabled(false);
        }
    }
}
