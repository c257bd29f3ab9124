/*
 * Supplies the four fragments of a tab pager by position and tracks the live instance for each
 * position in a SparseArray, so callers can reach a page through getFragment. Entries are added
 * when the pager instantiates an item and removed when it destroys one. refreshPages removes
 * fragments already attached to a container, found through FragmentPagerAdapter's tag format, so
 * the pager calls getItem again when it next instantiates them.
 */
package app.ui.adapters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.elbevik.EvdazoFragment;
import com.soltator.garvodex.fragments.GarvoDexFragment;

import app.market.actions.MarketSettingsManager;
import app.util.AppUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public SparseArray<Fragment> fragments = new SparseArray<>();
    public EvdazoFragment.TopShopItem topShopItem = null;
    public FragmentManager fragmentManager;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * Returns true when the current market has either of the two flags, and the first tab then
     * shows EvdazoFragment instead of TopListsFragment.
     */
    public static boolean shouldShowMerchandising() {
        final MarketSettings marketSettings = MarketSettingsManager.getMarketSettings2();
        return marketSettings.getHas_vc()||marketSettings.getHas_deals();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            // The default label shares case 0, so any position outside 1 to 3 gets the first tab.
            case 0:
            default:
                if (shouldShowMerchandising()) {
                    Bundle bundle = new Bundle();
                    // topShopItem is placed in the arguments only when the fragment is created, so
                    // setting it later doesn't reach an existing page.
                    bundle.putSerializable("top_shop_item", topShopItem);
                    Fragment fragment = new EvdazoFragment();
                    fragment.setArguments(bundle);
                    return fragment;
                } else
                    return new TopListsFragment();
            case 1:
                return new GarvoDexFragment();
            case 2:
                return new HomeFeedFragment();
            case 3:
                return ProfileFragment.newInstance(CoreApplication.getCurrentUserId(), null, false);
        }
    }

    public void refreshPages(ViewGroup container) {
        for (int i = 0; i < 4; i++) {
            // The tag reads android:switcher:<container id>:<item id>, and the item id equals the
            // position because getItemId isn't overridden here. Each removal is committed
            // separately, and commit runs asynchronously.
            final Fragment fragment = fragmentManager.findFragmentByTag(AppUtils.newBuilderWith("android:switcher:").append(container.getId()).append(":").append((long) i).toString());
            if (fragment != null) {
                final FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        }
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may reattach a fragment already held by the FragmentManager instead of
        // calling getItem, so recording the result here covers both cases.
        Object f = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) f);
        return f;
    }

    @Override
    public int getCount() {
        // Must stay in step with the switch cases and with the loop bound in refreshPages.
        return 4;
    }
}
