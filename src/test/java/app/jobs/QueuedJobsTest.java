/*
 * Drives the app's background jobs the way users reach them: through screens, camera captures,
 * network changes or direct job calls. It checks the outcome in the local database or in the
 * records the test API server keeps, which are seeded and read through the base class's store and
 * read helpers. Most tests sign in as a guest and wait for that sign-in's queued jobs first, so
 * that later jobs run for a known user. Helpers open the scanned-at screen for a wine with a known
 * server id, open the camera in a given scan mode, and shoot a label, waiting until the scanning
 * screen has faded in. BestRatedListener keeps the event for the one test that runs its job
 * directly.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.AddOnlineShopActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.camera.CameraFragment;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.fragments.ScanningFragment;
import com.squareup.picasso.PicassoProvider;
import com.soltator.camera.ImportProfilePictureActivity;
import com.soltator.fragments.MainTabsFragmentsTest;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsFragment;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.jsonModels.Mode;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentActivity;

import app.capture.ScanMode;
import app.capture.ScanSaver;
import app.checkout.util.CheckoutUtils;
import app.jobs.events.WineryBestRatedWinesLoadedEvent;
import app.ui.wine.ActivityLauncher;
import app.database.WineDatabaseHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The first commit's jobs, queued where its screens and events lead to them. */
public class QueuedJobsTest extends StandInTest {

    @Test
    public void aPictureImportedFromTheSettingsBecomesTheProfilesPicture() throws Exception {
        MainTabsFragmentsTest.signUp("ann@example.com");
        // A 64 by 48 picture is encoded as PNG, so its width can be checked after the upload.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri chosen = Uri.parse("content://com.example.gallery/pictures/4");
        // The shadow content resolver serves those PNG bytes for the chosen Uri, as a gallery
        // provider would.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(chosen, () -> new ByteArrayInputStream(png.toByteArray()));

        // The settings' picture opens the importer, with no one waiting for its result.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        // Clicking the logo preference starts the importer with a plain start, read back as the
        // next started activity.
        fragment.findPreference("pref_key_logo").performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        ImportProfilePictureActivity importer = Robolectric.buildActivity(ImportProfilePictureActivity.class, open).setup().get();
        // The importer's own for-result request is answered with RESULT_OK and the chosen Uri,
        // which hands it the picture to upload.
        shadowOf(importer).receiveResult(shadowOf(importer).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(chosen));
        // The importer closes itself once it has the picture.
        assertTrue(importer.isFinishing());

        // The picture goes to the user's settings, and the link the API answers is the profile's picture.
        awaitQueuedJobs();
        // The user's record on the server, users/<id>, holds the uploaded image's location.
        String me = "users/" + CoreApplication.getCurrentUserId();
        String link = read(me).getAsJsonObject("image").get("location").getAsString();
        // For user 12 the expected link is the base URL followed by images/users/12/image.
        assertEquals(api.baseUrl() + "images/" + me + "/image", link);
        assertEquals(link, CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null));
        // The stored image is fetched from the link itself, so the link must point at the server.
        java.net.URLConnection stored = new java.net.URL(link).openConnection();
        // The body is a JSON string of Base64 data, which is decoded to the image bytes.
        byte[] jpeg = Base64.decode(com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(stored.getInputStream(), "UTF-8")).getAsString(), Base64.DEFAULT);
        // Only the width is compared; 64 shows that the imported picture is the one that was
        // stored.
        assertEquals(64, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void aRetakenScanIsDeletedFromTheUsersWinesOnTheServer() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // The API made the scan a user vintage of the user's before it came back too blurry.
        store("user_vintages/4711", "{\"id\": 4711}");
        // A local user vintage with the server id 4711, owned by the signed-in user and linked to
        // a new label scan marked unusable for blur.
        UserVintage scanned = new UserVintage();
        scanned.setId(4711L);
        scanned.setUser_id(CoreApplication.getCurrentUserId());
        scanned.setLocal_label_id(CheckoutUtils.createLabelScan(CoreApplication.getCurrentUserId(), null, null, MatchStatus.UnusableBlurry).getLocal_id());
        // insert returns the local row id, which the preview screen takes as its extra.
        long localId = WineDatabaseHelper.getUserVintageDao().insert(scanned);
        UnmatchedPreviewActivity preview = Robolectric.buildActivity(UnmatchedPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnmatchedPreviewActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", localId)).setup().get();
        // The record is on the server before the retake.
        assertNotNull(read("user_vintages/4711"));

        preview.retakeButton.performClick();
        // Polls until reading the record gives null. await takes a value that stays null while the
        // wait goes on, so TRUE marks done.
        await(() -> read("user_vintages/4711") == null ? Boolean.TRUE : null);
    }

    @Test
    public void aDeletedWineTakesItsOwnActivityAlongAndNoOther() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        UserVintage had = new UserVintage();
        had.setId(4714L);
        had.setUser_id(CoreApplication.getCurrentUserId());
        WineDatabaseHelper.getUserVintageDao().insert(had);
        // The wine's own activity, and another whose id happens to be the wine's id.
        com.soltator.databasemanager.vivinomodels.Activity rated = new com.soltator.databasemanager.vivinomodels.Activity(5001L);
        rated.setObject_type(ActivityObjectType.user_vintage);
        rated.setObject_id(4714L);
        // Activity 4714 is a story that points at object 88; only its own id equals the wine's.
        com.soltator.databasemanager.vivinomodels.Activity story = new com.soltator.databasemanager.vivinomodels.Activity(4714L);
        story.setObject_type(ActivityObjectType.story);
        story.setObject_id(88L);
        // Both rows go in one transaction.
        WineDatabaseHelper.getActivityDao().insertInTx(rated, story);

        // The checks follow the constructor with nothing run or queued, so constructing the job is
        // what removes the local rows.
        new DeleteVintageLocallyJob(had);
        assertNull(WineDatabaseHelper.getActivityDao().load(5001L));
        // Activities are matched by object type and object id, so the story whose own id is 4714
        // remains.
        assertNotNull(WineDatabaseHelper.getActivityDao().load(4714L));
    }

    @Test
    public void aWinerysBestRatedWinesLoadedWithoutPricesAreListed() throws Throwable {
        signInAsGuest();
        awaitQueuedJobs();
        // The server answers the winery's best-rated list with one vintage that has an image and
        // statistics but no price fields.
        store("wineries/8101/vintages/_best_rated/9301", "{\"id\": 9301, \"year\": \"2016\", \"name\": \"Gran Reserva 2016\", "
                + "\"image\": {\"location\": \"//images.example/vintages/9301.jpg\", \"variations\": {\"large\": \"//images.example/vintages/9301_large.jpg\"}}, "
                + "\"statistics\": {\"ratings_average\": 4.3, \"ratings_count\": 40}}");
        BestRatedListener listener = new BestRatedListener();
        EventBus.getDefault().register(listener);
        // onRun runs the job on the test thread, so the listener has its event when the call
        // returns.
        new WineryTopVintagesJob(9301L, 8101L, false).onRun();
        // The vintage is listed even though it has no price.
        assertEquals(1, listener.loaded.vintages.size());
        assertEquals(9301L, listener.loaded.vintages.get(0).getId());
    }

    @Test
    public void aLabelUsedOnlineGoesUpAsAScanToBeMatched() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // A label shot in single mode reaches the scanning screen, whose use button queues the
        // upload.
        ScanningFragment scanning = shootLabel(openCamera(ScanMode.SINGLE));
        scanning.useButton.performClick();
        LabelScan scan = scanning.userVintage.getLabelScan();
        // Waits until the local scan is InProgress and holds the processing id the server gave it.
        String processing = await(() -> scan.getMatch_status() == MatchStatus.InProgress ? scan.getProcessing_id() : null);
        // The server keeps the scan under that processing id, waiting to be matched.
        assertEquals("InProgress", read("scans/label/" + processing).get("match_status").getAsString());
    }

    @Test
    public void aScanAnsweredWithoutAPhotoKeepsTheStatusTheApiGaveIt() throws Throwable {
        signInAsGuest();
        awaitQueuedJobs();
        // The server's scan, seeded under processing id p-4713, is Unusable and has no image.
        store("scans/label/p-4713", "{\"id\": 4713, \"match_status\": \"Unusable\", \"upload_status\": \"Completed\"}");
        LabelScan scan = CheckoutUtils.createLabelScan(CoreApplication.getCurrentUserId(), null, null, MatchStatus.InProgress);
        scan.setProcessing_id("p-4713");
        // update writes the processing id to the scan's row before the job looks it up.
        scan.update();

        // The job runs on the test thread and reads the server's scan for that processing id and
        // user.
        new ScanMatchJob(0, "p-4713", CoreApplication.getCurrentUserId()).onRun();
        // refresh rereads the row, so the status the job wrote is seen.
        scan.refresh();
        assertEquals(MatchStatus.Unusable, scan.getMatch_status());
    }

    @Test
    public void aLabelUsedOfflineIsUploadedOnceTheNetworkIsBack() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // Shot and used without a connection, the scan waits as Offline.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the app sees itself as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        ScanningFragment scanning = shootLabel(openCamera(ScanMode.SINGLE));
        scanning.useButton.performClick();
        LabelScan scan = scanning.userVintage.getLabelScan();
        assertEquals(MatchStatus.Offline, scan.getMatch_status());

        // Back online, the job queue hears it and the photo goes up: the API keeps it as a scan waiting to be matched.
        shadowOf(network).setActiveNetworkInfo(online);
        // Each network callback registered with the connectivity manager is told that a network is
        // available, and this is how the job queue hears the connection is back.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
        // The jobs change the one copy of the scan that the screen holds too (a refresh here could undo a change that a job has yet to write).
        String processing = await(() -> scan.getMatch_status() == MatchStatus.InProgress ? scan.getProcessing_id() : null);
        // The server's scan record names where its photo is stored.
        String photo = read("scans/label/" + processing).getAsJsonObject("image").get("location").getAsString();
        byte[] jpeg = Base64.decode(com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(new java.net.URL(photo).openStream(), "UTF-8")).getAsString(), Base64.DEFAULT);
        // A non-null bitmap shows that the uploaded bytes decode as an image.
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }

    @Test
    public void aFailedCompareScanIsUploadedAgainWhenTheComparePageShows() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // A label shot for comparing, stored (and sent) as the camera stores it, whose upload then failed.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compare.jpg");
        // A 60 by 80 JPEG is written to the cache directory for the saver to take.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        new ScanSaver().saveScan(shot, ScanMode.QUICK_COMPARE, Mode.PERSISTED);
        // Waits for the jobs the save queued, so the upload has finished before its outcome is
        // overwritten below.
        awaitQueuedJobs();
        // The one quick-compare row saved above, and its label scan.
        LabelScan scan = WineDatabaseHelper.getQuickCompareDao().loadAll().get(0).getLabelScan();
        scan.setProcessing_id(null);
        scan.setUpload_status(UploadStatus.Failed);
        scan.setMatch_status(MatchStatus.Failed);
        // The cleared processing id and the Failed statuses are written to the row, as after a
        // failed upload.
        scan.update();

        // Opening the camera in compare mode is what retries the failed upload.
        openCamera(ScanMode.QUICK_COMPARE);
        // Read from the table: a refresh of the cached scan could undo a change that the upload job has yet to write.
        String processing = await(() -> {
            // A bound parameter passes the scan's local id, and try-with-resources closes the
            // cursor after each poll.
            try (android.database.Cursor row = WineDatabaseHelper.database.rawQuery("SELECT PROCESSING_ID FROM LABEL_SCAN WHERE LOCAL_ID = ?", new String[]{String.valueOf(scan.getLocal_id())})) {
                // No row, or no processing id yet, gives null, so await keeps polling.
                return row.moveToFirst() ? row.getString(0) : null;
            }
        });
        assertEquals("InProgress", read("scans/label/" + processing).get("match_status").getAsString());
    }

    @Test
    public void aVenuePickedForAWineIsWhereTheUsersWineWasHadOnTheServer() throws Exception {
        ScannedAtActivity scannedAt = openScannedAt(4712);
        // Picking the venue row starts the jobs that save it.
        clickableWithText(scannedAt.locationListView, "Corner Wine Bar").performClick();
        // The venue becomes a place of the user's on the server, and the wine's location is that place.
        JsonElement location = await(() -> read("user_vintages/4712").get("location_id"));
        // The wine's location_id is the id of a place under the user's places on the server, named
        // as the venue was.
        assertEquals("Corner Wine Bar", read("users/" + CoreApplication.getCurrentUserId() + "/places/" + location.getAsLong()).get("name").getAsString());
    }

    @Test
    public void anOnlineShopAddedForAWineIsWhereTheUsersWineWasHadOnTheServer() throws Exception {
        ScannedAtActivity scannedAt = openScannedAt(4713);
        clickableWithText(scannedAt.locationListView, "Add an online shop").performClick();
        // The shop screen is started for a result, which is handed back below.
        Intent add = shadowOf(scannedAt).getNextStartedActivityForResult().intent;
        AddOnlineShopActivity shop = Robolectric.buildActivity(AddOnlineShopActivity.class, add).setup().get();
        shop.nameInput.setText("Cellar Door");
        shop.addressUrlInput.setText("cellardoor.example.com");
        // clickMenuItem returns true only when the item was handled.
        assertTrue(shadowOf(shop).clickMenuItem(R.id.action_add));
        // The shop screen's result code and intent are delivered to the scanned-at screen as the
        // answer to its request.
        shadowOf(scannedAt).receiveResult(add, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        // The shop becomes a place of the user's on the server, and the wine's location is that place.
        JsonElement location = await(() -> read("user_vintages/4713").get("location_id"));
        com.google.gson.JsonObject place = read("users/" + CoreApplication.getCurrentUserId() + "/places/" + location.getAsLong());
        assertEquals("Cellar Door", place.get("name").getAsString());
        // Only the end of the URL is checked, so a scheme or prefix added before the typed address
        // still passes.
        assertTrue(place.get("url").getAsString().endsWith("cellardoor.example.com"));
    }

    @Test
    public void aShortNoteSharedForAWineryWithALongNameIsKeptWhole() throws Exception {
        signInAsGuest();
        // Note, "Wine from" the winery and the wine's link run past 140 characters; the note, under 55, is not cut.
        String note = "Ripe cherry and oak, a long and lovely finish";
        // The job is built with the note and wine id, then asked for the share text of a matched
        // wine rated 4 from a winery with a long name.
        String text = new WineShareJob(note, null, 9101L, MatchStatus.Matched, null, 4f, null, null).buildShareText(9101L,
                MatchStatus.Matched, "Cantina Produttori San Michele Appiano - St. Michael-Eppan", 4f, null, note, null);
        // The text doubles as the assertion message, so a failure shows it. The note must appear
        // whole, followed by the ellipsis and the winery.
        assertTrue(text, text.startsWith(note + "… Wine from Cantina"));
    }

    /** Signs in, and opens the scanned-at screen, near the stand-in's venues, of a wine of the user's that the API keeps under the id. */
    private static ScannedAtActivity openScannedAt(long id) throws Exception {
        signInAsGuest();
        // Waits for the sign-in's jobs before the wine is set up.
        awaitQueuedJobs();
        // The base URL that the screen searches for places near the coordinates is pointed at the
        // test API server.
        MyApplication.fourSquareUrl = api.baseUrl();
        // The server knows the wine under this id before the screen asks to change it.
        store("user_vintages/" + id, "{\"id\": " + id + "}");
        UserVintage had = new UserVintage();
        had.setId(id);
        had.setUser_id(CoreApplication.getCurrentUserId());
        had.setLocal_label_id(CheckoutUtils.createLabelScan(CoreApplication.getCurrentUserId(), null, null, MatchStatus.Matched).getLocal_id());
        // The local wine has the server id, the user and a label scan marked Matched; insert gives
        // the local row id for the screen's extra.
        long localId = WineDatabaseHelper.getUserVintageDao().insert(had);
        // As a logged wine's "scanned at" row opens it (app.vintage.details.ScannedAtClickListener).
        ScannedAtActivity scannedAt = Robolectric.buildActivity(ScannedAtActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScannedAtActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", localId)).setup().get();
        // Reporting a position starts the search for places near it.
        scannedAt.onCoordinatesChanged(55.676, 12.568);
        // Waits until the view flipper has moved to its second child, the state in which the tests
        // click rows.
        await(() -> scannedAt.viewFlipper.getDisplayedChild() == 1 ? Boolean.TRUE : null);
        // Laying the list out at 2400 pixels turns its rows into views that clickableWithText can
        // find.
        layout(2400, scannedAt.locationListView);
        return scannedAt;
    }

    /** Takes a label with the camera screen's shutter, and waits for the scanning screen to show it. */
    private static ScanningFragment shootLabel(CaptureCameraActivity camera) throws Exception {
        // The camera fragment is found by its tag once the activity is set up.
        CameraFragment shutter = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        // The shutter click comes first, then the photo bytes are delivered as if the camera had
        // taken them.
        shutter.captureButton.performClick();
        ByteArrayOutputStream shot = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, shot);
        // A 60 by 80 JPEG, stamped with the current time, goes through the same save path as a
        // capture.
        shutter.cameraApp.savePhotoAsync(shot.toByteArray(), new Date());
        return await(() -> {
            // Each poll advances the main looper by 250 ms of its clock, so posted and delayed
            // work, such as the fade-in, runs.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            ScanningFragment shown = (ScanningFragment) camera.getSupportFragmentManager().findFragmentByTag(ScanningFragment.TAG);
            // The fragment is returned only once its view is fully opaque, so the test clicks it
            // after it has faded in.
            return shown != null && shown.getView() != null && shown.getView().getAlpha() == 1f ? shown : null;
        });
    }

    private static CaptureCameraActivity openCamera(ScanMode mode) {
        // Picasso's content provider is set up so the library has its context when the camera
        // screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Granting the camera permission keeps the screen from asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLauncher.openCaptureCamera(caller, mode);
        // The launcher's intent is read back from the caller's shadow and used to build the camera
        // screen, so the screen gets the extras the app passes.
        return Robolectric.buildActivity(CaptureCameraActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * The field is set on the posting thread. Because onRun runs on the test thread, the event is
     * there when the job returns.
     */
    public static class BestRatedListener {
        WineryBestRatedWinesLoadedEvent loaded;

        @Subscribe
        public void onEvent(WineryBestRatedWinesLoadedEvent event) {
            loaded = event;
        }
    }
}
