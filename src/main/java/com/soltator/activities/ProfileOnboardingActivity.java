/*
 * Hosts a pager of onboarding pages for one task group, with the group, starting page and
 * auto-expanded flag all read from the intent extras. Without extras it closes at once. The
 * initial page and every later selection are each reported by running a ProfileOnboardingTracker
 * on a new single-thread executor. The close button's click handling is delegated to
 * ProfileOnboardingCloseListener.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import app.listeners.ProfileOnboardingCloseListener;
import app.listeners.ProfileOnboardingTracker;
import app.ui.adapters.OnboardingPagerAdapter;
import app.vintage.OnboardingProgress;

import java.util.concurrent.Executors;

import soltator.web.app.R;

public class ProfileOnboardingActivity extends BaseActivity {

    public static final int DEFAULT_PAGE = 0;

    public ViewPager viewPager;
    public CirclePageIndicator pageIndicator;
    public OnboardingPagerAdapter adapter;

    public OnboardingProgress.TaskGroup onboardingType;
    public boolean autoExpanded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_onboarding);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key yields DEFAULT_PAGE, so the pager starts on page 0.
            int initalPage = extras.getInt("initial page", DEFAULT_PAGE);
            onboardingType = (OnboardingProgress.TaskGroup) extras.getSerializable("onboarding type");
            autoExpanded = extras.getBoolean("auto expanded", false);

            viewPager = (ViewPager) findViewById(R.id.view_pager);
            pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            adapter = new OnboardingPagerAdapter(getSupportFragmentManager(), onboardingType, autoExpanded);
            viewPager.setAdapter(adapter);
            pageIndicator.setViewPager(viewPager);

            // The page is set before the listener is attached, so the initial page is not reported
            // through onPageSelected; it is reported on its own below.
            viewPager.setCurrentItem(initalPage);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Each selection gets its own executor, so tracking work runs off the main
                    // thread.
                    Executors.newSingleThreadExecutor().execute(new ProfileOnboardingTracker(ProfileOnboardingActivity.this, position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            Executors.newSingleThreadExecutor().execute(new ProfileOnboardingTracker(this, initalPage));

            findViewById(R.id.close).setOnClickListener(new ProfileOnboardingCloseListener(this));
        } else {
            // Without extras there is no task group to show, so the activity finishes, playing any
            // shared-element return transition.
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the current page under the same key the intent uses for the initial page.
        outState.putInt("initial page", viewPager.getCurrentItem());
    }
}
