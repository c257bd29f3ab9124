/*
 * Opens the style, region, taste-search and grape screens as their callers would, after signing
 * in. Clicks are followed from list rows to the next screen through the application's
 * started-activity record. syncStyles must run first in the style and region tests, because it
 * fills the style catalogue and stores the three countries the browsers group under. The private
 * layout measures a recycler view at a fixed size so that its children exist and can be clicked.
 * It has to be called again whenever the list's data changes.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SearchView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import org.junit.Before;
import org.junit.Test;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.database.WineDatabaseHelper;
import app.jobs.SyncWineStylesJob;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The features part's screens, opened as their callers open them, loading through the stand-in. */
public class FeaturesScreensTest extends StandInTest {

    /** Android creates the manifest's providers before the application: Picasso's hands it the context. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Signs in and syncs the style catalogue (and its regions) as the profile does. */
    private static void syncStyles() throws Throwable {
        signInAsGuest();
        // Runs synchronously on this thread, so the styles and their regions are stored by the
        // time syncStyles returns.
        new SyncWineStylesJob().onRun();
        // The country picker stores the countries that the browser groups the styles under.
        WineDatabaseHelper.getCountryDao().insertOrReplace(new Country(1L, "us", "United States", 10, 1, null));
        WineDatabaseHelper.getCountryDao().insertOrReplace(new Country(2L, "fr", "France", 10, 1, null));
        WineDatabaseHelper.getCountryDao().insertOrReplace(new Country(3L, "es", "Spain", 10, 1, null));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void styleBrowserListsTheSyncedStylesAndOpensTheStylePage() throws Throwable {
        syncStyles();
        // The profile's "see all" opens the browser for styles.
        Intent browse = new Intent(RuntimeEnvironment.getApplication(), StyleBrowserActivity.class);
        browse.putExtra("object_type", ObjectTypeId.STYLE);
        StyleBrowserActivity browser = Robolectric.buildActivity(StyleBrowserActivity.class, browse).setup().get();
        assertEquals(Lifecycle.State.RESUMED, browser.getLifecycle().getCurrentState());
        RecyclerView list = browser.findViewById(R.id.recycler_view);
        // Without measuring and laying out, the recycler view has no children to click.
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Which style comes first is not fixed, so the title check below accepts either of two
        // names.
        list.getChildAt(0).performClick();
        // Lets the click's posted work run, so that the style page is started before the intent is
        // read.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        Intent page = nextStarted();
        assertEquals(StylePageDetailActivity.class.getName(), page.getComponent().getClassName());
        StylePageDetailActivity style = Robolectric.buildActivity(StylePageDetailActivity.class, page).setup().get();
        assertEquals(Lifecycle.State.RESUMED, style.getLifecycle().getCurrentState());
        String title = style.titleView.getText().toString();
        assertTrue(title, title.equals("Burgundy Pinot Noir") || title.equals("Napa Valley Cabernet Sauvignon"));
    }

    @Test
    public void regionPageOpensFromItsLinkBySlugAndAnUnknownStyleGoesToTheBrowser() throws Throwable {
        syncStyles();
        // The link is routed to the activity by class, and the screen resolves the slug at the end
        // of the path to region 11.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/wine-regions/bourgogne"));
        link.setClass(RuntimeEnvironment.getApplication(), RegionPageDetailActivity.class);
        RegionPageDetailActivity region = Robolectric.buildActivity(RegionPageDetailActivity.class, link).setup().get();
        assertEquals(11L, region.objectId);
        assertEquals("Bourgogne", region.titleView.getText().toString());

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), StylePageDetailActivity.class);
        // No synced style has id 999, so the screen finishes and starts the style browser instead.
        unknown.putExtra("object_id", 999L);
        StylePageDetailActivity style = Robolectric.buildActivity(StylePageDetailActivity.class, unknown).setup().get();
        assertTrue(style.isFinishing());
        Intent next = nextStarted();
        assertEquals(StyleBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ObjectTypeId.STYLE, next.getSerializableExtra("object_type"));
    }

    @Test
    public void tasteSearchFindsAStyleAndOpensItsSignalScreen() throws Throwable {
        syncStyles();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TasteProfileSearchActivity.class);
        TasteProfileSearchActivity search = Robolectric.buildActivity(TasteProfileSearchActivity.class, open).setup().get();
        ((SearchView) search.findViewById(R.id.taste_profile_search)).setQuery("pinot", true);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        View row = await(() -> {
            layout(list);
            // Waits for exactly one match, laying the list out again on each poll so that its
            // first child exists.
            return list.getAdapter().getItemCount() == 1 ? list.getChildAt(0) : null;
        });
        row.performClick();

        Intent signal = nextStarted();
        assertEquals(TasteProfileSearchSignalActivity.class.getName(), signal.getComponent().getClassName());
        // The signal screen receives the matched style's id, 2, the style named Burgundy Pinot
        // Noir.
        assertEquals(2L, signal.getLongExtra("taste profile search type id", 0));
        TasteProfileSearchSignalActivity signalScreen = Robolectric.buildActivity(TasteProfileSearchSignalActivity.class, signal).setup().get();
        assertEquals("Burgundy Pinot Noir", signalScreen.nameView.getText().toString());
    }

    @Test
    public void regionBrowserListsTheCountriesWhoseRegionsOpenTheirDetails() throws Throwable {
        syncStyles();
        // The taste profile's "see all" for regions opens it with no extras.
        RegionBrowserActivity browser = Robolectric.buildActivity(RegionBrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegionBrowserActivity.class)).setup().get();
        RecyclerView list = browser.findViewById(R.id.recycler_view);
        layout(list);
        // At the top level the list holds one row, the one country that has regions.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        layout(list);
        // Clicking the country replaces the list with its two regions, so the list must be laid
        // out again.
        assertEquals(2, list.getAdapter().getItemCount());
        // The second region is region 11, whose id the details intent carries.
        list.getChildAt(1).performClick();

        Intent details = nextStarted();
        assertEquals(RegionDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(11L, details.getLongExtra("object_id", 0));
    }

    @Test
    public void aStyleSearchThatMatchesNothingSaysSo() throws Throwable {
        syncStyles();
        Intent browse = new Intent(RuntimeEnvironment.getApplication(), StyleBrowserActivity.class);
        browse.putExtra("object_type", ObjectTypeId.STYLE);
        StyleBrowserActivity browser = Robolectric.buildActivity(StyleBrowserActivity.class, browse).setup().get();
        browser.searchView.setQuery("zinfandel", true);
        // Maps a non-empty list to null, so await keeps polling until the filter has emptied the
        // adapter.
        await(() -> browser.adapter.getItemCount() == 0 ? true : null);
        // The subtitle repeats the query that found nothing.
        assertTrue(browser.subtitle.getText().toString().contains("zinfandel"));
    }

    @Test
    public void theGrapeBrowserListsTheGrapesForANewUserAndAGrapeOpensItsPage() throws Throwable {
        signInAsGuest();
        // No style sync here: the browser has to find its grapes for a user who has only signed
        // in.
        awaitQueuedJobs();
        // The taste profile's "see all" for grapes opens the browser so.
        Intent browse = new Intent(RuntimeEnvironment.getApplication(), GrapeBrowserActivity.class);
        browse.putExtra("object_type", ObjectTypeId.GRAPE);
        GrapeBrowserActivity browser = Robolectric.buildActivity(GrapeBrowserActivity.class, browse).setup().get();
        RecyclerView list = browser.recyclerView;
        View pinot = await(() -> {
            layout(list);
            // await keeps polling while this yields null, until the Pinot Noir row has been bound.
            return clickableWithText(list, "Pinot Noir");
        });
        assertEquals(3, list.getAdapter().getItemCount());
        pinot.performClick();
        Intent page = nextStarted();
        assertEquals(GrapePageDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(5L, page.getLongExtra("object_id", 0));
        GrapePageDetailActivity grape = Robolectric.buildActivity(GrapePageDetailActivity.class, page).setup().get();
        // The title may be set after setup, so it is polled; contentEquals compares the
        // CharSequence directly.
        await(() -> "Pinot Noir".contentEquals(grape.titleView.getText()) ? true : null);
    }

    private static void layout(RecyclerView list) {
        // Exact specs of 1080 by 2000 pixels give the list a fixed size, whatever the size of the
        // test window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }
}
