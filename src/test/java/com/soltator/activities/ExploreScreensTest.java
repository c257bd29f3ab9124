/*
 * Opens the explore results screen with search intents built as the app's entry points build them.
 * It reads the shown rows and filter chips through texts() after layout. Before each test,
 * Picasso's provider is registered, a guest signs in and queued jobs are awaited. One test goes
 * from the results to the filter screen and back, driving the results' lifecycle by hand so the
 * changed search is picked up on restart.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.main.explore.ExploreSource;
import app.vintage.SearchIntents;
import com.soltator.databasemanager.othermodels.WineType;
import soltator.web.app.R;
import app.filter.FilterType;
import standin.rest.StandInTest;

/** The explore screens: the results of a filtered search. */
public class ExploreScreensTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // PicassoProvider is the content provider that hands Picasso its context, so images can
        // load under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        // Waits for the jobs queued by the sign-in, so they do not mix with the search's loading.
        awaitQueuedJobs();
    }

    @Test
    public void exploreResultsListsTheWinesThatTheSearchFinds() throws Exception {
        // As the explore tab's search button opens it: red wines in a price range.
        Intent intent = SearchIntents.createIntent(null, Arrays.asList(WineType.RED), null, null, null, null, null, null, 10f, 40f, null, null);
        // The search takes red as its only type and a price range of 10 to 40, with the other
        // criteria null.
        ExploreResultsActivity results = Robolectric.buildActivity(ExploreResultsActivity.class, intent).setup().get();
        // Until the red wine's row is shown the lambda gives null and await keeps waiting.
        String shown = await(() -> {
            String texts = texts(results.recyclerView);
            return texts.contains("Colline Rosso 2019") ? texts : null;
        });
        // The winery name and rating count must be on the rows and the white wine must be absent.
        // The shown texts serve as the failure message.
        assertTrue(shown, shown.contains("Tenuta Alta|") && shown.contains("310 ratings|") && !shown.contains("Colline Bianco"));
        // Only the red wine matches, so one result is counted and one vintage is held by the
        // adapter.
        assertEquals(1, results.resultCount);
        assertEquals(1, results.adapter.vintages.size());
    }

    @Test
    public void theRedChipOfTheResultsShowsItsWineTypeIcon() throws Exception {
        Intent intent = SearchIntents.createIntent(null, Arrays.asList(WineType.RED), null, null, null, null, null, null, 10f, 40f, null, null);
        ExploreResultsActivity results = Robolectric.buildActivity(ExploreResultsActivity.class, intent).setup().get();
        // The chips live in the header, so the test first waits for the single result.
        await(() -> results.adapter.vintages.size() == 1 ? true : null);
        // Laying out the window at 1920 gives the chip row children to read.
        layout(1920, results.getWindow().getDecorView());
        // The first chip is the red one, the search's only type.
        android.view.View chip = ((android.view.ViewGroup) results.adapter.headerHolder.filterList).getChildAt(0);
        assertTrue(texts(chip), texts(chip).contains("Red|"));
        android.widget.ImageView icon = chip.findViewById(R.id.image_view_left);
        assertEquals(android.view.View.VISIBLE, icon.getVisibility());
        assertTrue(icon.getDrawable() != null);
    }

    @Test
    public void whiteTakenOffOnTheFilterScreenReachesTheResultsStoppedUnderIt() throws Exception {
        // Both red and white are searched, so two vintages are expected.
        Intent intent = SearchIntents.createIntent(null, Arrays.asList(WineType.RED, WineType.WHITE), null, null, null, null, null, null, 10f, 40f, null, null);
        // The controller is kept so the results can be paused, stopped, restarted and resumed by
        // hand around the filter screen.
        ActivityController<ExploreResultsActivity> controller = Robolectric.buildActivity(ExploreResultsActivity.class, intent).setup();
        ExploreResultsActivity results = controller.get();
        await(() -> results.adapter.vintages.size() == 2 ? true : null);
        // The header's chips name the search's types.
        layout(1920, results.getWindow().getDecorView());
        String chips = texts(results.adapter.headerHolder.filterList);
        assertTrue(chips, chips.contains("Red|") && chips.contains("White|"));
        // The results' type tab opens the filter screen, which covers (and so stops) the results.
        results.onClick(results.adapter.headerHolder.filterTabs, FilterType.TYPE);
        // The filter screen is built from the intent the results started.
        FilterSelectActivity select = Robolectric.buildActivity(FilterSelectActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The return later runs restart and resume on the stopped results.
        controller.pause().stop();
        // The type page's White chip, bound and clicked as its row is (filter_layout's list has no layout manager yet): White goes off.
        RecyclerView typeChips = await(() -> select.pagerAdapter.currentFragment != null ? select.pagerAdapter.currentFragment.recyclerView : null);
        RecyclerView.Adapter rows = typeChips.getAdapter();
        for (int i = 0; i < rows.getItemCount(); i++) {
            // Each row gets a fresh view holder with a FrameLayout as parent, since the list does
            // not create rows itself.
            RecyclerView.ViewHolder row = rows.createViewHolder(new android.widget.FrameLayout(select), rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            // Only the row reading "White" is clicked, which takes white off the search.
            if (texts(row.itemView).contains("White|")) {
                row.itemView.performClick();
            }
        }
        // After the click only red remains in the filter screen's search.
        assertEquals(Arrays.asList(WineType.RED), select.search.getWine_types());
        // Done closes the filter screen with the changed search.
        select.findViewById(R.id.done).performClick();
        // Restart and resume are where the results pick up the changed search.
        controller.restart().resume();
        // The scene transition to the filter screen holds the results' layout until it ends, which it never does here.
        ((android.view.ViewGroup) results.getWindow().getDecorView()).suppressLayout(false);
        // Each try lays out again, and the wait ends once one result is counted and the red wine
        // is shown.
        String shown = await(() -> {
            layout(1920, results.getWindow().getDecorView());
            String texts = texts(results.recyclerView);
            return results.resultCount == 1 && texts.contains("Colline Rosso 2019") ? texts : null;
        });
        // The white wine must be gone from the rows.
        assertTrue(shown, !shown.contains("Colline Bianco"));
    }

    @Test
    public void resultsOfOneStyleThatIsNotStoredOpen() throws Exception {
        // As a link opens them: one style, whose id the local database does not hold.
        Intent intent = SearchIntents.createIntent(Arrays.asList(987654L), null, null, null, null, null, null, null, 10f, 40f, null, null)
                .putExtra("main_filter", ExploreSource.STYLE);
        // A style id such as 987654 that no stored style holds must not make the screen close
        // itself.
        ExploreResultsActivity results = Robolectric.buildActivity(ExploreResultsActivity.class, intent).setup().get();
        assertFalse(results.isFinishing());
    }

    @Test
    public void theStyleFilterOfTheExploreTabOpensTheFilterScreenOnItsStyleTab() throws Exception {
        // As the explore tab's "all styles" entry opens the results (WineFilterAdapter.startExploreResults).
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.ExploreResultsActivity")
                .putExtra("types", new java.util.ArrayList<Integer>()).putExtra("ARG_OPEN_STYLE_FILTER", true);
        // With the open-style-filter flag set, setup alone starts the filter screen.
        Robolectric.buildActivity(ExploreResultsActivity.class, intent).setup();
        Intent filter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent asks for the style tab.
        assertEquals(FilterType.STYLE, filter.getSerializableExtra("ARG_SELECTED_FILTER_TYPE"));

        FilterSelectActivity select = Robolectric.buildActivity(FilterSelectActivity.class, filter).setup().get();
        // Built from that intent, the filter screen selects the style tab and shows its label.
        assertEquals(FilterType.STYLE, select.currentFilterType);
        assertTrue(texts(select.getWindow().getDecorView()).contains("Style|"));
        select.findViewById(R.id.done).performClick();
        // Done closes the filter screen.
        assertTrue(select.isFinishing());
    }
}
