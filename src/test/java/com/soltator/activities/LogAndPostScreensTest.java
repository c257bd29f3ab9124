package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.facebook.internal.FacebookInitProvider;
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
            return all.useDelimiter("\\A").next();
        }
    }

    @Test
    public void reviewStoresTheRatingAndNoteOnTheLoggedWine() throws Exception {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        signInAsGuest();
        awaitQueuedJobs();
        UserVintage logged = new UserVintage();
        logged.setId(4343L);
        logged.setVintage_id(101L);
        long localId = WineDatabaseHelper.getUserVintageDao().insert(logged);
        // As ActivityLauncher.openReviewForResult opens it from the rating stars.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class)
                .putExtra("LOCAL_USER_VINTAGE_ID", localId).putExtra("rating", 4f);
        ReviewActivity screen = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        screen.reviewInput.setText("Dark fruit, long finish");
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_save));
        await(() -> screen.isFinishing() ? true : null);
        assertEquals(localId, shadowOf(screen).getResultIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        String review = stored("user_vintages/4343/reviews");
        assertTrue(review, review.contains("\"note\":\"Dark fruit, long finish\"") && review.contains("\"rating\":\"4.0\""));
    }

    @Test
    public void addWineLogsTheWineAgainWithItsNoteAndHandsTheEntryBack() throws Exception {
        signInAsGuest();
        // The sign-in's download of the user's wines resets the local wine tables first.
        awaitQueuedJobs();
        UserVintage logged = new UserVintage();
        logged.setVintage_id(101L);
        long localId = WineDatabaseHelper.getUserVintageDao().insert(logged);
        // As the wine's action sheet opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddWineActivity.class)
                .putExtra("local_wine_id", localId).putExtra("ARG_IS_FROM_ACTION_SHEET", true);
        AddWineActivity screen = Robolectric.buildActivity(AddWineActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.personal_note)).setText("Second bottle, even better");
        screen.findViewById(R.id.add_wine_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(localId, shadowOf(screen).getResultIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        await(() -> stored("user_vintages").contains("\"personal_note\":\"Second bottle, even better\"") && stored("user_vintages").contains("\"id\":101") ? true : null);
    }

    @Test
    public void aStoryPostsThePhotoPickedInCapturePostPhotoWithItsText() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri chosen = Uri.parse("content://com.example.gallery/pictures/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(chosen, () -> new ByteArrayInputStream(png.toByteArray()));
        // As the feed's post-a-photo header opens it.
        CapturePostPhotoActivity screen = Robolectric.buildActivity(CapturePostPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CapturePostPhotoActivity.class)).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        await(() -> screen.photoView.getVisibility() == View.VISIBLE ? true : null);

        shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.next_button).performClick();
        Intent story = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostUserStoryActivity.class.getName(), story.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        PostUserStoryActivity post = Robolectric.buildActivity(PostUserStoryActivity.class, story).setup().get();
        post.reviewNoteInput.setText("Picnic by the river");
        assertTrue(shadowOf(post).clickMenuItem(R.id.action_publish));
        assertTrue(post.isFinishing());
        // The publish hands the story to the job queue from its own thread; the job uploads the photo with the text.
        String stories = await(() -> {
            try {
                return stored("users/" + CoreApplication.getCurrentUserId() + "/stories");
            } catch (java.io.FileNotFoundException none) {
                return null;
            }
        });
        assertTrue(stories, stories.contains("\"text\":\"Picnic by the river\"") && stories.contains("images/stories/"));
    }

    @Test
    public void capturePostPhotoClosesWhenNoPhotoIsPicked() {
        CapturePostPhotoActivity screen = Robolectric.buildActivity(CapturePostPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CapturePostPhotoActivity.class)).setup().get();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void editWineForWineListFindsTheLinesWineAndHandsItBackWithThePickedYear() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        // As the wine-list result opens it for the picked line.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditWineForWineListActivity.class)
                .putExtra("from", "HomeFeedFragment").putExtra("search_for", "Reserva Tinto");
        EditWineForWineListActivity screen = Robolectric.buildActivity(EditWineForWineListActivity.class, intent).setup().get();
        await(() -> screen.rows.size() == 1 ? true : null);
        screen.listView.measure(0, 0);
        screen.listView.layout(0, 0, 1080, 1920);
        View wine = clickableWithText(screen.listView, "Reserva Tinto");
        assertTrue(texts(screen.listView), wine != null);
        wine.performClick();

        ShadowActivity.IntentForResult year = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectVintageActivity.class.getName(), year.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(year.intent, Activity.RESULT_OK, new Intent().putExtra("vintage_year", "2015"));
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(1L, result.getLongExtra("wine_id", 0));
        assertEquals("2015", result.getStringExtra("vintage_year"));
        assertEquals("Reserva Tinto", result.getStringExtra("finalSearchString"));
        assertTrue(screen.isFinishing());
    }
}
