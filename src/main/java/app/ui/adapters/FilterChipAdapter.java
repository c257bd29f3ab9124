/*
 * Styles filter chips for the shared FilterAdapter. It supplies the chip layout and, for each
 * FilterKey, picks the text color and background from the exclusive flag. It picks an icon or
 * label from the display type. Values are parsed from the key's string filterValue, and any
 * exception during icon selection is swallowed after the colors have already been applied.
 */
package app.ui.adapters;

import android.view.View;
import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.views.R;
import com.soltator.views.ViewUtils;

import java.util.List;

import app.auth2.WineCategoryType;
import app.explorer.FilterKey;

public class FilterChipAdapter extends FilterAdapter {
    public FilterChipAdapter(FragmentActivity fragmentActivity, List<FilterKey> list, FilterAdapter.FilterListener filterListener) {
        super(fragmentActivity, list, filterListener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.wine_explorer_search_filter_item;
    }

    @Override
    public void applySelectionStyle(FilterAdapter.FilterViewHolder filterViewHolder, FilterKey filterKey) {
        // exclusive drives both the selected look here and the white icon variants chosen below,
        // so the two always match.
        if (filterKey.exclusive) {
            filterViewHolder.titleView.setTextColor(this.activity.getColor(R.color.white_text));
            filterViewHolder.container.setBackgroundResource(R.drawable.filter_chip_selected_background);
        } else {
            filterViewHolder.titleView.setTextColor(this.activity.getColor(R.color.dark_text));
            filterViewHolder.container.setBackgroundResource(R.drawable.filter_chip_background);
        }
        // The icon is made visible first because a recycled holder may have hidden it; only the
        // branches without an icon hide it again.
        filterViewHolder.imageView.setVisibility(View.VISIBLE);
        try {
            // A wine type uses its wine type id, a country its flag, a taste a structure dimension
            // name, a food its food id; all other display types hide the icon.
            int ordinal = filterKey.displayType.ordinal();
            if (ordinal == WineCategoryType.CATEGORYTYPE_WINES_TYPE.ordinal()) {
                // filterValue must hold an integer wine type id here; a non-numeric value throws,
                // and the catch leaves the icon as it was.
                WineType wineType = WineType.get(Integer.parseInt(filterKey.filterValue));
                if (filterKey.exclusive) {
                    filterViewHolder.imageView.setImageResource(ViewUtils.getWineTypeDrawableWhite20(wineType));
                } else {
                    filterViewHolder.imageView.setImageResource(ViewUtils.getWineTypeDrawable20(wineType));
                }
            } else if (ordinal != WineCategoryType.CATEGORYTYPE_COUNTRY.ordinal()) {
                if (ordinal != WineCategoryType.TASTE.ordinal()) {
                    if (ordinal != WineCategoryType.CATEGORYTYPE_FOOD.ordinal()) {
                        filterViewHolder.imageView.setVisibility(View.GONE);
                    } else {
                        // Food chips parse filterValue as a long food id, with the same white
                        // variant chosen for exclusive chips.
                        long foodId = Long.parseLong(filterKey.filterValue);
                        if (filterKey.exclusive) {
                            filterViewHolder.imageView.setImageResource(ViewUtils.getFoodDrawableWhite20(foodId));
                        } else {
                            filterViewHolder.imageView.setImageResource(ViewUtils.getFoodDrawableVector20(foodId));
                        }
                    }
                } else {
                    // Taste chips show no icon and instead replace the title with the label for
                    // the structure dimension named by filterValue. valueOf throws for an unknown
                    // name, which the catch absorbs. An ordinal above 4 leaves the title
                    // unchanged.
                    filterViewHolder.imageView.setVisibility(View.GONE);
                    int ordinal2 = StructureDimension.valueOf(filterKey.filterValue).ordinal();
                    if (ordinal2 == 0) {
                        filterViewHolder.titleView.setText(R.string.light_bold);
                    } else if (ordinal2 == 1) {
                        filterViewHolder.titleView.setText(R.string.smooth_tannic);
                    } else if (ordinal2 == 2) {
                        filterViewHolder.titleView.setText(R.string.dry_sweet);
                    } else if (ordinal2 == 3) {
                        filterViewHolder.titleView.setText(R.string.soft_acidic);
                    } else if (ordinal2 == 4) {
                        filterViewHolder.titleView.setText(R.string.gentle_fizzy);
                    }
                }
            } else {
                // For countries, filterValue is passed on as is to the flag lookup, without
                // parsing.
                filterViewHolder.imageView.setImageDrawable(ViewUtils.getCountryFlagDrawable(this.activity, filterKey.filterValue));
            }
        } catch (Exception ignored) {
        }
    }
}
