/*
 * Jumps the user preference pager to its dislike tab with a smooth scroll. The page index comes
 * from ProfileTabsAdapter.indexOfTab, so it follows whatever tab order the adapter currently uses.
 */
package app.market.listeners;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.market.adapters.ProfileTabsAdapter;

public final class UserPreferenceDislikeClickListener implements View.OnClickListener {
    public final UserPreferenceActivity activity;

    public UserPreferenceDislikeClickListener(UserPreferenceActivity userPreferenceActivity) {
        this.activity = userPreferenceActivity;
    }

    @Override
    public final void onClick(View view) {
        ViewPager2 viewPager = this.activity.viewPager;
        viewPager.setCurrentItem(((ProfileTabsAdapter)viewPager.getAdapter()).indexOfTab(ProfileTabsAdapter.TabType.DISLIKE), true);
    }
}
