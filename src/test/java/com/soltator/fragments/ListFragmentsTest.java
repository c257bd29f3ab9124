/*
 * Hosts each wine-screen fragment in the activity the app uses and waits for its API data to show.
 * Before each test, Picasso's provider is set up by hand. The winery test waits for the flipper to
 * show its content and for the red wines list to fill. The top-list test enters through the
 * redirect screen and follows the intent it starts. The taste test opens the filter screen on the
 * taste tab for red wine. The scan guide test opens the camera in wine-list mode and dismisses the
 * guide page.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.camera.CameraFragment;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.RedirectActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.activities.WineryDetailsActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import app.capture.ScanMode;
import app.filter.FilterType;
import app.ui.wine.ActivityLauncher;
import standin.rest.StandInTest;

/** The fragments of the wine screens, hosted as the app hosts them, load through the API. */
public class ListFragmentsTest extends StandInTest {

    @Before
    public void startPicasso() {
        // Robolectric does not create manifest providers, so Picasso's provider is built here to
        // hand it the context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void theWineryShowsItsRedWinesOnceSynced() throws Exception {
        signInAsGuest();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineryDetailsActivity.class).putExtra("winery_id", 81L);
        WineryDetailsActivity winery = Robolectric.buildActivity(WineryDetailsActivity.class, intent).setup().get();
        // The poll waits until the flipper shows child 1 before it looks for the fragments.
        await(() -> winery.viewFlipper.getDisplayedChild() == 1 ? true : null);
        // Both the fragment and its view are checked for null, so the poll returns only a fragment
        // whose view exists.
        WineryListFragment reds = await(() -> winery.redWinesFragment != null && winery.redWinesFragment.getView() != null ? winery.redWinesFragment : null);
        // A group count above zero shows that the expandable adapter has received wines.
        await(() -> reds.adapter.getGroupCount() > 0 ? true : null);
        View list = reds.getView();
        // The list is laid out before reading so that its rows exist as child views.
        layout(1920, list);
        assertTrue(texts(list), texts(list).contains("Reserva Tinto"));
    }

    @Test
    public void aTopListShowsItsRankedWines() throws Exception {
        signInAsGuest();
        // A review for vintage 9101 is stored so that the top list can show it under its wine.
        store("vintages/9101/reviews", "[{\"id\": 9150, \"note\": \"Dark cherry and spice\", \"rating\": 4.5,"
                + " \"vintage\": {\"id\": 9101, \"year\": \"2015\", \"name\": \"Reserva Tinto 2015\", \"wine_id\": 91},"
                + " \"user\": {\"id\": 9151, \"alias\": \"Ida Lund\", \"is_featured\": false, \"statistics\": {\"ratings_count\": 30, \"followers_count\": 2}}}]");
        // A pushed link to a top list that isn't stored yet: the redirect fetches it, then opens it.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), RedirectActivity.class).putExtra("list_id", "31");
        // The redirect activity is not kept; only the intent it starts after fetching list 31
        // matters.
        Robolectric.buildActivity(RedirectActivity.class, link).setup();
        // The fetch runs in the background, so the poll waits for the started intent.
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(TopListsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        TopListsDetailsActivity details = Robolectric.buildActivity(TopListsDetailsActivity.class, intent).setup().get();
        // topListFragment is read right after setup, so the activity must create it while it is
        // being set up.
        TopListsDetailsFragment fragment = details.topListFragment;
        await(() -> fragment.viewFlipper.getDisplayedChild() == 1 ? true : null);
        layout(1920, details.getWindow().getDecorView());
        assertTrue(texts(fragment.getView()), texts(fragment.getView()).contains("Reserva Tinto"));
        // Under the wine, its best review.
        await(() -> {
            // Each poll lays the window out again so that rows bound since the last poll are
            // searched too.
            layout(1920, details.getWindow().getDecorView());
            return texts(fragment.getView()).contains("Dark cherry and spice") ? true : null;
        });
    }

    @Test
    public void theTasteFilterShowsTheStructuresOfTheOneChosenWineType() throws Exception {
        signInAsGuest();
        // As the explore results open the filter screen on a filter's tab.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.soltator.activities.FilterSelectActivity")
                .putExtra("ARG_SELECTED_FILTER_TYPE", FilterType.TASTE)
                .putExtra("types", new ArrayList<>(Collections.singletonList(WineType.RED)));
        FilterSelectActivity select = Robolectric.buildActivity(FilterSelectActivity.class, intent).setup().get();
        TasteFragment taste = await(() -> {
            for (Fragment f : select.getSupportFragmentManager().getFragments()) {
                if (f instanceof TasteFragment && f.isResumed()) {
                    return (TasteFragment) f;
                }
            }
            return null;
        });
        // A red wine has an intensity, tannin, sweetness and acidity, and no fizziness.
        await(() -> taste.adapter.getItemCount() == 4 ? true : null);
        // The dimension list must be visible once the structures are in.
        assertEquals(View.VISIBLE, taste.dimensionList.getVisibility());
    }

    @Test
    public void theWineListScanGuideIsDismissedForGoodByItsOk() throws Exception {
        // Camera permission is granted first, so the capture screen starts with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A bare FragmentActivity acts as the caller, and the intent it starts is read back from
        // its shadow.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLauncher.openCaptureCamera(caller, ScanMode.WINE_LIST);
        // The intent that openCaptureCamera started is fed to a new capture activity.
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        CameraFragment cameraFragment = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        // Page 0 of the camera fragment's pager is the wine-list guide, and the poll waits for it
        // to be created.
        WineListFragment guide = (WineListFragment) await(() -> cameraFragment.pagerAdapter.getPage(0));
        // isActive starts false, and the OK click must switch it on.
        assertFalse(guide.isActive());

        clickableWithText(guide.getView(), "OK").performClick();
        assertTrue(guide.isActive());
        // The dismissal must be saved under wine_list_guide_dismissed, so it holds beyond this
        // screen.
        assertTrue(CoreApplication.instance.getWineListPreferences().getBoolean("wine_list_guide_dismissed", false));
    }
}
