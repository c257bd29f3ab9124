/*
 * Checks the screens that write a user's wine data and posts back to the server: ReviewActivity,
 * AddWineActivity, the photo capture and story posting pair, and EditWineForWineListActivity. Each
 * test signs in as guest, seeds the local greenDAO tables through WineDatabaseHelper or the
 * gallery provider, opens the screen with the extras its caller would pass, and then checks both
 * the result handed back and what reached the server, read raw through stored() or read(). Server
 * writes happen on queued jobs or background threads, so every check of them waits with await. The
 * nested Gallery provider stands in for the device's media store with one picture.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.facebook.internal.FacebookInitProvider;
import com.soltator.fragments.MediaStoreFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** Logging another bottle of a wine from its action sheet, reviewing a logged wine, finding the wine of a scanned wine list's line, and posting a new story from the feed. */
public class LogAndPostScreensTest extends StandInTest {

    /** What the stand-in answers at the path, as text. */
    private static String stored(String path) throws Exception {
        try (java.util.Scanner all = new java.util.Scanner(new java.net.URL(api.baseUrl() + path).openStream(), "UTF-8")) {
            // An error status makes openStream throw instead, such as FileNotFoundException for a
            // 404, which the story test relies on.
            return all.useDelimiter("\\A").next();
        }
    }

    @Test
    public void reviewStoresTheRatingAndNoteOnTheLoggedWine() throws Exception {
        // Registered under the app's authority before sign-in, so the SDK's init provider is in
        // place when the screen needs it.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        signInAsGuest();
        // Letting the sign-in's queued jobs finish first keeps them from clearing the local wine
        // tables after the insert below.
        awaitQueuedJobs();
        UserVintage logged = new UserVintage();
        // Server id 4343 is what places the review at user_vintages/4343/reviews.
        logged.setId(4343L);
        logged.setVintage_id(101L);
        // insert returns the new local row id, which the screen takes as LOCAL_USER_VINTAGE_ID and
        // hands back.
        long localId = WineDatabaseHelper.getUserVintageDao().insert(logged);
        // As ActivityLauncher.openReviewForResult opens it from the rating stars.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class)
                .putExtra("LOCAL_USER_VINTAGE_ID", localId).putExtra("rating", 4f);
        ReviewActivity screen = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        screen.reviewInput.setText("Dark fruit, long finish");
        // clickMenuItem returns true only when the screen handled the save item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_save));
        // Saving ends asynchronously, so the lambda gives null until the screen is finishing.
        await(() -> screen.isFinishing() ? true : null);
        assertEquals(localId, shadowOf(screen).getResultIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        String review = stored("user_vintages/4343/reviews");
        // The rating 4f reaches the server as the string "4.0".
        assertTrue(review, review.contains("\"note\":\"Dark fruit, long finish\"") && review.contains("\"rating\":\"4.0\""));
    }

    @Test
    public void editingAReviewThatAwaitsItsServerIdPostsNoSecondReview() throws Exception {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        signInAsGuest();
        awaitQueuedJobs();
        // A review saved on the device whose submit has not brought back its server id yet.
        Review pending = new Review();
        pending.setRating(3f);
        pending.setNote("First sip");
        // Inserting fills the review's local id, used to load it back at the end.
        WineDatabaseHelper.getReviewDao().insert(pending);
        UserVintage logged = new UserVintage();
        logged.setId(4344L);
        logged.setVintage_id(101L);
        // Linking the pending review makes this an edit of it rather than a new review.
        logged.setLocal_review(pending);
        long localId = WineDatabaseHelper.getUserVintageDao().insert(logged);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class)
                .putExtra("LOCAL_USER_VINTAGE_ID", localId).putExtra("rating", 4f);
        ReviewActivity screen = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        screen.reviewInput.setText("Better the next day");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_save));
        await(() -> screen.isFinishing() ? true : null);
        // The edit lands on the same local review row.
        assertEquals("Better the next day", WineDatabaseHelper.getReviewDao().load(pending.getLocal_id()).getNote());
        // Nothing was posted for server id 4344, so the edit did not submit a second review.
        assertNull(read("user_vintages/4344/reviews"));
    }

    @Test
    public void addWineLogsTheWineAgainWithItsNoteAndHandsTheEntryBack() throws Exception {
        signInAsGuest();
        // The sign-in's download of the user's wines resets the local wine tables first.
        awaitQueuedJobs();
        UserVintage logged = new UserVintage();
        logged.setVintage_id(101L);
        // This entry has only the vintage id 101, which the checks below look for on the server
        // and locally.
        long localId = WineDatabaseHelper.getUserVintageDao().insert(logged);
        // As the wine's action sheet opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddWineActivity.class)
                .putExtra("local_wine_id", localId).putExtra("ARG_IS_FROM_ACTION_SHEET", true);
        AddWineActivity screen = Robolectric.buildActivity(AddWineActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.personal_note)).setText("Second bottle, even better");
        screen.findViewById(R.id.add_wine_button).performClick();

        // The result is set on the tap itself, before the upload finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(localId, shadowOf(screen).getResultIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        // Each stored() call fetches afresh; the new entry must carry both the note and id 101.
        await(() -> stored("user_vintages").contains("\"personal_note\":\"Second bottle, even better\"") && stored("user_vintages").contains("\"id\":101") ? true : null);
        // The entry the API made is kept beside the first, for My Wines.
        await(() -> WineDatabaseHelper.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Vintage_id.eq(101L)).count() == 2 ? true : null);
    }

    @Test
    public void aStoryPostsThePhotoPickedInCapturePostPhotoWithItsText() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 64×48 PNG whose bytes serve as the gallery picture.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The device's gallery holds one picture, which the app may read.
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        // Without the read permission, the gallery would not query the media store.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(chosen, () -> new ByteArrayInputStream(png.toByteArray()));
        // As the feed's post-a-photo header opens it: its gallery lists the picture, and a tap picks it.
        CapturePostPhotoActivity screen = Robolectric.buildActivity(CapturePostPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CapturePostPhotoActivity.class)).setup().get();
        MediaStoreFragment gallery = (MediaStoreFragment) screen.getSupportFragmentManager().findFragmentById(R.id.media_store);
        // The gallery's adapter fills from Gallery's single-row cursor, so it settles at one item.
        await(() -> gallery.imagesRecyclerView.getAdapter().getItemCount() == 1 ? true : null);
        // Laying the list out makes the RecyclerView create its row views; before that
        // getChildAt(0) has nothing to click.
        layout(1600, gallery.imagesRecyclerView);
        gallery.imagesRecyclerView.getChildAt(0).findViewById(R.id.image).performClick();
        await(() -> screen.photoView.getVisibility() == View.VISIBLE ? true : null);

        // Clears an earlier started intent, so the next read is the one the next button starts.
        shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.next_button).performClick();
        Intent story = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostUserStoryActivity.class.getName(), story.getComponent().getClassName());
        // The capture screen closes as it hands over to the story screen.
        assertTrue(screen.isFinishing());

        PostUserStoryActivity post = Robolectric.buildActivity(PostUserStoryActivity.class, story).setup().get();
        post.reviewNoteInput.setText("Picnic by the river");
        assertTrue(shadowOf(post).clickMenuItem(R.id.action_publish));
        // Publishing closes the screen at once; the upload follows later.
        assertTrue(post.isFinishing());
        // The publish hands the story to the job queue from its own thread; the job uploads the photo with the text.
        String stories = await(() -> {
            try {
                // The path is per signed-in user; until the job posts, the server answers 404.
                return stored("users/" + CoreApplication.getCurrentUserId() + "/stories");
            } catch (java.io.FileNotFoundException none) {
                // Returning null on that 404 makes await try again.
                return null;
            }
        });
        // "images/stories/" in the answer shows the photo was uploaded along with the text.
        assertTrue(stories, stories.contains("\"text\":\"Picnic by the river\"") && stories.contains("images/stories/"));
    }

    /** The device's gallery (MediaStore's images) with one picture, id 7. */
    public static class Gallery extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor has exactly the columns asked for, and every query gets the same single
            // row whatever the URI or selection.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // The Object casts keep the nested ternary from promoting 7 to long and unboxing
                // the null branch, which would throw for any other column; _id 7 matches the
                // chosen URI.
                row[i] = "_id".equals(columns[i]) ? (Object) 7 : "datetaken".equals(columns[i]) ? (Object) 1700000000000L : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Every URI is reported as a PNG, matching the bytes served.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not kept: insert gives null, delete and update report no rows.
         */
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void editWineForWineListFindsTheLinesWineAndHandsItBackWithThePickedYear() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        // As the wine-list result opens it for the picked line.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditWineForWineListActivity.class)
                .putExtra("from", "HomeFeedFragment").putExtra("search_for", "Reserva Tinto");
        EditWineForWineListActivity screen = Robolectric.buildActivity(EditWineForWineListActivity.class, intent).setup().get();
        // The search answers asynchronously; the screen is ready once it holds one row.
        await(() -> screen.rows.size() == 1 ? true : null);
        screen.listView.measure(0, 0);
        // Measuring and laying out the list creates its row views, which clickableWithText
        // searches.
        screen.listView.layout(0, 0, 1080, 1920);
        View wine = clickableWithText(screen.listView, "Reserva Tinto");
        // On failure the message lists every text the list shows.
        assertTrue(texts(screen.listView), wine != null);
        wine.performClick();

        // Picking a wine opens the year picker for a result.
        ShadowActivity.IntentForResult year = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectVintageActivity.class.getName(), year.intent.getComponent().getClassName());
        // receiveResult delivers the picker's answer, year "2015", to the screen's
        // onActivityResult.
        shadowOf(screen).receiveResult(year.intent, Activity.RESULT_OK, new Intent().putExtra("vintage_year", "2015"));
        Intent result = shadowOf(screen).getResultIntent();
        // wine_id 1 is the id of the wine the search found.
        assertEquals(1L, result.getLongExtra("wine_id", 0));
        assertEquals("2015", result.getStringExtra("vintage_year"));
        // The line's search text is handed back unchanged as finalSearchString.
        assertEquals("Reserva Tinto", result.getStringExtra("finalSearchString"));
        assertTrue(screen.isFinishing());
    }
}
