/*
 * Checks how CaptureCameraActivity hosts the camera fragment, and how ImportPictureActivity turns
 * a gallery picture into a stored scan. With no @Before, each test grants the camera permission or
 * leaves it out itself. The import test serves a PNG under a content uri, answers the gallery pick
 * with that uri, and waits for the new UserVintage with a label. It then drains the EventBus post
 * and the UI tasks before it ends.
 */
package com.soltator.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import app.capture.ScanMode;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdFileHolder;
import app.ui.wine.ActivityLauncher;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The camera screens: the capture activity hosts the camera fragment in the mode its caller asks for; an imported picture becomes a scan. */
public class CameraScreensTest extends StandInTest {

    @Test
    public void wineListScanOpensTheCameraOnTheWineListTab() {
        // The grant has to come before the capture activity is built, since that is when the
        // activity checks for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLauncher.openCaptureCamera(caller, ScanMode.WINE_LIST);

        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        CameraFragment fragment = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        // isResumed shows that setup() carried the added fragment all the way to resumed, not just
        // to attached.
        assertTrue(fragment.isResumed());
        assertTrue(((RadioButton) fragment.getView().findViewById(R.id.tab_winelist)).isChecked());
    }

    @Test
    public void withoutTheCameraPermissionItSaysSoAndShowsNoCamera() {
        // No permission is granted in this test and no intent is given. The activity shows a
        // dialog and adds no camera fragment.
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class).setup().get();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG));
    }

    @Test
    public void anImportedPictureIsSavedAsTheScanOfANewWine() throws Exception {
        // The saver writes through the DAOs, so the database has to be ready before the picture is
        // imported.
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        Robolectric.setupContentProvider(PicassoProvider.class);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://com.example.gallery/pictures/7");
        // The supplier builds a fresh stream on every open, so the picture can be read more than
        // once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));

        // The drawer's "import picture" opens it in single mode; it asks the gallery for a picture.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImportPictureActivity.class);
        open.putExtra("mode", ScanMode.SINGLE);
        ImportPictureActivity importer = Robolectric.buildActivity(ImportPictureActivity.class, open).setup().get();
        // The importer starts the gallery pick for a result as soon as it is created, before
        // anything else happens.
        Intent pick = shadowOf(importer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The subscriber is registered before the result comes in, so the IdFileHolder post cannot
        // be missed.
        SavedScan saved = new SavedScan();
        EventBus.getDefault().register(saved);
        // The result carries RESULT_OK and the picture's uri as its data, as a gallery would send
        // it.
        shadowOf(importer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        // unique() returns null while no user vintage has a label id, so await keeps polling;
        // greenDAO's unique throws if more than one row matches.
        UserVintage wine = await(() -> WineDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Local_label_id.isNotNull()).unique());
        LabelScan scan = WineDatabaseHelper.getLabelScanDao().load(wine.getLocal_label_id());
        // The image id is a uri string, and its path has to name the saved file on disk.
        assertTrue(new File(Uri.parse(scan.getImage_id()).getPath()).isFile());
        assertTrue(importer.isFinishing());
        // The saver's last word is the new wine's id and file: what it posts lands before the next test.
        await(() -> saved.holder);
        EventBus.getDefault().unregister(saved);
        // Running the remaining UI tasks, including delayed ones, keeps anything queued by the
        // save from running during the next test.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /**
     * holder is volatile because the EventBus delivery writes it on one thread while await reads
     * it on the test's thread.
     */
    public static class SavedScan {
        volatile IdFileHolder holder;

        @Subscribe
        public void onSaved(IdFileHolder holder) {
            this.holder = holder;
        }
    }
}
