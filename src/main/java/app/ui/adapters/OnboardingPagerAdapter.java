/*
 * Builds the onboarding pages for a ViewPager from a task group. getStep maps a page index to an
 * onboarding task. getItem turns that task into a ProfileOnboardingPagerFragment carrying the
 * task's illustration, title, description, button text and background curve. getCount sets the
 * page count by group, so the indices getStep sees run from 0 to 4 for BASIC and from 0 to 3
 * otherwise. The showDescription flag is passed unchanged to every page.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;

import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.views.R;

import app.vintage.OnboardingProgress;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * A null group gives an empty pager, because getCount returns 0 for it.
     */
    public final OnboardingProgress.TaskGroup type;
    public final boolean showDescription;

    public OnboardingPagerAdapter(final FragmentManager manager, final OnboardingProgress.TaskGroup type, final boolean showDescription) {
        // Passes 1 with the manager as the FragmentStatePagerAdapter constructor's second argument.
        super(manager, 1);
        this.type = type;
        this.showDescription = showDescription;
    }

    @Override
    public Fragment getItem(final int i) {
        Fragment hint = null;

        // getStep never returns null, so the switch below always has a task to dispatch on.
        final OnboardingProgress.OnboardingTask step = getStep(type, i);

        switch (step) {
            // CREATE_PROFILE pages, and any task without its own case, use this entry. The
            // illustration drawables come from the views module's R, while the strings and curves
            // come from the app's R.
            default:
                hint = ProfileOnboardingPagerFragment.newInstance(OnboardingProgress.OnboardingTask.CREATE_PROFILE, R.drawable.profile_onboarding_profile, soltator.web.app.R.string.profile_onboarding_create_profile, soltator.web.app.R.string.profile_onboarding_create_profile_description, soltator.web.app.R.string.profile_onboarding_create_profile_button, soltator.web.app.R.drawable.profile_onboarding_curve_1, showDescription);
                break;
            // Each case passes its own task, illustration, title, description and button strings.
            // Curve drawables are shared between tasks; for example, curve_5 serves both SET_PREF
            // and WISHLIST_WINE.
            case SCAN_LABEL:
                hint = ProfileOnboardingPagerFragment.newInstance(OnboardingProgress.OnboardingTask.SCAN_LABEL, R.drawable.profile_onboarding_scan, soltator.web.app.R.string.profile_onboarding_scan_label, soltator.web.app.R.string.profile_onboarding_scan_label_description, soltator.web.app.R.string.profile_onboarding_scan_label_button, soltator.web.app.R.drawable.profile_onboarding_curve_2, showDescription);
                break;
            case SEARCH_WINE:
                hint = ProfileOnboardingPagerFragment.newInstance(OnboardingProgress.OnboardingTask.SEARCH_WINE, R.drawable.profile_onboarding_search, soltator.web.app.R.string.profile_onboarding_search_wine, soltator.web.app.R.string.profile_onboarding_search_wine_description, soltator.web.app.R.string.profile_onboarding_search_wine_button, soltator.web.app.R.drawable.profile_onboarding_curve_3, showDescription);
                break;
            case RATE_WINE:
                hint = ProfileOnboardingPagerFragment.newInstance(OnboardingProgress.OnboardingTask.RATE_WINE, R.drawable.profile_onboarding_rate, soltator.web.app.R.string.profile_onboarding_rate_wine, soltator.web.app.R.string.profile_onboarding_rate_wine_description, soltator.web.app.R.string.profile_onboarding_rate_wine_button, soltator.web.app.R.drawable.profile_onboarding_curve_4, showDescription);
                break;
            case SET_PREF:
                hint = ProfileOnboardingPagerFragment.newInstance(OnboardingProgress.OnboardingTask.SET_PREF, R.drawable.profile_onboarding_prefs, soltator.web.app.R.string.profile_onboarding_set_pref, soltator.web.app.R.string.profile_onboarding_set_pref_description, soltator.web.app.R.string.profile_onboarding_set_pref_button, soltator.web.app.R.drawable.profile_onboarding_curve_5, showDescription);
                break;
            case WISHLIST_WINE:
                hint = ProfileOnboardingPagerFragment.newInstance(OnboardingProgress.OnboardingTask.WISHLIST_WINE, R.drawable.profile_onboarding_wishlist, soltator.web.app.R.string.profile_onboarding_wishlist_wine, soltator.web.app.R.string.profile_onboarding_wishlist_wine_description, soltator.web.app.R.string.profile_onboarding_wishlist_wine_button, soltator.web.app.R.drawable.profile_onboarding_curve_5, showDescription);
                break;
            case SCAN_LIST:
                hint = ProfileOnboardingPagerFragment.newInstance(OnboardingProgress.OnboardingTask.SCAN_LIST, R.drawable.profile_onboarding_winelist, soltator.web.app.R.string.profile_onboarding_scan_list, soltator.web.app.R.string.profile_onboarding_scan_list_description, soltator.web.app.R.string.profile_onboarding_scan_list_button, soltator.web.app.R.drawable.profile_onboarding_curve_2, showDescription);
                break;
            case FOLLOW_USER:
                hint = ProfileOnboardingPagerFragment.newInstance(OnboardingProgress.OnboardingTask.FOLLOW_USER, R.drawable.profile_onboarding_follow, soltator.web.app.R.string.profile_onboarding_follow_user, soltator.web.app.R.string.profile_onboarding_follow_user_description, soltator.web.app.R.string.profile_onboarding_follow_user_button, soltator.web.app.R.drawable.profile_onboarding_curve_4, showDescription);
                break;
            case COMPARE_WINES:
                hint = ProfileOnboardingPagerFragment.newInstance(OnboardingProgress.OnboardingTask.COMPARE_WINES, R.drawable.profile_onboarding_compare, soltator.web.app.R.string.profile_onboarding_compare_wines, soltator.web.app.R.string.profile_onboarding_compare_wines_description, soltator.web.app.R.string.profile_onboarding_compare_wines_button, soltator.web.app.R.drawable.profile_onboarding_curve_3, showDescription);
                break;
        }

        return hint;
    }

    /**
     * Reads the type argument rather than the field. Example for BASIC: 0 gives CREATE_PROFILE, 1
     * SCAN_LABEL, 2 SEARCH_WINE, 3 RATE_WINE and 4 SET_PREF; an index outside 1 to 4 falls back to
     * CREATE_PROFILE.
     */
    public OnboardingProgress.OnboardingTask getStep(OnboardingProgress.TaskGroup type, final int i) {
        // Starting value kept for BASIC index 0, for out-of-range BASIC indices, and for every
        // index of a group that is neither BASIC nor LEVEL_UP.
        OnboardingProgress.OnboardingTask step = OnboardingProgress.OnboardingTask.CREATE_PROFILE;

        if (OnboardingProgress.TaskGroup.BASIC.equals(type)) {
            switch (i) {
                case 1:
                    step = OnboardingProgress.OnboardingTask.SCAN_LABEL;
                    break;
                case 2:
                    step = OnboardingProgress.OnboardingTask.SEARCH_WINE;
                    break;
                case 3:
                    step = OnboardingProgress.OnboardingTask.RATE_WINE;
                    break;
                case 4:
                    step = OnboardingProgress.OnboardingTask.SET_PREF;
                    break;
            }
        } else if (OnboardingProgress.TaskGroup.LEVEL_UP.equals(type)) {
            // Index 0 falls to the default branch here, so pages 0 to 3 are SCAN_LIST,
            // COMPARE_WINES, FOLLOW_USER and WISHLIST_WINE; any other index also gives SCAN_LIST.
            switch (i) {
                case 1:
                    step = OnboardingProgress.OnboardingTask.COMPARE_WINES;
                    break;
                case 2:
                    step = OnboardingProgress.OnboardingTask.FOLLOW_USER;
                    break;
                case 3:
                    step = OnboardingProgress.OnboardingTask.WISHLIST_WINE;
                    break;
                default:
                    step = OnboardingProgress.OnboardingTask.SCAN_LIST;
                    break;
            }
        }

        return step;
    }

    @Override
    public int getCount() {
        if (type == null) return 0;
        // BASIC has five pages and any other non-null group has four, so a group other than BASIC
        // or LEVEL_UP shows four CREATE_PROFILE pages.
        return OnboardingProgress.TaskGroup.BASIC.equals(type) ? 5 : 4;
    }
}
