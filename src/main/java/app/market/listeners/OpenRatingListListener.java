/*
 * Click handler that opens the rating list screen with the profile's current filter map, forcing
 * sort option 0 and, for grape profiles, asking that screen to hide blended wines.
 */
package app.market.listeners;

import android.content.Intent;
import android.view.View;

import app.filters.FilterCategory;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class OpenRatingListListener implements View.OnClickListener {
    public final PreferenceProfileDetailBaseActivity activity;

    public OpenRatingListListener(PreferenceProfileDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        startRatingListActivity(activity);
    }

    private void startRatingListActivity(final PreferenceProfileDetailBaseActivity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.activities.RatingListActivity");
        HashMap<FilterCategory, ArrayList<String>> filters = activity.getFilterMap();
        // This replaces any SORT entry already in the map returned by getFilterMap, and the single
        // value is wrapped in an ArrayList because the map's values are typed as ArrayList.
        filters.put(FilterCategory.SORT, new ArrayList<>(Collections.singletonList(String.valueOf(0))));
        if (ObjectTypeId.GRAPE.equals(activity.getObjectType())) {
            intent.putExtra("HIDE_BLENDED", true);
        }
        // The map travels as a Serializable extra, so every key and list in it must be
        // serializable to reach the target screen.
        intent.putExtra("sort_and_filter_selection", filters);
        activity.startActivity(intent);
    }
}
