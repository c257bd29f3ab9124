/*
 * Click handler on the preference screen that logs two analytics events and opens the style search
 * screen for a result.
 */
package app.market.listeners;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;
import app.market.adapters.ProfileTabsAdapter;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity;

import java.io.Serializable;

public final class UserPreferenceStyleSearchListener implements View.OnClickListener {

    public final UserPreferenceActivity activity;

    public UserPreferenceStyleSearchListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserPreferenceActivity activity = this.activity;
        // The action event records the checked chip's tab title and the title of the pager's
        // current page as the subtab.
        Serializable[] actionPayload = new Serializable[]{"Action", "Add", "Tab", activity.getTabTitle(activity.chipGroup.getCheckedChipId()), "Subtab", ((ProfileTabsAdapter) activity.viewPager.getAdapter()).getTabTitle(activity.viewPager.getCurrentItem())};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_TASTE_ACTION, actionPayload);
        // The show event reuses the same tab title and marks the page as Search.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_TASTE_SHOW, new Serializable[]{"Tab", activity.getTabTitle(activity.chipGroup.getCheckedChipId()), "Page", "Search"});
        Intent intent = new Intent(activity, UserPreferenceStyleSearchActivity.class);
        // The search screen receives the current adapter's object type and the INTERESTED
        // preference group.
        intent.putExtra("object_type", ((ProfileTabsAdapter) activity.viewPager.getAdapter()).objectType);
        intent.putExtra("wine_preference_group", WinePreferenceGroup.INTERESTED);
        // Results come back to this activity under request code 10.
        activity.startActivityForResult(intent, 10);
    }
}
