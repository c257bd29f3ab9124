/*
 * Sets up the search screen's tabbed pager once it is run. It creates the tab adapter, attaches it
 * to the pager, links the tab strip to the pager and gives each tab a custom layout. Whether a
 * merchant is set decides if a page-change listener is added and if the tab strip is visible.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.soltator.activities.SearchWineActivity;

import app.ui.adapters.ProfileTabsAdapter;

import soltator.web.app.R;

public final class SearchPagerSetupRunnable implements Runnable
{
    public final SearchWineActivity activity;

    public SearchPagerSetupRunnable(SearchWineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        SearchWineActivity $this$run = activity;
        if($this$run.merchant == null)
        {
            // The page-change listener is added only when no merchant is set.
            $this$run.viewPager.addOnPageChangeListener(new SearchPageChangeListener($this$run));
        }

        $this$run.fragmentAdapter = new ProfileTabsAdapter(activity.getSupportFragmentManager(), activity, activity.merchant);
        activity.viewPager.setAdapter($this$run.fragmentAdapter);
        // A limit of 2 keeps up to two pages on each side of the current one alive.
        activity.viewPager.setOffscreenPageLimit(2);

        TabLayout $this$apply = activity.tabLayout;
        // With a merchant the tab strip is hidden, though the pager is still linked to it.
        $this$apply.setVisibility(activity.merchant == null ? View.VISIBLE : View.GONE);
        // setupWithViewPager creates tabs from the adapter, so the adapter must be set first or
        // there are no tabs to customise.
        $this$apply.setupWithViewPager(activity.viewPager);
        for(int i = 0, length = $this$apply.getTabCount(); i < length; i++)
        {
            TabLayout.Tab tab = $this$apply.getTabAt(i);
            if(tab != null)
            {
                // getTabAt can return null, so null tabs are skipped instead of failing.
                tab.setCustomView(R.layout.search_tab);
            }
        }
    }
}
