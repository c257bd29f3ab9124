/*
 * Tests the profile's onboarding flow: the pager that shows one task card per page, and the sheet
 * on the profile tab that lists the tasks and opens the pager. openOnboarding builds the pager
 * with the extras a tap on the sheet sends, and shownPage waits for the page in front to settle.
 * The tests share a page order, where index 1 is SCAN_LABEL and index 2 is SEARCH_WINE. The third
 * test shows the sheet's search row asking for that same index 2. Done state and onboarding
 * switches are read from the app's wine-list preferences, so they are written before the screens
 * are built.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ProfileOnboardingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.capture.ScanMode;
import app.vintage.OnboardingProgress;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The profile's onboarding cards: the pager of tasks that the profile's onboarding list opens. */
public class ProfileOnboardingTest extends StandInTest {

    /** The onboarding pager at the page, as a tap on the profile's onboarding list opens it (ProfileOnboardingClickListener). */
    private static ProfileOnboardingActivity openOnboarding(int page) throws Exception {
        signInAsGuest();
        // The three extras are the ones the sheet's tap writes, as the third test checks. BASIC
        // selects the five-task group, and "auto expanded" is off.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileOnboardingActivity.class)
                .putExtra("initial page", page).putExtra("onboarding type", OnboardingProgress.TaskGroup.BASIC).putExtra("auto expanded", false);
        // setup() drives the activity through create, start and resume, so the pager's fragments
        // already exist when this returns.
        return Robolectric.buildActivity(ProfileOnboardingActivity.class, intent).setup().get();
    }

    /**
     * Returns the pager page the user sees, once its done-or-button state is set; the lambda
     * returns null until then.
     */
    private static ProfileOnboardingPagerFragment shownPage(ProfileOnboardingActivity screen) throws Exception {
        return await(() -> {
            for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // The pager keeps neighbouring pages resumed too, so the user-visible hint is what
                // singles out the current one.
                if (f instanceof ProfileOnboardingPagerFragment && f.isResumed() && f.getUserVisibleHint()) {
                    // The page shows its button or its done text once its task is checked.
                    ProfileOnboardingPagerFragment page = (ProfileOnboardingPagerFragment) f;
                    // Equal visibilities mean the page has not yet applied its task check, so null
                    // keeps the wait going.
                    return page.actionButton.getVisibility() != page.completeText.getVisibility() ? page : null;
                }
            }
            return null;
        });
    }

    @Test
    public void theScanLabelCardOpensTheLabelCamera() throws Exception {
        ProfileOnboardingActivity screen = openOnboarding(1);
        assertEquals(Lifecycle.State.RESUMED, screen.getLifecycle().getCurrentState());
        // Five is the size of the BASIC task group, and it matches the item count of the sheet in
        // the third test.
        assertEquals(5, screen.adapter.getCount());
        ProfileOnboardingPagerFragment page = shownPage(screen);
        assertEquals(OnboardingProgress.OnboardingTask.SCAN_LABEL, page.actionType);
        assertEquals(screen.getString(R.string.profile_onboarding_scan_label), ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, page.actionButton.getVisibility());
        assertEquals(screen.getString(R.string.profile_onboarding_scan_label_button), page.actionButton.getText().toString());

        // The permission is granted before the click so the button starts the camera at once,
        // unlike the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.actionButton.performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureCameraActivity.class.getName(), camera.getComponent().getClassName());
        // SINGLE is the scan mode the label card asks the camera for.
        assertEquals(ScanMode.SINGLE, camera.getSerializableExtra("arg_mode"));
    }

    @Test
    public void aDoneTaskShowsDoneInsteadOfItsButtonAndTheCameraWaitsForPermission() throws Exception {
        // Written before the pager opens, so page 2 is built with SEARCH_WINE already marked done.
        CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile onboarding SEARCH_WINE", true).apply();
        ProfileOnboardingActivity screen = openOnboarding(2);
        ProfileOnboardingPagerFragment searchPage = shownPage(screen);
        assertEquals(OnboardingProgress.OnboardingTask.SEARCH_WINE, searchPage.actionType);
        assertEquals(View.GONE, searchPage.actionButton.getVisibility());
        assertEquals(View.VISIBLE, searchPage.completeText.getVisibility());

        // Without the camera permission the scan card asks for it and opens nothing yet.
        screen.viewPager.setCurrentItem(1, false);
        // Right after the page switch, shownPage can still return the search page, so this waits
        // until the scan card is the one in front.
        ProfileOnboardingPagerFragment scanPage = await(() -> {
            ProfileOnboardingPagerFragment shown = shownPage(screen);
            return shown.actionType == OnboardingProgress.OnboardingTask.SCAN_LABEL ? shown : null;
        });
        scanPage.actionButton.performClick();
        Intent asked = shadowOf(screen).getNextStartedActivity();
        // With no camera permission, the click starts the system permission request instead of the
        // camera.
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        assertEquals(Manifest.permission.CAMERA, asked.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // Nothing else was started, so the camera did not open alongside the request.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theProfilesOnboardingSheetListsTheTasksAndOpensTheTappedOne() throws Exception {
        signInAsGuest();
        // Onboarding is on (the remote flag, set through the app's tweak overrides) and the profile
        // has decided to show the first tasks' progress, as it does for a user with no ratings.
        CoreApplication.instance.getWineListPreferences().edit().putString("tweaks override", "{\"profile_onboarding\": \"1\"}")
                .putBoolean("display onboarding progress", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 of the main pager is the profile tab.
        main.viewPager.setCurrentItem(3, false);
        // Waits until the fragment at index 3 is a ProfileFragment and its view is bound, since
        // onboardingProgressBackground stays null before that.
        ProfileFragment profile = await(() -> main.pagerAdapter.getFragment(3) instanceof ProfileFragment
                && ((ProfileFragment) main.pagerAdapter.getFragment(3)).onboardingProgressBackground != null ? (ProfileFragment) main.pagerAdapter.getFragment(3) : null);
        assertEquals(View.VISIBLE, profile.onboardingGroup.getVisibility());
        profile.onboardingProgressBackground.performClick();
        ProfileOnboardingFragment sheet = await(() -> {
            for (androidx.fragment.app.Fragment f : profile.getChildFragmentManager().getFragments()) {
                // The sheet counts only once its adapter holds rows; the rows of an empty sheet
                // cannot be tapped yet.
                if (f instanceof ProfileOnboardingFragment && ((ProfileOnboardingFragment) f).adapter.getItemCount() > 0) {
                    return (ProfileOnboardingFragment) f;
                }
            }
            return null;
        });
        assertEquals(OnboardingProgress.TaskGroup.BASIC, sheet.onboardingType);
        assertEquals(5, sheet.adapter.getItemCount());
        String searchTask = main.getString(R.string.profile_onboarding_search_wine);
        View row = await(() -> clickableWithText(sheet.getView(), searchTask));
        row.performClick();
        Intent pager = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileOnboardingActivity.class.getName(), pager.getComponent().getClassName());
        // The search row opens the pager at index 2, the same page the second test finds
        // SEARCH_WINE on.
        assertEquals(2, pager.getIntExtra("initial page", -1));
        assertEquals(OnboardingProgress.TaskGroup.BASIC, pager.getSerializableExtra("onboarding type"));
    }
}
