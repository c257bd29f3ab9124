/*
 * Opens the winery page with nothing but a winery id and waits for the child its view flipper
 * settles on. Child 1 means the winery is shown; child 2 means the load failed. Three cases are
 * covered: a winery with wines, one stored with an empty wine list, and id 404, for which nothing
 * is stored.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.rest.StandInTest;

/** The winery page, opened from the wine page with the winery's id: its name once its wines are in. */
public class WineryDetailsActivityTest extends StandInTest {

    @Before
    public void startPicasso() {
        // These tests do not sign in; only Picasso's provider is prepared for the images on the
        // page.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void showsTheWineryOnceItsWinesAreLoaded() throws Exception {
        WineryDetailsActivity winery = open(81L);
        // The winery's wines come in through the sync job, whose event fills the header.
        await(() -> winery.viewFlipper.getDisplayedChild() == 1 ? true : null);
        assertEquals("Bodega del Valle", winery.wineryNameText.getText().toString());
    }

    @Test
    public void showsAWineryThatHasNoWines() throws Exception {
        // Both the winery and an empty "[]" list of its wines are stored, so the page has to show
        // the name even though no wine arrives.
        store("wineries/83", "{\"id\": 83, \"name\": \"Casa Vazia\"}");
        store("wineries/83/wines", "[]");
        WineryDetailsActivity winery = open(83L);
        await(() -> winery.viewFlipper.getDisplayedChild() == 1 ? true : null);
        assertEquals("Casa Vazia", winery.wineryNameText.getText().toString());
    }

    @Test
    public void showsTheErrorViewWhenTheWineryIsUnknown() throws Exception {
        // Nothing is stored for 404, so the page falls to child 2 and shows the
        // network-connectivity title as its error message.
        WineryDetailsActivity winery = open(404L);
        await(() -> winery.viewFlipper.getDisplayedChild() == 2 ? true : null);
        assertEquals(winery.getString(soltator.web.app.R.string.networkconnectivity_title), winery.errorMessageText.getText().toString());
    }

    /**
     * Each test opens the page the same way, with only the winery_id extra.
     */
    private static WineryDetailsActivity open(long wineryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineryDetailsActivity.class).putExtra("winery_id", wineryId);
        return Robolectric.buildActivity(WineryDetailsActivity.class, intent).setup().get();
    }
}
