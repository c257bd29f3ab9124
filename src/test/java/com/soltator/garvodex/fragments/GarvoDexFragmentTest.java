package com.soltator.garvodex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.garvodex.filter.FilterAdapter2;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The explore tab: a tap on it in the main screen shows its filters. */
public class GarvoDexFragmentTest extends StandInTest {

    @Test
    public void theExploreTabShowsItsFilters() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        main.tabLayout.getTabAt(1).select();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        assertEquals(1, main.viewPager.getCurrentItem());
        Fragment shown = main.pagerAdapter.getFragment(1);
        assertTrue(shown instanceof GarvoDexFragment && shown.isResumed());
        RecyclerView list = shown.getView().findViewById(R.id.recycler_view);
        FilterAdapter2 filters = (FilterAdapter2) list.getAdapter();
        assertEquals(filters, ((GarvoDexFragment) shown).adapter);
        assertTrue(filters.getItemCount() >= 3);
        assertEquals(FilterAdapter2.Section.BASIC_FILTER, filters.itemTypeForPosition(1));
    }
}
