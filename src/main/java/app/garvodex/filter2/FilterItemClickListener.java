/*
 * Opens the picker screen that matches a tapped filter row and seeds it with the selections
 * already in the current search. The filter type is the string resource id of the row's title. The
 * search and the selected wine types come from the row adapter's listener, which must be a
 * SearchFilterState. Each picker is started for a result with its own request code, which Android
 * hands back to onActivityResult so the caller can tell which picker returned. A type that matches
 * none of the branches does nothing.
 */
package app.garvodex.filter2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.garvodex.activities.FilterSelectCountryActivity;
import com.soltator.garvodex.activities.FilterSelectFoodPairingActivity;
import com.soltator.garvodex.activities.FilterSelectRegionalStyleActivity;
import com.soltator.garvodex.activities.FilterSelectVintageActivity;

import app.main.wineexplorer.filter.FilterState.SearchFilterState;

import java.util.ArrayList;

public class FilterItemClickListener implements View.OnClickListener {
    public final FilterTypeAdapter.ShowAllViewHolder viewHolder;
    public final int filterType;

    public FilterItemClickListener(final FilterTypeAdapter.ShowAllViewHolder viewHolder, int filterType) {
        this.viewHolder = viewHolder;
        this.filterType = filterType;
    }

    @Override
    public void onClick(View view) {
        // The row's context is cast to Activity because startActivityForResult lives there, so the
        // row must be shown inside an activity context.
        Activity activity = (Activity)viewHolder.itemView.getContext();

        if(filterType == R.string.filter_header_regional_style){
            Intent i = new Intent(viewHolder.itemView.getContext(), FilterSelectRegionalStyleActivity.class);
            ArrayList<Long> styleIds = ((SearchFilterState)viewHolder.adapter.listener).search.getWine_style_ids();
            // Each selection is added only when non-null, so an unset filter reaches the picker as
            // a missing extra rather than a null list.
            if (styleIds != null) i.putExtra("selected_regional_styles", styleIds);
            ArrayList<String> countryCodes = ((SearchFilterState)viewHolder.adapter.listener).search.getCountry_codes();
            if (countryCodes != null) i.putStringArrayListExtra("selected_country_codes", countryCodes);
            // The regional style and country pickers both receive the style ids, the country codes
            // and the selected wine types.
            i.putExtra("selected_wine_types",((SearchFilterState)viewHolder.adapter.listener).fragment.basicFilter.filterHelper.getSelectedWineTypes());

            activity.startActivityForResult(i, 4);
        }else if(filterType == R.string.food_pairing){
            Intent i = new Intent(activity, FilterSelectFoodPairingActivity.class);
            ArrayList<Long> foodIds = ((SearchFilterState)viewHolder.adapter.listener).search.getFood_pairing_ids();
            if (foodIds != null) i.putExtra("selected_food_ids", foodIds);

            activity.startActivityForResult(i, 5);
        }else if(filterType == R.string.filter_grape){
            Intent i = new Intent();
            // The grape picker is resolved by class name inside this application's package rather
            // than by class reference.
            i.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.activities.SelectGrapesActivity");
            ArrayList<Long> grapeIds = ((SearchFilterState)viewHolder.adapter.listener).search.getGrape_ids();
            if (grapeIds != null) {
                // The id list is unboxed into a primitive long array for the grapes_list extra,
                // e.g. [3, 7] becomes {3, 7}; a null element in the list would fail at unboxing.
                long[] grapeIdArray = new long[grapeIds.size()];
                int index = 0;
                for (Long nextId : grapeIds) {
                    grapeIdArray[index] = nextId.longValue();
                    index++;
                }
                i.putExtra("grapes_list", grapeIdArray);
            }

            ((Activity)viewHolder.itemView.getContext()).startActivityForResult(i, 1);
        }else if(filterType == R.string.country){
            Intent i = new Intent(activity, FilterSelectCountryActivity.class);
            ArrayList<String> countryCodes = ((SearchFilterState)viewHolder.adapter.listener).search.getCountry_codes();
            if (countryCodes != null) i.putStringArrayListExtra("selected_country_codes", countryCodes);

            ArrayList<Long> styleIds = ((SearchFilterState)viewHolder.adapter.listener).search.getWine_style_ids();
            if (styleIds != null) i.putExtra("selected_regional_styles", styleIds);

            i.putExtra("selected_wine_types", ((SearchFilterState)viewHolder.adapter.listener).fragment.basicFilter.filterHelper.getSelectedWineTypes());

            activity.startActivityForResult(i, 2);
        }else if(filterType == R.string.filter_vintage){
            Intent i = new Intent(activity, FilterSelectVintageActivity.class);
            ArrayList<Integer> vintageYears = ((SearchFilterState)viewHolder.adapter.listener).search.getWine_years();
            if (vintageYears != null) i.putIntegerArrayListExtra("selected_vintage_years", vintageYears);

            activity.startActivityForResult(i, 3);
        }
    }
}
