/*
 * Switches the profile pager to the tried tab with a smooth scroll, asking the adapter for that
 * tab's position. The adapter must be a ProfileTabsAdapter, or the cast fails.
 */
package app.market.listeners;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.elbevik.activities.UserPreferenceActivity;

import app.market.adapters.ProfileTabsAdapter;

public final class TriedClickListener implements View.OnClickListener {
    public final UserPreferenceActivity activity;

    public TriedClickListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        ViewPager2 viewPager = activity.viewPager;
        ProfileTabsAdapter adapter = (ProfileTabsAdapter) viewPager.getAdapter();
        viewPager.setCurrentItem(adapter.indexOfTab(ProfileTabsAdapter.TabType.TRIED), true);
    }
}
