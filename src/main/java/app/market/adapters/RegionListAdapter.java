/*
 * Lists countries, regions and sub-regions as rows built from RegionItem entries, keeping a full
 * list and a visible list that setItems fills identically and removeRange trims together. Each
 * item kind maps to a view type, a holder and a layout, and click listeners are attached when a
 * holder is created, given the adapter, the holder and usually the parent. Rows are bound from the
 * item's WineDetailsEntry, whose id is also the stable row id and the key DiffCallback matches
 * rows by. Two item decorations added on attach draw headers over the list.
 */
package app.market.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.views.ViewUtils;

import app.evdazo.WineDetails.WineDetailsEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<RegionItem> allItems = new ArrayList<>(100);
    public       List<RegionItem> visibleItems = new ArrayList<>(100);
    /**
     * Filled once in the constructor and keyed by each entry's timestamp; a later entry with the
     * same timestamp replaces an earlier one.
     */
    public final Map<Long, WineDetailsEntry> regionsById = new HashMap<>();
    public RecyclerView recyclerView;

    public final RecyclerView.SmoothScroller placeholder;

    public RegionListAdapter(Context context, List<WineDetailsEntry> regions) {
        for (WineDetailsEntry region : regions) {
            regionsById.put(region.timestamp, region);
        }
        // Stable ids come from getItemId, so region ids must be unique among the visible rows.
        setHasStableIds(true);

        // Smooth scroller that snaps the target row to the start of the list
        placeholder = new LinearSmoothScroller(context) {
            @Override
            public int getVerticalSnapPreference() {
                return -1;
            }
        };
    }

    public enum ItemType {
        COUNTRY,
        REGION,
        SUB_REGION,
    }

    @Override
    public int getItemViewType(int position) {
        // COUNTRY maps to 0, REGION to 1 and SUB_REGION to 2; onCreateViewHolder and
        // onBindViewHolder switch on these numbers.
        RegionListAdapter.ItemType kind = RegionListAdapter.this.getItem(position).kind;
        switch (kind) {
            case REGION:
                return 1;
            case COUNTRY:
                return 0;
            case SUB_REGION:
                return 2;
        }
        // Needed because Java does not treat an enum switch without a default as covering every
        // case.
        return 0;
    }

    /**
     * Both lists get the same items in the same order, so their positions match right after this
     * call; this method sends no change notification itself.
     */
    public synchronized void setItems(List<RegionItem> items) {
        allItems.clear();
        visibleItems.clear();

        allItems.addAll(items);
        visibleItems.addAll(items);
    }

    public static class RegionItem {
        public int level;

        public final ItemType kind;
        public final RegionItem parent;
        public final int count;
        public WineDetailsEntry region;

        public RegionItem(ItemType kind, long regionId, RegionItem parent, int count, WineDetailsEntry region) {
            this.kind = kind;
            this.parent = parent;
            this.count = count;
            this.region = region;
        }
    }

    /**
     * Reads visibleItems, so a position is an adapter position, not an index into allItems.
     */
    public synchronized RegionItem getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public synchronized long getItemId(int position) {
        // The item's region must be non-null for every visible row.
        return getItem(position).region.id;
    }

    @Override
    public synchronized int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // SectionHeaderDecoration casts the list's adapter to RegionListAdapter, so these
        // decorations depend on this adapter.
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new CountryHeaderDecoration());
        recyclerView.addItemDecoration(new SectionHeaderDecoration());
    }

    // Removes the given number of rows that follow startPosition
    public final void removeRange(int startPosition, int size) {
        for (int i = 0; i < size; i++) {
            // Each pass removes index startPosition+1 and later rows shift into it: startPosition
            // 4 with size 2 removes original rows 5 and 6. Both lists use the same index, so they
            // must line up up to these rows.
            allItems.remove(startPosition + 1);
            visibleItems.remove(startPosition + 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegionItem item = getItem(position);
        // Switches on the holder's view type, which getItemViewType derived from the item's kind.
        switch (holder.getItemViewType()) {
            case 0: {
                CountryHolder countryHolder = (CountryHolder) holder;
                bindCountry(holder.itemView.getContext(), item, countryHolder.regionsIn, countryHolder.count);
                break;
            }
            case 1: {
                // Type 1 (REGION) rows use SubRegionHolder, the holder with the sub-region toggle
                // label.
                SubRegionHolder subRegionHolder = (SubRegionHolder) holder;

                // Argument order differs from the field letters: a is the name, toggleView the
                // more-regions label, c the ratings count, d the not-yet-rated label and b the
                // average rating.
                bindRegion(
                        holder.itemView.getContext(),
                        item,
                        subRegionHolder.a,
                        subRegionHolder.toggleView,
                        subRegionHolder.c,
                        subRegionHolder.d,
                        subRegionHolder.b);
                break;
            }
            case 2: {
                RegionHolder regionHolder = (RegionHolder) holder;
                // Type 2 (SUB_REGION) rows pass null for the toggle, so bindRegion skips the
                // sub-region label.
                bindRegion(
                        holder.itemView.getContext(),
                        item,
                        regionHolder.a,
                        null,
                        regionHolder.c,
                        regionHolder.d,
                        regionHolder.b);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both region types inflate item_region, but only REGION rows get a toggle listener; any
        // other type, 0 included, builds a country row.
        switch (viewType) {
            case 1: {
                SubRegionHolder subRegionHolder = new SubRegionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false));
                subRegionHolder.itemView.setOnClickListener(new RegionRowClickListener(this, subRegionHolder, parent));
                subRegionHolder.toggleView.setOnClickListener(new ToggleSubregionListener(this, subRegionHolder, parent));
                return subRegionHolder;
            }
            case 2: {
                RegionHolder regionHolder = new RegionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false));
                regionHolder.itemView.setOnClickListener(new RegionHeaderClickListener(this, regionHolder, parent));
                return regionHolder;
            }
            default: {
                CountryHolder countryHolder = new CountryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
                countryHolder.itemView.setOnClickListener(new RegionToggleClickListener(this, countryHolder));
                return countryHolder;
            }
        }
    }

    public static void bindCountry(Context context, RegionItem item, TextView regionsInView, TextView countView) {
        // The formatted string is parsed as HTML, so markup in the resource is rendered; the flag
        // comes from the region label and is placed at the start edge.
        regionsInView.setText(Html.fromHtml(context.getString(R.string.regions_in_x, item.region.name)));

        regionsInView.setCompoundDrawablesRelativeWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, item.region.label), null, null, null);

        countView.setText(context.getString(R.string._count, item.count));
    }

    public final void bindRegion(Context context, RegionItem item, TextView nameView, TextView moreRegionsLabel, TextView ratingsView, TextView notYetRatedView, TextView avgRating) {
        // Null for sub-region rows. For a count of 3 the plural string is picked with quantity 3
        // and shown; a count of 0 hides the label.
        if (moreRegionsLabel != null) {

            if (item.count > 0) {
                moreRegionsLabel.setVisibility(View.VISIBLE);

                Resources res = context.getResources();
                moreRegionsLabel.setText(res.getQuantityString(R.plurals.show_x_subregions, item.count, item.count));
            } else {
                moreRegionsLabel.setVisibility(View.GONE);
            }
        }

        // With ratingsCount 12, the plural ratings text and the average rating are shown and the
        // not-yet-rated label is hidden; with 0 only that label shows.
        if (item.region.ratingsCount > 0) {
            Resources res = context.getResources();
            ratingsView.setText(res.getQuantityString(R.plurals.x_ratings, item.region.ratingsCount, item.region.ratingsCount));
            ratingsView.setVisibility(View.VISIBLE);
            notYetRatedView.setVisibility(View.GONE);
            avgRating.setText(String.valueOf(item.region.rating));
            avgRating.setVisibility(View.VISIBLE);
        } else {
            ratingsView.setVisibility(View.GONE);
            notYetRatedView.setVisibility(View.VISIBLE);
            avgRating.setVisibility(View.GONE);
        }

        nameView.setText(item.region.name);
    }

    public static class CountryHolder extends RecyclerView.ViewHolder {
        public TextView regionsIn;
        public TextView count;

        public CountryHolder(View itemView) {
            super(itemView);
            regionsIn = (TextView) itemView.findViewById(R.id.regions_in);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }

    public static class RegionHolder extends RecyclerView.ViewHolder {
        public TextView a;
        public TextView b;
        public TextView c;
        public TextView d;

        public RegionHolder(View itemView) {
            super(itemView);
            a = (TextView) itemView.findViewById(R.id.name);
            b = (TextView) itemView.findViewById(R.id.avg_rating);
            c = (TextView) itemView.findViewById(R.id.ratings);
            d = (TextView) itemView.findViewById(R.id.not_yet_rated);
        }
    }

    public static class SubRegionHolder extends RecyclerView.ViewHolder {
        public TextView a;
        public TextView b;
        public TextView c;
        public TextView d;
        public TextView toggleView;

        public SubRegionHolder(View itemView) {
            super(itemView);
            a = (TextView) itemView.findViewById(R.id.name);
            b = (TextView) itemView.findViewById(R.id.avg_rating);
            c = (TextView) itemView.findViewById(R.id.ratings);
            d = (TextView) itemView.findViewById(R.id.not_yet_rated);
            toggleView = (TextView) itemView.findViewById(R.id.sub_regions);
        }
    }

    public static class DiffCallback extends DiffUtil.Callback {
        public final List<RegionItem> newItems;
        public final List<RegionItem> oldItems;

        /**
         * Takes the new list first, then the old one.
         */
        public DiffCallback(List<RegionItem> newItems, List<RegionItem> old) {
            this.newItems = newItems;
            this.oldItems = old;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows match when their region ids are equal, the same key used for stable ids.
            return oldItems.get(oldItemPosition).region.id ==
                    newItems.get(newItemPosition).region.id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // RegionItem does not override equals, so contents count as the same only for the same
            // object; a newly built item is treated as changed.
            return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // Returning no payload makes changed rows get a full rebind.
            return null;
        }
    }
}
