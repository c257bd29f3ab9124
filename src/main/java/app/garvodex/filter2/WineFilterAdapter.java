/*
 * One-row section holding the basic wine filter panel: three tabs for type, pairing and style, a
 * two-entry special category list, and a more-filters button. Creating the row's holder builds
 * FilterTabs and clicks the type tab, so selectTab(0, true) fills the inner list and posts
 * TabChangedEvent before FilterOpenedEvent is posted. Each tab builds FilterItem tiles: type tiles
 * from the fixed wineTypes list, pairing tiles from database rows for foodPairingIds, and style
 * tiles from database rows for SearchIntents.getStyleIds. FilterItemAdapter can launch result
 * screens, using getPriceRange for the saved price bounds in both startExploreResults and search.
 */
package app.garvodex.filter2;

import org.greenrobot.greendao.query.QueryBuilder;
import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;
import com.soltator.workers.SendSignalWorker;

import app.analytics.Analytics;
import app.util.AppUtils;
import app.database.WineDatabaseHelper;
import app.checkout.util.CheckoutUtils;
import app.wine.filter.CameraPrefKeys;
import app.vintage.SearchIntents;
import app.vintage.VintageHelper;
import app.main.explore.ExploreSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WineFilterAdapter extends ListItem {

    /**
     * The order here is the tile order on the type tab.
     */
    public static final List<WineType> wineTypes = new ArrayList<>(Arrays.asList(WineType.RED, WineType.WHITE, WineType.SPARKLING, WineType.ROSE, WineType.DESSERT, WineType.FORTIFIED));
    /**
     * Passed to an IN query in selectTab; ids without a matching food row produce no tile, and the
     * query adds no ordering by this list.
     */
    public static final List<Long> foodPairingIds = new ArrayList<>(Arrays.asList(4L, 12L, 8L, 19L, 20L, 5L, 10L, 17L, 16L));

    public FragmentActivity activity;
    /**
     * Set from the most recently created holder, so it points at the latest panel.
     */
    public FilterTabs tabs;
    /**
     * The inner tile list of the latest holder, the same list FilterTabs fills.
     */
    public RecyclerView recyclerView;

    public WineFilterAdapter(FragmentActivity activity, AdapterConfig config) {
        super(config);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int idx) {
        BasicFilterViewHolder bfHolder = (BasicFilterViewHolder) holder;
        // A fresh listener holding this section is attached on every bind.
        bfHolder.moreFilters.setOnClickListener(new ExploreMoreFiltersClickListener(this));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_explorer_basic_filter, parent, false);
        BasicFilterViewHolder holder = new BasicFilterViewHolder(view);
        // Holder views are copied into section fields here, so a newly created holder replaces the
        // previous references.
        recyclerView = holder.recyclerView;
        SpecialCategoryAdapter categoryAdapter = new SpecialCategoryAdapter(activity, null);
        holder.categoriesRecyclerView.setAdapter(categoryAdapter);
        tabs = holder.filterTabs;
        // Posted after the holder constructor has already selected the type tab, so listeners see
        // TabChangedEvent first and FilterOpenedEvent second.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FilterOpenedEvent());
        return holder;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class SpecialCategoryAdapter extends RecyclerView.Adapter {

        public final Context context;

        /**
         * Only the context is stored.
         */
        public SpecialCategoryAdapter(Context context, ExploreMoreFiltersClickListener clickListener) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            CategoryViewHolder catHolder = (CategoryViewHolder) holder;
            // Position 0 is natural wines; any other position, which with a count of 2 is only
            // position 1, is award winners.
            int titleRes = i == 0 ? R.string.natural_wines : R.string.wine_style_award_winners;
            catHolder.title.setText(titleRes);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_category, parent, false);
            CategoryViewHolder holder = new CategoryViewHolder(view);
            // The listener is attached once at creation with the holder, so it is not reattached
            // when the holder is rebound to another position.
            holder.title.setOnClickListener(new SearchClickListener(this, holder));
            return holder;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        public static class CategoryViewHolder extends RecyclerView.ViewHolder {

            public final TextView title;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.category);
            }
        }
    }

    /**
     * Lists the tiles of one tab; each tile's view type is its layout resource id, and taps go to
     * FilterSectionClickListener.
     */
    public static class FilterItemAdapter extends RecyclerView.Adapter {

        public Context context;
        public List<FilterItem> items;

        public FilterItemAdapter(Context context, List<FilterItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is a layout id, so onCreateViewHolder can inflate it directly.
            return items.get(position).viewType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int idx) {
            FilterItemViewHolder itemViewHolder = (FilterItemViewHolder) holder;
            FilterItem item = items.get(idx);
            int itemViewType = item.viewType;
            // Type and pairing tiles take an icon resource, style tiles a drawable such as a
            // country flag, and show-all tiles take neither.
            if (itemViewType == R.layout.wine_explorer_basic_filter_item_type || itemViewType == R.layout.wine_explorer_basic_filter_item_pairing) {
                itemViewHolder.icon.setImageResource(item.iconRes);
            } else if (itemViewType == R.layout.wine_explorer_basic_filter_item_style) {
                itemViewHolder.icon.setImageDrawable(item.icon);
            }

            // The background view is absent from layouts without background_image, so findViewById
            // left it null.
            if (itemViewHolder.background != null) {
                // Loads only when the image has a local URI; Picasso then fits and center-crops it
                // into the background.
                if (item.image != null && VintageHelper.getLocalImageUri(item.image) != null) {
                    com.squareup.picasso.RequestCreator builder = com.squareup.picasso.Picasso.get().load(VintageHelper.getLocalImageUri(item.image));
                    builder.fit();
                    builder.centerCrop();
                    builder.into(itemViewHolder.background, null);
                }
            }

            itemViewHolder.label.setText(item.label);
            // The listener captures this tile's FilterItem, so a tap acts on the item bound here.
            itemViewHolder.itemView.setOnClickListener(new FilterSectionClickListener(this, item));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View view = AppUtils.inflateLayout(parent, i, parent, false);
            return new FilterItemViewHolder(view);
        }

        public class FilterItemViewHolder extends RecyclerView.ViewHolder {

            public ImageView background;
            public ImageView icon;
            public TextView label;

            public FilterItemViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.image_view);
                background = itemView.findViewById(R.id.background_image);
                label = itemView.findViewById(R.id.text_view);
            }
        }

        /**
         * Opens the explore results screen with an empty types list and the given key set as a
         * boolean true flag.
         */
        public static void startExploreResults(FilterItemAdapter adapter, String filterBy) {
            Intent i = new Intent();
            i.setClassName(adapter.context, "com.soltator.activities.ExploreResultsActivity");
            i.putExtra("types", new ArrayList<Integer>());
            i.putExtra(filterBy, true);
            Float[] filters = getPriceRange();
            // getPriceRange returns both values or neither, so the price extras are added only
            // when a saved range exists.
            if (filters[0] != null && filters[1] != null) {
                i.putExtra("price_min", filters[0]);
                i.putExtra("price_max", filters[1]);
            }
            adapter.context.startActivity(i);
        }

        /**
         * Logs analytics, saves the search, then opens the explore results for the given types,
         * pairings and styles within the saved price range.
         */
        public final void search(ArrayList<WineType> wineTypes, ArrayList<Long> foodPairingIds, ArrayList<Long> styleIds, ExploreSource source) {
            Float[] filters = getPriceRange();
            Serializable[] eventArgs = null;
            // The payload comes from the first list, in the order types, pairings, styles, that
            // has exactly one entry; for example types [RED] with pairings [4] logs only "Wine
            // type". If none has exactly one entry, the payload stays null.
            if (wineTypes != null && wineTypes.size() == 1) {
                eventArgs = new Serializable[]{"Wine type", wineTypes.get(0).number()};
            } else if (foodPairingIds != null && foodPairingIds.size() == 1) {
                eventArgs = new Serializable[]{"Food pairing", foodPairingIds.get(0)};
            } else if (styleIds != null && styleIds.size() == 1) {
                eventArgs = new Serializable[]{"Style", styleIds.get(0)};
                // A single style also queues a style lookup signal with that style id.
                SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_STYLE_LOOKUP, styleIds.get(0)));
            }
            CoreApplication.instance.logEventWithPayload(Analytics.Event.EXPLORE_BUTTON_FIND_WINES, eventArgs);
            Float min_price = filters[0];
            Float max_price = filters[1];
            GarvoDexSearch search = new GarvoDexSearch();
            search.setWine_types(wineTypes);
            search.setFood_pairing_ids(foodPairingIds);
            search.setWine_style_ids(styleIds);
            search.setPrice_range_minimum(min_price);
            search.setPrice_range_maximum(max_price);

            // The search is stored before the results screen opens.
            CameraPrefKeys.saveGarvoDexSearch(search);

            // Arguments are positional; the price bounds go in the two slots after the run of
            // nulls and may themselves be null.
            Intent garvoDexResults = SearchIntents.buildExploreIntent(styleIds, wineTypes, null, null, foodPairingIds, null, null, null,
                    null, null, null, filters[0], filters[1], null, null, source);
            context.startActivity(garvoDexResults);
        }

    }

    /**
     * Describes one tile. value holds a WineType, a Food or a WineStyle according to type, and
     * show-all tiles carry only a label.
     */
    public static class FilterItem {
        public enum FilterItemType {
            WINE_TYPE,
            FOOD_PAIRING,
            SHOW_ALL_FOOD_PAIRING,
            WINE_STYLE,
            SHOW_ALL_WINE_STYLE
        }
        public String label;
        public Drawable icon;
        public Integer iconRes;
        public WineImage image;
        /**
         * A layout resource id, used both as the RecyclerView view type and as the layout to
         * inflate.
         */
        public int viewType;
        public FilterItemType type;
        public Object value;

        public FilterItem(int viewType, FilterItemType type) {
            this.viewType = viewType;
            this.type = type;
        }
    }

    public static class FilterTabs {

        public final int darkTextColor;
        public final int lightTextColor;
        /**
         * Index of the tab last passed to selectTab: 0 for type, 1 for pairing, any other value
         * for style.
         */
        public int selectedTab;
        public View typeTab, pairingTab, styleTab, typeSelector, pairingSelector, styleSelector;
        public TextView typeText, pairingText, styleText;
        /**
         * The order of both lists must match the tab indices used in selectTab, since entry i is
         * highlighted when target equals i.
         */
        public List<TextView> tabTexts;
        public List<View> tabSelectors;
        public RecyclerView recyclerView;

        /**
         * Only finds views and wires the tab clicks; no tab is selected until selectTab runs,
         * which the holder triggers with performClick.
         */
        public FilterTabs(Context context, View view, RecyclerView recyclerView) {
            darkTextColor = context.getColor(R.color.dark_text);
            lightTextColor= context.getColor(R.color.light_text);
            typeTab = view.findViewById(R.id.tab_type);
            typeTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(context, 0, true);
                }
            });
            pairingTab = view.findViewById(R.id.tab_pairing);
            pairingTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(context, 1, true);
                }
            });
            styleTab = view.findViewById(R.id.tab_style);
            styleTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(context, 2, true);
                }
            });
            typeText = view.findViewById(R.id.tab_type_text);
            pairingText = view.findViewById(R.id.tab_pairing_text);
            styleText = view.findViewById(R.id.tab_style_text);
            typeSelector = view.findViewById(R.id.tab_type_selector);
            pairingSelector = view.findViewById(R.id.tab_pairing_selector);
            styleSelector = view.findViewById(R.id.tab_style_selector);

            tabTexts = new ArrayList<>();
            tabTexts.add(typeText);
            tabTexts.add(pairingText);
            tabTexts.add(styleText);

            tabSelectors = new ArrayList<>();
            tabSelectors.add(typeSelector);
            tabSelectors.add(pairingSelector);
            tabSelectors.add(styleSelector);

            this.recyclerView = recyclerView;
        }

        /**
         * Highlights the target tab, rebuilds its tiles and sets a new FilterItemAdapter on the
         * shared list. The event is posted only when trackEvent is true.
         */
        public void selectTab(Context context, int target, boolean trackEvent) {
            selectedTab = target;
            for (int i=0; i<tabTexts.size(); i++) {
                if (i == target) {
                    tabTexts.get(i).setTextColor(darkTextColor);
                } else {
                    tabTexts.get(i).setTextColor(lightTextColor);
                }
            }
            for (int i=0; i<tabSelectors.size(); i++) {
                if (i == target) {
                    tabSelectors.get(i).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the selector's space, so the tab layout
                    // does not shift.
                    tabSelectors.get(i).setVisibility(View.INVISIBLE);
                }
            }
            FilterItemAdapter filterItemAdapter;
            List<FilterItem> filterItems = new ArrayList<>();
            if (target == 0) {
                for (WineType wineType : wineTypes) {
                    FilterItem wineTypeFilterItem = new FilterItem(R.layout.wine_explorer_basic_filter_item_type,
                            FilterItem.FilterItemType.WINE_TYPE);
                    wineTypeFilterItem.value = wineType;
                    wineTypeFilterItem.label = CheckoutUtils.getShortWineTypeLabel(wineType, context);

                    switch (wineType) {
                        case RED:
                            wineTypeFilterItem.iconRes = R.drawable.ic_red_white_48;
                            break;
                        case WHITE:
                            wineTypeFilterItem.iconRes = R.drawable.ic_white_white_48;
                            break;
                        case SPARKLING:
                            wineTypeFilterItem.iconRes = R.drawable.ic_sparkling_white_48;
                            break;
                        case ROSE:
                            wineTypeFilterItem.iconRes = R.drawable.ic_rose_white_48;
                            break;
                        case DESSERT:
                            wineTypeFilterItem.iconRes = R.drawable.ic_dessert_white_48;
                            break;
                        case FORTIFIED:
                            wineTypeFilterItem.iconRes = R.drawable.ic_fortified_white_48;
                            break;
                    }

                    long wineTypeId = wineType.number();
                    // The background image comes from the database wine type row whose id is the
                    // enum's number; a missing row leaves image null.
                    com.soltator.databasemanager.vivinomodels.WineType wineTypeDb = WineDatabaseHelper.getWineTypeDao().load(wineTypeId);
                    wineTypeFilterItem.image = (wineTypeDb != null && wineTypeDb.getBackgroundImage() != null) ? wineTypeDb.getBackgroundImage() : null;

                    filterItems.add(wineTypeFilterItem);
                }
            } else if (target == 1) {
                // Selects food rows whose id is in foodPairingIds.
                QueryBuilder qb = WineDatabaseHelper.getFoodDao().queryBuilder();
                qb.where(FoodDao.Properties.Id.in(foodPairingIds));
                List<Food> foodList = qb.list();
                if (foodList != null) {
                    for (Food f : foodList) {
                        FilterItem foodPairingFilterItem = new FilterItem(R.layout.wine_explorer_basic_filter_item_pairing,
                                FilterItem.FilterItemType.FOOD_PAIRING);
                        foodPairingFilterItem.value = f;
                        foodPairingFilterItem.label = f.getName();
                        foodPairingFilterItem.iconRes = ViewUtils.getFoodDrawableWhite48(f.getId());
                        foodPairingFilterItem.image = f.getBackgroundImage();

                        filterItems.add(foodPairingFilterItem);
                    }
                }
                // The all-pairings tile is added even when the query returned no list, so this tab
                // always shows at least that tile.
                FilterItem showAllPairingsFilterItem = new FilterItem(R.layout.wine_explorer_basic_filter_item_show_all,
                        FilterItem.FilterItemType.SHOW_ALL_FOOD_PAIRING);
                showAllPairingsFilterItem.label = context.getString(R.string.all_pairings);
                filterItems.add(showAllPairingsFilterItem);
            } else {
                List<Long> styleIds = SearchIntents.getStyleIds();
                QueryBuilder qb = WineDatabaseHelper.getWineStyleDao().queryBuilder();
                qb.where(WineStyleDao.Properties.Id.in(styleIds));
                List<WineStyle> styles = qb.list();
                if (styles != null) {
                    for (WineStyle ws : styles) {
                        FilterItem styleFilterItem = new FilterItem(R.layout.wine_explorer_basic_filter_item_style,
                                FilterItem.FilterItemType.WINE_STYLE);
                        styleFilterItem.value = ws;
                        styleFilterItem.label = ws.getName();
                        styleFilterItem.icon = ViewUtils.getCountryFlagDrawable(context, ws.getCountry());
                        // Prefers the style's own background image, then the local region's image;
                        // with neither, the tile has no background.
                        if (ws.getBackgroundImage() != null) {
                            styleFilterItem.image = ws.getBackgroundImage();
                        } else if (ws.getLocal_region() != null && ws.getLocal_region().getWineImage() != null) {
                            styleFilterItem.image = ws.getLocal_region().getWineImage();
                        }
                        filterItems.add(styleFilterItem);
                    }
                    // Unlike the pairing tab, the all-styles tile is added only when the style
                    // query returned a list.
                    FilterItem showAllStylesFilterItem = new FilterItem(R.layout.wine_explorer_basic_filter_item_show_all,
                            FilterItem.FilterItemType.SHOW_ALL_WINE_STYLE);
                    showAllStylesFilterItem.label = context.getString(R.string.all_styles);
                    filterItems.add(showAllStylesFilterItem);
                }
            }
            // A new adapter is built on every tab selection, discarding the previous tiles.
            filterItemAdapter = new FilterItemAdapter(context, filterItems);
            recyclerView.setAdapter(filterItemAdapter);
            if (trackEvent) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new TabChangedEvent(selectedTab));
            }
        }
    }

    /**
     * Inner class because it needs the section's activity to build FilterTabs.
     */
    public class BasicFilterViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;
        public RecyclerView categoriesRecyclerView;
        public View moreFilters;
        public FilterTabs filterTabs;

        public BasicFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            categoriesRecyclerView = itemView.findViewById(R.id.special_categories_recycler_view);
            moreFilters = itemView.findViewById(R.id.more_filters);
            filterTabs = new FilterTabs(activity, itemView, recyclerView);
            // performClick runs the type tab listener, which calls selectTab(0, true), so the tile
            // list is filled as soon as the holder exists.
            filterTabs.typeTab.performClick();
        }
    }

    /**
     * Returns [min, max] from the saved price range, or [null, null] when none is saved.
     */
    public static Float[] getPriceRange() {
        Float min_price = null, max_price = null;
        PriceRange priceRange = CameraPrefKeys.loadPriceRange(true);
        if (priceRange != null) {
            min_price = (float) priceRange.price_range.minimum;
            max_price = (float) priceRange.price_range.maximum;

            // reset any invalid value to defaults
            if (min_price == 0f || max_price == 0f) {
                min_price = (float) priceRange.defaults.minimum;
                max_price = (float) priceRange.defaults.maximum;
            }
        }
        return new Float[]{min_price, max_price};
    }

    /**
     * Posted by selectTab with the tab just chosen, 0 for type, 1 for pairing, 2 for style.
     */
    public static class TabChangedEvent {
        public int index;

        public TabChangedEvent(int index) {
            this.index = index;
        }
    }

    /**
     * Fieldless event posted each time the panel's holder is created.
     */
    public static class FilterOpenedEvent {}
}
