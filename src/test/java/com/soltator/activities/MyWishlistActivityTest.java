/*
 * Checks that the wish-list screen lists only the current user's wishlisted vintages. A guest
 * signs in, and the test waits for the jobs that the sign-in queued. Each of two vintages is then
 * fetched through the API's details call and saved locally. Each also gets a UserVintage row for
 * the current user, and only 9101's row carries a wishlisted date. The screen is built from a
 * plain intent, as the profile row starts it, and is laid out again until its list shows the wine.
 */
package com.soltator.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.VintageHelper;
import standin.rest.StandInTest;

/** The user's wish list opens as the profile's wish list row opens it and lists the wishlisted wines only. */
public class MyWishlistActivityTest extends StandInTest {

    @Test
    public void listsTheWishlistedWines() throws Exception {
        // Registers the provider that the image loader gets its context from, so rows that load
        // images don't fail in the test environment.
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        // Lets the sign-in's queued work finish before the vintages and rows below are written.
        awaitQueuedJobs();
        for (long id : new long[] {9101, 9102}) {
            VintageHelper.saveVintage(ApiClient.getInstance().getService().getVintageDetails(String.valueOf(id), true, null, false, null, null, null).execute().body(), false);
            UserVintage mine = new UserVintage();
            mine.setUser_id(CoreApplication.getCurrentUserId());
            mine.setVintage_id(id);
            mine.setCreated_at(new Date());
            // Only the 2015 is on the wish list.
            mine.setWishlisted_at(id == 9101 ? new Date() : null);
            // 9102's row keeps a null wishlisted_at, so it is the one the screen must leave out.
            WineDatabaseHelper.getUserVintageDao().insert(mine);
        }
        MyWishlistActivity screen = Robolectric.buildActivity(MyWishlistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWishlistActivity.class)).setup().get();
        // The lambda lays out and reads again on every try, because a RecyclerView only builds its
        // rows during layout. It yields null until the wine's name appears, so shown holds the
        // settled rows.
        String shown = await(() -> {
            layout(1920, screen.getWindow().getDecorView());
            String rows = texts(screen.listFragment.recyclerView);
            return rows.contains("Reserva Tinto") ? rows : null;
        });
        // The shown text doubles as the failure message, so a failed check prints what the list
        // held.
        assertTrue(shown, shown.contains("2015"));
        assertFalse(shown, shown.contains("2018"));
    }
}
