/*
 * Builds one FlurpFragment per pager page from three parallel lists that share an index: the
 * adventure, challenge and flurp type at position i all go to page i. getCount uses only the
 * adventures list, so challenges and flurpTypes need at least as many entries or getItem throws
 * IndexOutOfBoundsException.
 */
package adventure.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.wine_adventure.models.FlurpType;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FlurpPagerAdapter extends FragmentStatePagerAdapter {

    public final List<UserAdventure> adventures;
    public final ArrayList<Challenge> challenges;
    public final ArrayList<FlurpType> flurpTypes;

    public final boolean showFab;

    public FlurpPagerAdapter(FragmentManager fm, ArrayList<UserAdventure> adventures, ArrayList<Challenge> challenges, ArrayList<FlurpType> flurpTypes, boolean showFab) {
        // Behavior 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(fm, 0);
        this.adventures = adventures;
        this.challenges = challenges;
        this.flurpTypes = flurpTypes;
        this.showFab = showFab;
    }

    @Override
    public Fragment getItem(int i) {
        UserAdventure userAdventure = adventures.get(i);
        Challenge challenge = challenges.get(i);
        FlurpType flurpType = flurpTypes.get(i);
        int total = adventures.size();
        boolean fab = showFab;
        // Reading TAG initializes FlurpFragment before it is created
        String tag = FlurpFragment.TAG;
        // Everything the fragment needs travels in its arguments, because the state adapter may
        // destroy off-screen fragments and rebuild them through getItem. index, total and fab are
        // boxed to Integer and Boolean to fit putSerializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_WINE_USER_ADVENTURE", userAdventure);
        bundle.putSerializable("ARG_CHALLENGE", challenge);
        bundle.putSerializable("flurp type", flurpType);
        bundle.putSerializable("index", i);
        bundle.putSerializable("total", total);
        bundle.putSerializable("fab", fab);
        Fragment fragment = new FlurpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return adventures.size();
    }
}
