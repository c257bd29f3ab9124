package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.vintage.SearchIntents;
import soltator.web.app.R;
import app.filter.FilterType;
import standin.rest.StandInTest;

/** The explore screens: the results of a filtered search. */
public class ExploreScreensTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        awaitQueuedJobs();
    }

    @Test
    public void exploreResultsListsTheWinesThatTheSearchFinds() throws Exception {
        // As the explore tab's search button opens it: a style and a price range.
        Intent intent = SearchIntents.createIntent(Arrays.asList(1L), null, null, null, null, null, null, null, 10f, 40f, null, null);
        ExploreResultsActivity results = Robolectric.buildActivity(ExploreResultsActivity.class, intent).setup().get();
        String shown = await(() -> {
            String texts = texts(results.recyclerView);
            return texts.contains("Colline Rosso 2019") ? texts : null;
        });
        assertTrue(shown, shown.contains("Tenuta Alta|") && shown.contains("310 ratings|"));
        assertEquals(2, results.resultCount);
        assertEquals(2, results.adapter.vintages.size());
    }

    @Test
    public void theStyleFilterOfTheExploreTabOpensTheFilterScreenOnItsStyleTab() throws Exception {
        // As the explore tab's "all styles" entry opens the results (WineFilterAdapter.startExploreResults).
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.ExploreResultsActivity")
                .putExtra("types", new java.util.ArrayList<Integer>()).putExtra("ARG_OPEN_STYLE_FILTER", true);
        Robolectric.buildActivity(ExploreResultsActivity.class, intent).setup();
        Intent filter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FilterType.STYLE, filter.getSerializableExtra("ARG_SELECTED_FILTER_TYPE"));

        FilterSelectActivity select = Robolectric.buildActivity(FilterSelectActivity.class, filter).setup().get();
        assertEquals(FilterType.STYLE, select.currentFilterType);
        assertTrue(texts(select.getWindow().getDecorView()).contains("Style|"));
        select.findViewById(R.id.done).performClick();
        assertTrue(select.isFinishing());
    }
}
