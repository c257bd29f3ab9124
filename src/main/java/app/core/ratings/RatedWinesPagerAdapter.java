/*
 * Pager adapter whose getItem builds each page on first request through withArguments, which
 * stores the user's id and seo in the fragment's arguments. It then keeps the page in a field, so
 * later calls for the same position return that same fragment. getCount fixes the pager at two
 * pages, and getPageTitle reads the tab titles from the application's resources.
 */
package app.core.ratings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltator.CoreApplication;
import com.soltator.profile.LatestFragment;
import com.soltator.profile.TopRatedFragment;

import soltator.web.app.R;

/**
 * The two pages of a user's rated wines: page 0 the latest ratings, page 1 the top rated. Each
 * page's fragment is made once and kept, so getItem can be asked for it again (for tracking)
 * without making a new one.
 */
public class RatedWinesPagerAdapter extends FragmentPagerAdapter {

    public final long userId;
    public final String userSeo;
    /** The latest-ratings page (a TopRatedFragment subclass), null until first asked for. */
    public TopRatedFragment topRatedFirst;
    /** The top-rated page, null until first asked for. */
    public TopRatedFragment topRatedSecond;

    public RatedWinesPagerAdapter(FragmentManager fm, long userId, String userSeo) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed
        // state; the other page stops at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.userId = userId;
        this.userSeo = userSeo;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (topRatedFirst == null) {
                topRatedFirst = withArguments(new LatestFragment());
            }
            return topRatedFirst;
        }
        // Any position other than 0, whether 1 or an out-of-range value, gets the top-rated page.
        if (topRatedSecond == null) {
            topRatedSecond = withArguments(new TopRatedFragment());
        }
        return topRatedSecond;
    }

    /**
     * Sets a fresh argument bundle holding userId and userSeo on the given fragment and returns
     * that same instance, so it can wrap a new fragment inline.
     */
    public TopRatedFragment withArguments(TopRatedFragment fragment) {
        Bundle args = new Bundle();
        args.putLong("arg_user_id", userId);
        args.putString("arg_user_seo", userSeo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CoreApplication.instance.getString(position == 0 ? R.string.rated_wines_tab_latest : R.string.rated_wines_tab_top_rated);
    }
}
