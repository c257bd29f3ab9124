/*
 * Shows filter chips in a RecyclerView, turning each filter key into a label and styling it by
 * whether the key is exclusive. Labels come from the static getFilterLabel, which loads names from
 * the local wine database or builds them from string resources. When a new list arrives, setItems
 * either records its order as the new baseline or first reorders it in place so that keys keep
 * their recorded positions. It then sends insert, remove and change notifications sized from the
 * old and new counts. The position bookkeeping and setItems all lock on the adapter.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.auth2.WineCategoryType;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.explorer.FilterKey;
import app.filter.FilterType;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ExpertReviewer;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineType;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import java.util.List;
import java.util.Locale;

public class FilterAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    /**
     * Replaced as a whole by setItems; getItemCount and onBindViewHolder read it directly.
     */
    public List<FilterKey> items;
    public final FilterListener listener;
    /**
     * Maps each recorded position (0, 1, 2, ...) to the key that held it, forming the baseline
     * that restorePositions moves keys back to.
     */
    public final SparseArray<FilterKey> itemsByPosition = new SparseArray<>();

    public interface FilterListener {
        void onFilterClicked(FilterKey filterKey);

        void onFiltersChanged(List<FilterKey> list);
    }

    public FilterAdapter(FragmentActivity fragmentActivity, List<FilterKey> list, FilterListener filterListener) {
        this.activity = fragmentActivity;
        this.items = list;
        this.listener = filterListener;
        // The constructor's list becomes the first position baseline.
        resetPositions(list);
    }

    /**
     * Returns the error string for a null key, a null value, the literal text "null" or a missing
     * display type. Otherwise the display type's ordinal decides how filterValue is read. Most
     * cases parse it as a long id and load a database row, falling back to the error string when
     * the row or its name is missing.
     */
    public static String getFilterLabel(FilterKey filterKey, Context context) {
        WineCategoryType wineCategoryType;
        String label;
        if (filterKey == null || "null".equals(filterKey.filterValue) || filterKey.filterValue == null || (wineCategoryType = filterKey.displayType) == null) {
            return context.getString(R.string.error);
        }
        switch (wineCategoryType.ordinal()) {
            case 0:
                // Long.valueOf throws NumberFormatException when filterValue is not a decimal
                // number; the same holds for each id lookup below.
                Place place = WineDatabaseHelper.getPlaceDao().load(Long.valueOf(filterKey.filterValue));
                if (place != null && place.getName() != null) {
                    return place.getName();
                }
                break;
            case 1:
                // Here filterValue is used as the region part of a Locale and shown in the
                // language of the app's default locale. An empty display name falls through to the
                // error string.
                String displayCountry = new Locale(CoreApplication.defaultLocale.getLanguage(), filterKey.filterValue).getDisplayCountry();
                if (!TextUtils.isEmpty(displayCountry)) {
                    return displayCountry;
                }
                break;
            case 2:
                Grape grape = WineDatabaseHelper.getGrapeDao().load(Long.valueOf(filterKey.filterValue));
                if (grape != null && grape.getName() != null) {
                    return grape.getName();
                }
                break;
            case 3:
                Food food = WineDatabaseHelper.getFoodDao().load(Long.valueOf(filterKey.filterValue));
                if (food != null && food.getName() != null) {
                    return food.getName();
                }
                break;
            case 4:
                WineType wineType = WineDatabaseHelper.getWineTypeDao().load(Long.valueOf(filterKey.filterValue));
                if (wineType != null && wineType.getId() != null) {
                    // The loaded row's id is mapped to the other WineType model, and that model's
                    // short label is returned instead of a stored name.
                    return CheckoutUtils.getShortWineTypeLabel(com.soltator.databasemanager.othermodels.WineType.get(wineType.getId().intValue()), context);
                }
                break;
            case 5:
                WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().load(Long.valueOf(filterKey.filterValue));
                if (wineStyle != null && wineStyle.getName() != null) {
                    return wineStyle.getName();
                }
                break;
            case 6:
                ExpertReviewer expertReviewer = WineDatabaseHelper.daoSession.getExpertReviewerDao().load(Long.valueOf(filterKey.filterValue));
                if (expertReviewer != null && expertReviewer.getName() != null) {
                    return expertReviewer.getName();
                }
                break;
            case 7:
                Region region = WineDatabaseHelper.getRegionDao().load(Long.valueOf(filterKey.filterValue));
                if (region != null && region.getName() != null) {
                    return region.getName();
                }
                break;
            case 8:
                // This case changes the passed key: its filterType is set to TASTE before the raw
                // value is returned as the label.
                filterKey.filterType = FilterType.TASTE;
                label = filterKey.filterValue;
                if (label != null) {
                    return label;
                }
                break;
            case 9:
                label = filterKey.filterValue;
                if (label != null) {
                    return label;
                }
                break;
            case 10:
                return context.getString(R.string.filter_wsa);
            case 11:
                // Puts the raw value after the same string that case 10 returns, separated by a
                // space.
                return context.getString(R.string.filter_wsa) + " " + filterKey.filterValue;
            case 12:
                return context.getString(R.string.filter_natural);
            default:
                return context.getString(R.string.error);
        }
        return context.getString(R.string.error);
    }

    /**
     * Records the list's current order, so the first key goes to position 0, the next to 1, and so
     * on; append keeps the keys in ascending order.
     */
    public final synchronized void resetPositions(List<FilterKey> list) {
        this.itemsByPosition.clear();
        for (FilterKey filterKey : list) {
            SparseArray<FilterKey> sparseArray = this.itemsByPosition;
            sparseArray.append(sparseArray.size(), filterKey);
        }
    }

    /**
     * Reorders the given list in place so each recorded key sits at its recorded position again,
     * matching keys with equals through contains and indexOf. For example, with baseline [A, B]
     * and new list [B, A, C]: at i = 0, A is found at 1, removed and inserted at 0, giving [A, B,
     * C]; at i = 1, B is already at 1. Positions at or past the list's size are skipped, which
     * keeps add within range.
     */
    public final synchronized void restorePositions(List<FilterKey> list) {
        if (this.itemsByPosition.size() > 0) {
            for (int i = 0; i < this.itemsByPosition.size(); i++) {
                FilterKey filterKey = this.itemsByPosition.get(i);
                if (filterKey != null && i < list.size() && list.contains(filterKey) && list.indexOf(filterKey) != i) {
                    FilterKey filterKey2 = list.get(list.indexOf(filterKey));
                    list.remove(filterKey2);
                    list.add(i, filterKey2);
                }
            }
        }
    }

    /**
     * Exclusive keys get light text on the selected background; the return stops the plain style
     * from overwriting it.
     */
    public void applySelectionStyle(FilterViewHolder filterViewHolder, FilterKey filterKey) {
        if (filterKey.exclusive) {
            filterViewHolder.titleView.setTextColor(this.activity.getColor(R.color.white_text));
            filterViewHolder.titleView.setBackgroundResource(R.drawable.search_filter_item_selected_background);
            return;
        }
        filterViewHolder.titleView.setTextColor(this.activity.getColor(R.color.dark_text));
        filterViewHolder.titleView.setBackgroundResource(R.drawable.search_filter_item_background);
    }

    public int getItemLayoutId() {
        return R.layout.search_filter_item;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;
        FilterKey filterKey = this.items.get(position);
        filterViewHolder.titleView.setText(getFilterLabel(filterKey, this.activity));
        // A new listener is built on every bind so that it holds the key and holder this row now
        // shows.
        filterViewHolder.titleView.setOnClickListener(new ToggleClickListener(this, filterKey, filterViewHolder));
        applySelectionStyle(filterViewHolder, filterKey);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(this.activity).inflate(getItemLayoutId(), parent, false));
    }

    /**
     * isCategoryFilter true makes the new order the baseline; false moves keys back to their
     * recorded positions first. The size change then drives the notifications: going from 3 to 5
     * items sends inserted(3, 2) and then changed(0, 3), so the rows that existed before are
     * rebound.
     */
    public synchronized void setItems(List<FilterKey> newItems, boolean isCategoryFilter) {
        int size;
        List<FilterKey> oldItems = this.items;
        // A null old list counts as size 0, so every new item is reported as inserted.
        if (oldItems != null) {
            size = oldItems.size();
        } else {
            size = 0;
        }
        if (isCategoryFilter) {
            resetPositions(newItems);
        } else {
            restorePositions(newItems);
        }
        this.items = newItems;
        if (size > newItems.size()) {
            notifyItemRangeRemoved(newItems.size(), size - newItems.size());
        } else if (newItems.size() > size) {
            notifyItemRangeInserted(size, newItems.size() - size);
        }
        if (size > 0) {
            notifyItemRangeChanged(0, size);
        }
    }

    /**
     * Holds the views of one chip; this adapter reads only titleView.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final ImageView imageView;
        public final SpannableTextView titleView;

        public FilterViewHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.container);
            this.imageView = (ImageView) view.findViewById(R.id.image_view_left);
            this.titleView = (SpannableTextView) view.findViewById(R.id.title);
        }
    }
}
