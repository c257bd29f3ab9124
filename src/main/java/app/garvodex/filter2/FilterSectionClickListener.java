/*
 * Starts a search or opens a filter screen when a section row is tapped. The item's type decides
 * the branch, and its value carries the chosen wine type, food or style. Single-choice branches
 * wrap that one value in a list and call the parent's search with the matching explore source. The
 * other two branches open explore results with a flag naming the filter to show.
 */
package app.garvodex.filter2;

import android.view.View;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.main.explore.ExploreSource;

import java.util.ArrayList;

public class FilterSectionClickListener implements View.OnClickListener {
    public final WineFilterAdapter.FilterItemAdapter parentListener;
    public final WineFilterAdapter.FilterItem item;

    public FilterSectionClickListener(final WineFilterAdapter.FilterItemAdapter parentListener, final WineFilterAdapter.FilterItem item) {
        this.parentListener = parentListener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // dispatch on the position of the item's section type
        switch (item.type.ordinal()) {
            // Each case assumes item.value has the class it is cast to, so type constants and
            // values must stay paired; reordering the constants would send rows to another branch.
            case 0: {
                ArrayList<WineType> types = new ArrayList<>(1);
                types.add((WineType) item.value);
                parentListener.search(types, null, null, ExploreSource.TYPE);
                break;
            }
            case 1: {
                ArrayList<Long> foodIds = new ArrayList<>(1);
                foodIds.add(((Food) item.value).getId());
                parentListener.search(null, foodIds, null, ExploreSource.FOOD);
                break;
            }
            case 2: {
                WineFilterAdapter.FilterItemAdapter.startExploreResults(parentListener, "ARG_OPEN_FOOD_PAIRING_FILTER");
                break;
            }
            case 3: {
                ArrayList<Long> idKeys = new ArrayList<>(1);
                idKeys.add(((WineStyle) item.value).getId());
                parentListener.search(null, null, idKeys, ExploreSource.STYLE);
                break;
            }
            case 4: {
                WineFilterAdapter.FilterItemAdapter.startExploreResults(parentListener, "ARG_OPEN_STYLE_FILTER");
                break;
            }
        }
    }
}
