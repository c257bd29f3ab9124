/*
 * Click handler that jumps the preference pager to the LIKE tab with a smooth scroll.
 */
package app.market.listeners;

import android.view.View;

import app.market.adapters.ProfileTabsAdapter;
import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class UserPreferenceLikeTabListener implements View.OnClickListener {

    public final UserPreferenceActivity activity;

    public UserPreferenceLikeTabListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The pager's adapter must be a ProfileTabsAdapter; the tab index is looked up at click
        // time rather than fixed.
        this.activity.viewPager.setCurrentItem(((ProfileTabsAdapter) this.activity.viewPager.getAdapter())
                .indexOfTab(ProfileTabsAdapter.TabType.LIKE), true);
    }
}
