/*
 * Drives the wine page of vintage 9101 under Robolectric. Setup signs in, saves the vintage
 * fetched through the API, stores one ranked review and builds VintageDetailsActivity with
 * setup(), so every test starts from a resumed page. Tests reach rows of the page's RecyclerView
 * through scrolledTo, which scrolls a further 300 pixels on each await poll. The server's stored
 * records are read back to check what the page sent. The rating test plays the review screen
 * itself and feeds its result back to the page, and the last test holds an avatar's stream open
 * across a clear of the friends row.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.views.FriendsView;
import com.soltator.views.WineRating;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;

import app.api.ApiClient;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The wine page of a wine that is not in My Wines: its rows on screen, rating it from its stars, and its review tabs. */
public class WinePageRatingTest extends StandInTest {

    private VintageDetailsActivity page;

    /** The seeded vintage's page, opened as a search result opens it. */
    @Before
    public void openWinePage() throws Exception {
        // Both providers are set up before sign-in and before the page is built; the Facebook one
        // is created under the authority given here.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        // The search's lookup signal goes through WorkManager, which keeps one instance a JVM.
        if (WorkManagerImpl.getInstance() == null) {
            Robolectric.setupContentProvider(WorkManagerInitializer.class, "soltator.web.app.workmanager-init");
        }
        signInAsGuest();
        // Runs before the save, so that the sign-in's queued work is done before the saved vintage
        // goes into the wine tables.
        awaitQueuedJobs();
        // Fetches vintage 9101 synchronously with execute() and saves the body locally, so the
        // page finds it by the id put in the intent.
        VintageHelper.saveVintage(ApiClient.getInstance().getService()
                .getVintageDetails("9101", true, null, false, null, null, null).execute().body(), false);
        // The ranked review whose note the two review-tab tests wait for.
        store("wines/91/reviews/_ranked/8101", "{\"id\": 8101, \"rating\": 4.5, \"note\": \"Plum and spice\", \"user\": {\"id\": 7101, \"alias\": \"Ann Top\", \"is_featured\": false}}");
        // VINTAGE_ID goes in as a long, 9101L, the same id as the saved vintage.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class)
                .putExtra("VINTAGE_ID", 9101L).putExtra("FROM_SCREEN", TrackingSource.GLOBAL_SEARCH);
        page = Robolectric.buildActivity(VintageDetailsActivity.class, intent).setup().get();
    }

    /** The page's view of the id once the list has scrolled it into view, else null. */
    private View scrolledTo(int id) {
        // Each call scrolls 300 pixels further, so an await that polls this moves down the list
        // until the row is laid out. A view that exists but is not shown counts as not found.
        page.recyclerView.scrollBy(0, 300);
        layout(1920, page.recyclerView);
        View view = page.recyclerView.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    @Test
    public void aRatingGivenFromTheStarsIsSavedAndShowsOnThePage() throws Exception {
        // The user taps the fourth of the five stars.
        View stars = await(() -> scrolledTo(R.id.wine_rating_unrated));
        // 0.7 of the width falls in the fourth fifth of the bar (0.6 to 0.8), so the tap rates 4.
        // The DOWN at time 0 and the UP at 100 at the same point make a tap.
        float x = stars.getWidth() * 0.7f;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, 1, 0));
        // Robolectric records the started activity instead of running it, so the test builds
        // ReviewActivity from the recorded intent and plays the review itself.
        ShadowActivity.IntentForResult rate = shadowOf(page).getNextStartedActivityForResult();
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, rate.intent).setup().get();
        review.reviewInput.setText("Dark fruit, long finish");
        assertTrue(shadowOf(review).clickMenuItem(R.id.action_save));
        // Waits until the save has finished the review screen, so its result code and intent are
        // set before they are read.
        await(() -> review.isFinishing() ? true : null);

        // Hands the review's result back to the page, as the system would on return.
        shadowOf(page).receiveResult(rate.intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());

        // The wine is now the user's, with the review posted on it; the page shows its stars and note.
        assertEquals(Long.valueOf(9101), page.userVintage.getVintage_id());
        // The posted review is read back from the server's store under the new user vintage's id
        // and its local review's id.
        String posted = read("user_vintages/" + page.userVintage.getId() + "/reviews/" + page.userVintage.getLocal_review().getId()).toString();
        // The rating is stored as the string "4.0", from the tap at 0.7 of the width; the posted
        // JSON is the failure message.
        assertTrue(posted, posted.contains("\"rating\":\"4.0\"") && posted.contains("Dark fruit, long finish"));
        // After the rating, the page shows a rated row whose stars show exactly 4 (tolerance 0).
        assertEquals(4f, ((WineRating) await(() -> scrolledTo(R.id.wine_rating))).getRating(), 0f);
        await(() -> {
            scrolledTo(R.id.header_text);
            return texts(page.recyclerView).contains("Dark fruit, long finish") ? true : null;
        });
    }

    @Test
    public void laidOutOnAPhoneThePageShowsItsToolbarAboveTheRowsOfItsSections() throws Exception {
        // Lays out the whole window, not the list only, so the toolbar and the list get positions
        // that can be compared.
        View stars = await(() -> {
            layout(1920, page.getWindow().getDecorView());
            View view = page.recyclerView.findViewById(R.id.wine_rating_unrated);
            return view != null && view.isShown() ? view : null;
        });
        int[] toolbar = new int[2], list = new int[2], rate = new int[2];
        page.toolbar.getLocationInWindow(toolbar);
        page.recyclerView.getLocationInWindow(list);
        stars.getLocationInWindow(rate);
        // The toolbar has a height, and its bottom (top y plus height) sits at or above the list's
        // top.
        assertTrue(page.toolbar.getHeight() > 0 && toolbar[1] + page.toolbar.getHeight() <= list[1]);
        // The stars' bottom lies within the list's bottom edge, so the row is not cut off.
        assertTrue(stars.getHeight() > 0 && rate[1] + stars.getHeight() <= list[1] + page.recyclerView.getHeight());
        assertTrue(texts(page.recyclerView).contains("Reserva Tinto 2015"));
    }

    @Test
    public void theReviewTabsShowTheWinesHelpfulReviews() throws Exception {
        await(() -> {
            scrolledTo(R.id.tabs);
            return texts(page.recyclerView).contains("Plum and spice") ? true : null;
        });
    }

    @Test
    public void theFriendsRowOfTheReviewTabsShowsNoAvatarThatArrivesAfterItWasCleared() throws Exception {
        FriendsView friends = await(() -> {
            scrolledTo(R.id.tabs);
            // The friends row is taken from the review binder's header once the tabs show the
            // stored review's note.
            return texts(page.recyclerView).contains("Plum and spice") ? (FriendsView) page.userReviewBinder.headerView.findViewById(R.id.friends) : null;
        });
        // A rebind of the tabs clears the row while an avatar of the load before is still coming in.
        Uri avatar = Uri.parse("content://soltator.test/avatar.png");
        // The latch holds the avatar's stream on the loader thread until after clear(), so the
        // image arrives after the row was cleared.
        CountDownLatch cleared = new CountDownLatch(1);
        Thread[] loader = new Thread[1];
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        shadowOf(page.getContentResolver()).registerInputStreamSupplier(avatar, () -> {
            // Records the thread that reads the stream, for the join below.
            loader[0] = Thread.currentThread();
            try {
                cleared.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return new ByteArrayInputStream(png);
        });
        // The load starts, clear() runs while the stream is blocked, and countDown then lets the
        // image through.
        friends.addFriendImage(avatar);
        friends.clear();
        cleared.countDown();
        // Waits until a thread has asked for the stream, then joins it, so the late image has been
        // handled before the row is drawn.
        await(() -> loader[0]).join();
        int[] avatars = {0};
        // A canvas whose four-argument drawBitmap only counts its calls; a count of 0 means the
        // row drew no avatar.
        friends.draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                avatars[0]++;
            }
        });
        assertEquals(0, avatars[0]);
    }
}
