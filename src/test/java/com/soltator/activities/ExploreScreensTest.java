package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import app.vintage.SearchIntents;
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
}
