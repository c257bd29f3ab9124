/*
 * Supplies the tab titles and descriptions for the grape preference tabs of a profile, on top of a
 * ProfileTabsAdapter set up for the GRAPE object type. Both methods pick the text by the TabType
 * ordinal: ordinals 2 and 3 have fixed strings. Every other ordinal falls to the tried tab, whose
 * description is built from a pair of counts.
 */
package app.market.adapters;

import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import soltator.web.app.R;

import app.market.actions.WinePreferenceQueries;

/**
 * Adapter for grape preferences.
 */
public class GrapeStyleAdapter extends ProfileTabsAdapter {

    public GrapeStyleAdapter(FragmentActivity activity) {
        super(activity, ObjectTypeId.GRAPE);
    }

    @Override
    public String getTabName(TabType type) {
        // Ordinal 3 gives the not-for-you title, 2 gives the liked title, and any other ordinal
        // gives the tried title.
        switch (type.ordinal()) {
            case 3:
                return CoreApplication.instance.getString(R.string.not_for_you);
            case 2:
                return CoreApplication.instance.getString(R.string.grapes_you_like);
            default:
                return CoreApplication.instance.getString(R.string.grapes_you_tried);
        }
    }

    @Override
    public String getTabDescription(TabType type) {
        String description;
        switch (type.ordinal()) {
            case 2:
                description = CoreApplication.instance.getString(R.string.you_like_sub);
                break;
            case 3:
                description = CoreApplication.instance.getString(R.string.grapes_not_for_you_sub);
                break;
            // The default branch runs the count query on every call. The pair's first and second
            // values fill the two placeholders of grapes_you_tried_sub, in that order.
            default:
                // Get rated grape counts
                Pair countPair =
                        WinePreferenceQueries.countUserRatedGrapes(CoreApplication.getCurrentUserId());

                // Format the description with the counts
                description = CoreApplication.instance.getString(
                        R.string.grapes_you_tried_sub,
                        countPair.first,
                        countPair.second);
        }
        return description;
    }
}
