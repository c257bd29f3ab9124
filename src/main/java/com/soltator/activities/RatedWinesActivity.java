/*
 * Shows a user's rated wines in two swipeable tabs driven by RatedWinesPagerAdapter, with a tab
 * layout bound to the pager. onCreate reads the user id, SEO name and starting tab from the
 * intent, and closes at once if the user can't be identified. It also logs an analytics event each
 * time a page is selected. onResume asks the top-rated fragments' list adapters to redraw when
 * they exist.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.profile.LatestFragment;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.core.ratings.RatedWinesPagerAdapter;

import java.io.Serializable;

import soltator.web.app.R;

public class RatedWinesActivity extends BaseActivity {

    public long user_id;
    public String user_seo;
    public String tab;
    public RatedWinesPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rated_wines);

        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        final ViewPager viewPager = findViewById(R.id.view_pager);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        if (getIntent() != null) {
            // Missing extras leave user_id at 0 and the strings null, which the check below treats
            // as no user.
            user_id = getIntent().getLongExtra("arg_user_id", 0);
            user_seo = getIntent().getStringExtra("arg_user_seo");
            tab = getIntent().getStringExtra("TAB");
        }

        //Check incoming data
        if (user_id == 0 && TextUtils.isEmpty(user_seo)) {
            // Either a nonzero id or a non-empty SEO name is enough to continue; with neither,
            // nothing is set up.
            supportFinishAfterTransition();
            return;
        }
        //Setup adapter
        pagerAdapter = new RatedWinesPagerAdapter(getSupportFragmentManager(), user_id, user_seo);
        viewPager.setAdapter(pagerAdapter);

        // The user is read once from the local database by id. With only an SEO name the id is 0,
        // and a null result makes the event below log an empty string for the wine count.
        final User ratedUser = WineDatabaseHelper.getUserDao().load(user_id);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                Fragment fragment = pagerAdapter.getItem(position);
                // The payload alternates keys and values. The list name depends on whether the
                // page is a LatestFragment, and the count comes from the user's statistics when
                // they are loaded.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_LIST_SCREEN_SHOW, new Serializable[]{"List", fragment instanceof LatestFragment ? "User reviews - Latest" : "User reviews - Top rated", "Number of wines", ratedUser != null && ratedUser.getUserStatistics() != null ? ratedUser.getUserStatistics().getRatings_count() : ""});
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab created by setupWithViewPager gets the same custom layout.
            tabLayout.getTabAt(i).setCustomView(R.layout.rating_tab_view);
        }
        if (!TextUtils.isEmpty(tab) && "top".equals(tab)) {
            // Page index 1 is opened, with smooth scrolling, only when the TAB extra is exactly
            // top; otherwise the pager stays on its first page.
            viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        RatedWinesPagerAdapter adapter = pagerAdapter;

        if (adapter.topRatedFirst != null) {
            if (adapter.topRatedFirst.adapter != null)
                adapter.topRatedFirst.adapter.notifyDataSetChanged();
        }

        if (adapter.topRatedSecond != null) {
            if (adapter.topRatedSecond.adapter != null)
                adapter.topRatedSecond.adapter.notifyDataSetChanged();
        }
    }
}
