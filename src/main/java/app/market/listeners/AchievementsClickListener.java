/*
 * Switches the profile pager to the achievements tab with a smooth scroll, looking up that tab's
 * position from the pager's adapter instead of using a fixed index.
 */
package app.market.listeners;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.market.adapters.ProfileTabsAdapter;

public final class AchievementsClickListener implements View.OnClickListener {
    public final UserPreferenceActivity activity;

    public AchievementsClickListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ViewPager2 viewPager = activity.viewPager;
        // The pager's adapter must be a ProfileTabsAdapter, or the cast fails.
        ProfileTabsAdapter adapter = (ProfileTabsAdapter) viewPager.getAdapter();
        viewPager.setCurrentItem(adapter.indexOfTab(ProfileTabsAdapter.TabType.ACHIEVEMENTS), true);
    }
}
