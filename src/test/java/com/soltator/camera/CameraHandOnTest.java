/*
 * Follows a shot from the camera to whatever receives it. openCamera launches through
 * ActivityLauncher and replays the recorded intent into a CaptureCameraActivity. shoot clicks the
 * shutter and then hands an 8 by 8 PNG to savePhotoAsync, as a device camera would. shown polls
 * the main looper until the scanning fragment is fully visible. Each test needs the database's
 * init latch to open within 20 seconds, Picasso's provider, and the camera permission, all set in
 * cameraAllowed.
 */
package com.soltator.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ScanningFragmentForRetake;
import com.soltator.activities.MainActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.fragments.ScanningFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.capture.ScanMode;
import app.database.WineDatabaseHelper;
import app.ui.wine.ActivityLauncher;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** What the camera hands on: a label shot to the scanning fragment, a wine-list shot to its scan screen, the gallery button to the import screen; the scan shortcut opens it in its mode. */
public class CameraHandOnTest extends StandInTest {

    @Before
    public void cameraAllowed() throws Exception {
        // The tests read and write DAOs, so the database has to be ready. If the latch does not
        // open within 20 seconds, await returns false and the assert fails.
        assertTrue(WineDatabaseHelper.initLatch.await(20, TimeUnit.SECONDS));
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static CaptureCameraActivity openCamera(ScanMode mode) {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityLauncher.openCaptureCamera(caller, mode);
        return Robolectric.buildActivity(CaptureCameraActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Shoots: the shutter, then the device's camera hands its picture to the app. */
    private static CameraFragment shoot(CaptureCameraActivity camera) {
        CameraFragment shutter = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        // The click starts the capture; the picture is then given directly to savePhotoAsync, with
        // the current date, as the camera's result.
        shutter.captureButton.performClick();
        shutter.cameraApp.savePhotoAsync(picture(), new Date());
        return shutter;
    }

    private static byte[] picture() {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // Any valid PNG will do; 8 by 8 ARGB keeps the file small.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        return picture.toByteArray();
    }

    /** The scanning fragment once it shows the shot (Picasso's loader batches its results on the app's clock). */
    private static ScanningFragment shown(CaptureCameraActivity camera) throws Exception {
        return await(() -> {
            // Each poll moves the main looper's clock on by 250 ms, so that Picasso's delayed
            // batch delivery gets to run between checks.
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            ScanningFragment shown = (ScanningFragment) camera.getSupportFragmentManager().findFragmentByTag(ScanningFragment.TAG);
            // An alpha of exactly 1 is taken as the sign that the fragment shows the shot, not
            // merely that it has been added.
            return shown != null && shown.getView() != null && shown.getView().getAlpha() == 1f ? shown : null;
        });
    }

    @Test
    public void aLabelShotShowsInTheScanningFragmentAndRetakeGoesBackToTheCamera() throws Exception {
        CaptureCameraActivity camera = openCamera(ScanMode.SINGLE);
        CameraFragment shutter = shoot(camera);

        ScanningFragment scanning = shown(camera);
        assertEquals(camera.getImageFile().getName(), new File(scanning.userVintage.getLabelScan().getImage_id()).getName());
        // The local id is kept so the test can check, after the retake, that the row has been
        // deleted.
        long vintage = scanning.userVintage.getLocal_id();

        scanning.retakeButton.performClick();
        // A retake removes the scanning fragment, re-enables the shutter and deletes the user
        // vintage the shot had created.
        await(() -> camera.getSupportFragmentManager().findFragmentByTag(ScanningFragment.TAG) == null ? true : null);
        assertTrue(shutter.captureButton.isEnabled());
        assertNull(WineDatabaseHelper.getUserVintageDao().load(vintage));
    }

    @Test
    public void aLabelUsedWithoutAConnectionOpensItsLabelPage() throws Exception {
        CaptureCameraActivity camera = openCamera(ScanMode.SINGLE);
        shoot(camera);
        ScanningFragment scanning = shown(camera);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, which sends Use to the label page
        // instead of anywhere else.
        shadowOf(network).setActiveNetworkInfo(null);

        scanning.useButton.performClick();
        Intent label = shadowOf(camera).getNextStartedActivity();
        assertEquals("com.soltator.winedetails.NonVintageLabelActivity", label.getComponent().getClassName());
        // The cast to Long makes both sides objects of one type for assertEquals. The extra's
        // default of 0 would fail the match if the extra were absent.
        assertEquals(scanning.userVintage.getLocal_id(), (Long) label.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void aRetakenLabelShowsWithItsWineAndUseMakesItTheLabelsPicture() throws Exception {
        // A label scan of a wine that came back unusable, as the unusable-label screen offers it for a retake.
        UserVintage wine = new UserVintage();
        // The label scan is created with MatchStatus.UnusableBlurry, and its local id is linked to
        // the wine before the wine is inserted.
        wine.setLocal_label_id(app.checkout.util.CheckoutUtils.createLabelScan(0L, null, null, com.soltator.databasemanager.othermodels.MatchStatus.UnusableBlurry).getLocal_id());
        WineDatabaseHelper.getUserVintageDao().insert(wine);
        LabelScan scan = wine.getLabelScan();
        // The back link from scan to wine can only be set after the insert, which is what gives
        // the wine its local id. update then writes the link to the scan's row.
        scan.setUserVintage(wine);
        scan.update();
        // The retake screen gets nothing but the scan's local id and has to find the wine through
        // it.
        Intent retake = new Intent(RuntimeEnvironment.getApplication(), CaptureCameraActivityForRetake.class).putExtra("local_label_id", scan.getLocal_id());
        CaptureCameraActivityForRetake camera = Robolectric.buildActivity(CaptureCameraActivityForRetake.class, retake).setup().get();
        CameraFragmentForRetake shutter = (CameraFragmentForRetake) camera.getSupportFragmentManager().findFragmentByTag(CameraFragmentForRetake.TAG);
        shutter.captureButton.performClick();
        // The retake fragment hands the picture on through its cameraHelper, in the same order as
        // shoot: the click first, then the picture.
        shutter.cameraHelper.savePhotoAsync(picture(), new Date());

        // This is the same poll as shown(), but for the retake fragment class and its tag.
        ScanningFragmentForRetake scanning = await(() -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            ScanningFragmentForRetake shown = (ScanningFragmentForRetake) camera.getSupportFragmentManager().findFragmentByTag(ScanningFragmentForRetake.TAG);
            return shown != null && shown.getView() != null && shown.getView().getAlpha() == 1f ? shown : null;
        });
        assertEquals(wine.getLocal_id(), scanning.wine.getLocal_id());
        scanning.useButton.performClick();
        // refresh rereads the scan's row, so the check sees what Use wrote through another
        // instance.
        scan.refresh();
        assertEquals("file://" + camera.getCapturedFile().getAbsolutePath(), scan.getImage_id());
    }

    @Test
    public void aWineListShotGoesToTheWineListScanScreen() throws Exception {
        CaptureCameraActivity camera = openCamera(ScanMode.WINE_LIST);
        shoot(camera);
        // The wine-list screen is started only after the asynchronous save, so await polls until
        // an intent has been recorded.
        Intent next = await(() -> shadowOf(camera).getNextStartedActivity());
        assertEquals(ScanningWineListImageActivity.class.getName(), next.getComponent().getClassName());
        // The high_res_image extra is a serializable File, and the file it names has to exist on
        // disk.
        assertTrue(((File) next.getSerializableExtra("high_res_image")).isFile());
    }

    @Test
    public void theGalleryButtonOpensThePictureImportInTheCameraMode() {
        CaptureCameraActivity camera = openCamera(ScanMode.SINGLE);
        // No shot is needed: the gallery button works as soon as the camera screen is up.
        camera.findViewById(R.id.cameraGalleryButton).performClick();
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(ImportPictureActivity.class.getName(), next.getComponent().getClassName());
        // The import screen is given the camera's own mode, SINGLE here, in its mode extra.
        assertEquals(ScanMode.SINGLE, next.getSerializableExtra("mode"));
    }

    @Test
    public void theScanShortcutOpensTheCameraOnTheWineListTab() throws Exception {
        // MainActivity needs a signed-in session before it passes the shortcut on.
        signInAsGuest();
        // The launcher hands the shortcut's scan_mode on to MainActivity as it got it.
        Intent shortcut = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("scan_mode", "WINE_LIST");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shortcut).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // MainActivity may start other activities first, so recorded intents are skipped until the
        // camera's shows up.
        while (!CaptureCameraActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        CaptureCameraActivity camera = Robolectric.buildActivity(CaptureCameraActivity.class, next).setup().get();
        CameraFragment fragment = (CameraFragment) camera.getSupportFragmentManager().findFragmentByTag(CameraFragment.TAG);
        // The scan_mode string "WINE_LIST" has to end up as the checked wine-list tab, and the
        // camera must stay open.
        assertTrue(((RadioButton) fragment.getView().findViewById(R.id.tab_winelist)).isChecked());
        assertFalse(camera.isFinishing());
    }
}
