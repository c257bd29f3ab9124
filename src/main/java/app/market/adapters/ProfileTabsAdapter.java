/*
 * Supplies fragments for a ViewPager2 of profile tabs whose order lives in the tabs list. The list
 * starts empty and is rebuilt by refreshTabs, which puts ACHIEVEMENTS first only when
 * StyleSection.hasStyles() is true, followed by TRIED, LIKE and DISLIKE. createFragment maps the
 * tab at a position to its fragment and passes the object type and, for some tabs, the current
 * user id. getItemCount, createFragment, getTab and refreshTabs lock the adapter before touching
 * the list. Subclasses supply each tab's name and description.
 */
package app.market.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.fragments.AchievementsFragment;
import com.soltator.elbevik.fragments.DislikeFragment;
import com.soltator.elbevik.fragments.LikeFragment;
import com.soltator.elbevik.fragments.TriedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for the achievements, tried, liked and disliked tabs.
 */
public abstract class ProfileTabsAdapter extends FragmentStateAdapter {

    public enum TabType {
        ACHIEVEMENTS, TRIED, LIKE, DISLIKE
    }

    /**
     * Empty until refreshTabs runs, so the pager shows no pages before that; it never holds more
     * than four entries.
     */
    public final List<TabType> tabs = new ArrayList<>(4);
    public final ObjectTypeId objectType;

    public ProfileTabsAdapter(FragmentActivity activity, ObjectTypeId objectTypeId) {
        super(activity.getSupportFragmentManager(), activity.getLifecycle());
        this.objectType = objectTypeId;
    }

    @Override
    public synchronized int getItemCount() {
        return tabs.size();
    }

    @Override
    public Fragment createFragment(int position) {
        TabType tab;
        synchronized (this) {
            // The tab is read under the lock, and the fragment is built after the lock is
            // released.
            tab = tabs.get(position);
        }
        switch (tab) {

            case ACHIEVEMENTS:
                // No current user or address gives a null country; the user id is still passed.
                return AchievementsFragment.newInstance(MainApplication.getCurrentUser() != null && MainApplication.getCurrentUser().getAddress() != null
                        ? MainApplication.getCurrentUser().getAddress().country : null, CoreApplication.getCurrentUserId());
            case TRIED: {
                long userId = CoreApplication.getCurrentUserId();
                Bundle bundle = new Bundle();
                // The tried tab's bundle carries the object type under object_type_id and the
                // current user id under arg_user_id; the like and dislike tabs get only the type.
                bundle.putSerializable("object_type_id", objectType);
                bundle.putLong("arg_user_id", userId);
                Fragment fragment = new TriedFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            case LIKE: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object_type_id", objectType);
                Fragment fragment = new LikeFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            // Because default shares the DISLIKE case, every path through the switch returns a
            // fragment.
            default:
            case DISLIKE: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object_type_id", objectType);
                Fragment fragment = new DislikeFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        }
    }

    @Override
    public void onBindViewHolder(FragmentViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        holder.getItemId();
    }

    /**
     * Returns fixed English titles, separate from getTabName; an out-of-range position or any
     * other exception gives an empty string.
     */
    public String getTabTitle(int position) {
        try {
            switch (tabs.get(position)) {
                case ACHIEVEMENTS:
                    return "Achievements";
                case TRIED:
                    return "Tried";
                case LIKE:
                    return "Liked";
                case DISLIKE:
                    return "Disliked";
            }

        } catch (Exception ignore) {
        }
        return "";
    }

    /**
     * Returns the tab at the given position.
     */
    public TabType getTab(int position) {
        synchronized (this) {
            return tabs.get(position);
        }
    }

    /**
     * Rebuilds the tab order from scratch: with styles it is ACHIEVEMENTS, TRIED, LIKE, DISLIKE at
     * 0 to 3, and without them TRIED moves to 0.
     */
    public synchronized void refreshTabs() {
        tabs.clear();
        if (StyleSection.hasStyles()) {
            tabs.add(TabType.ACHIEVEMENTS);
        }
        tabs.add(TabType.TRIED);
        tabs.add(TabType.LIKE);
        tabs.add(TabType.DISLIKE);
    }

    /**
     * Returns -1 for a tab that is not present, such as ACHIEVEMENTS when there are no styles;
     * LIKE is at 2 with styles and at 1 without.
     */
    public int indexOfTab(TabType tab) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tab.equals(tabs.get(i))) {
                return i;
            }
        }

        return -1;
    }

    public abstract String getTabName(TabType type);

    public abstract String getTabDescription(TabType type);
}
