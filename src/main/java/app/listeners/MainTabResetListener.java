/*
 * When market settings change, discards the main screen's first tab fragment and rebuilds the tab
 * pager. It finds the fragment by its pager tag and removes it through the adapter's fragment
 * manager. It then resets the adapter and reapplies the tab icons, so the first tab is created
 * again.
 */
package app.listeners;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.activities.MainActivity;

import app.market.actions.MarketSettingsManager;
import app.ui.adapters.TabPagerAdapter;

public final class MainTabResetListener implements MarketSettingsManager.MarketSettingsListener {
    public final MainActivity mainActivity;

    @Override
    public final void onMarketSettingsChanged() {
        this.mainActivity.pagerAdapter.getFragment(0);
        TabPagerAdapter pagerAdapter = this.mainActivity.pagerAdapter;
        ViewGroup viewGroup = this.mainActivity.viewPager;
        long position = (long) 0;
        StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        sb.append(viewGroup.getId());
        sb.append(":");
        sb.append(position);
        // The tag has the form android:switcher:<pager view id>:0, which is the form
        // FragmentPagerAdapter gives the item with id 0. For a pager id of 2131 the tag is
        // android:switcher:2131:0.
        Fragment fragment = pagerAdapter.fragmentManager.findFragmentByTag(sb.toString());
        if (fragment != null) {
            FragmentManager fragmentManager = pagerAdapter.fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            // commit schedules the removal rather than running it at once; if no fragment carries
            // the tag, nothing is removed.
            transaction.commit();
        }
        this.mainActivity.resetAdapter();
        this.mainActivity.setTabIcons();
    }

    public MainTabResetListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
