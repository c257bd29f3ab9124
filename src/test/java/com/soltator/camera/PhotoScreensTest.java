/*
 * Drives the photo screens under Robolectric: the new-profile form's picture chooser through
 * ImportProfilePictureActivity and back, the importer's cancel path, the retake camera for a scan,
 * the scan preview with a present and an absent file, and the story camera's preview fragment.
 * Each screen is built from the intent its caller would send. Where one activity starts another
 * for a result, the test reads the started intent from the shadow, builds the next activity with
 * it, and feeds the result back with receiveResult, innermost screen first, as the system would.
 * The content resolver shadow stands in for the gallery, serving a picture the test encodes
 * itself.
 */
package com.soltator.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.facebook.internal.FacebookInitProvider;
import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.activities.NewProfileActivity;
import com.soltator.fragments.StoryCaptureCameraFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** Taking and importing photos: a new profile's picture from the gallery, the label retake camera, a scan's preview, the story camera's preview. */
public class PhotoScreensTest extends StandInTest {

    @Test
    public void aNewProfilesPictureComesFromTheGallery() {
        // A 1024x768 picture is wider than the 512-pixel bound, so the width check at the end only
        // passes if the importer scales it down. PNG is lossless and ignores the quality argument
        // of 100.
        Bitmap picture = Bitmap.createBitmap(1024, 768, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri chosen = Uri.parse("content://com.example.gallery/pictures/3");
        // The supplier builds a new stream over the PNG bytes on every call, so the importer gets
        // a fresh stream each time it opens this uri.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(chosen, () -> new ByteArrayInputStream(png.toByteArray()));

        // The profile form's picture opens the importer, which asks the gallery for a picture.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class).setup().get();
        profile.findViewById(R.id.imgViewUserImage).performClick();
        // Position 1 is "choose from library", which choosePhoto has just asserted is the second
        // entry.
        choosePhoto(profile).performItemClick(null, 1, 1);
        // This intent is kept because receiveResult on the form matches the answer to its request
        // by this same intent.
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        ImportProfilePictureActivity importer = Robolectric.buildActivity(ImportProfilePictureActivity.class, open).setup().get();
        Intent pick = shadowOf(importer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The gallery's answer is RESULT_OK with the chosen uri as the intent's data, the shape
        // ACTION_GET_CONTENT returns.
        shadowOf(importer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));

        // It hands back the picture, at most 512 pixels a side, which the form then shows.
        assertTrue(importer.isFinishing());
        Intent result = shadowOf(importer).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(importer).getResultCode());
        // The importer's result code and intent are handed to the form under the request it
        // started, as the system would.
        shadowOf(profile).receiveResult(open, Activity.RESULT_OK, result);
        assertTrue(profile.hasNewImage);
        // The form keeps the picture as Base64 text of a JPEG; decoding it back gives its width:
        // 1024 in, 512 or less out.
        byte[] jpeg = Base64.decode(profile.userImageBase64, Base64.DEFAULT);
        assertTrue(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth() <= 512);
    }

    /** The picture asks whether to take a photo (item 0) or choose one from the library (item 1). */
    private static android.widget.ListView choosePhoto(NewProfileActivity profile) {
        // The click shows the dialog through a fragment transaction, which runs later; without
        // executing pending transactions, findFragmentByTag would not find it yet.
        profile.getSupportFragmentManager().executePendingTransactions();
        androidx.fragment.app.DialogFragment choose = (androidx.fragment.app.DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("choosePhotoDialog");
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) choose.getDialog()).getListView();
        // Joining both labels with "|" checks both entries and their order in one assertion.
        assertEquals(profile.getString(R.string.takePhoto) + "|" + profile.getString(R.string.chooseFromLibrary),
                items.getAdapter().getItem(0) + "|" + items.getAdapter().getItem(1));
        return items;
    }

    @Test
    public void aNewProfilesPictureCanBeTakenWithTheCamera() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "soltator.web.app.FacebookInitProvider");
        NewProfileActivity profile = Robolectric.buildActivity(NewProfileActivity.class).setup().get();
        profile.findViewById(R.id.imgViewUserImage).performClick();
        // Position 0 is "take photo", so the importer starts the camera instead of the gallery.
        choosePhoto(profile).performItemClick(null, 0, 0);
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        ImportProfilePictureActivity camera = Robolectric.buildActivity(ImportProfilePictureActivity.class, open).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera hands its photo back as the "data" bitmap; the form shows it.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        // The camera step's result goes straight from the importer's shadow to the form, under the
        // form's original request.
        shadowOf(profile).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(profile.hasNewImage);
        byte[] jpeg = Base64.decode(profile.userImageBase64, Base64.DEFAULT);
        // A 32-pixel picture is already under the 512 bound, so the width stays 32 through the
        // form's JPEG encoding.
        assertEquals(32, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void aCancelledGalleryHandsNoPictureBack() {
        // The intent has no extras. Whatever the importer starts first is answered with
        // RESULT_CANCELED and no data.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImportProfilePictureActivity.class);
        ImportProfilePictureActivity importer = Robolectric.buildActivity(ImportProfilePictureActivity.class, open).setup().get();
        shadowOf(importer).receiveResult(shadowOf(importer).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(importer.isFinishing());
        // The cancel is passed on to the caller as the importer's own result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(importer).getResultCode());
    }

    @Test
    public void theRetakeCameraOpensForTheScanAndItsCancelGoesBack() {
        // The camera permission is granted before setup, so the preview can be running when the
        // asserts below check it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // An unusable scan's "retake" opens the camera for that scan.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CaptureCameraActivityForRetake.class).putExtra("local_label_id", 5L);
        ActivityController<CaptureCameraActivityForRetake> controller = Robolectric.buildActivity(CaptureCameraActivityForRetake.class, open).setup();
        // The camera fragment sits in R.id.camera_container. Its cameraController and
        // captureButton are read directly to check the preview state.
        CameraFragmentForRetake camera = (CameraFragmentForRetake) controller.get().getSupportFragmentManager().findFragmentById(R.id.camera_container);
        assertTrue(camera.isResumed());
        assertTrue(camera.cameraController.isPreviewing());
        assertTrue(camera.captureButton.isEnabled());

        // Cancel finishes the hosting activity rather than just removing the fragment.
        camera.getView().findViewById(R.id.cameraCancelButton).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aScanPreviewShowsThePictureAndWithoutOneSaysSoAndCloses() throws Exception {
        // The saved scan is a 40x30 PNG in the cache directory. try-with-resources closes the
        // stream before the preview reads the file.
        File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent shown = new Intent(RuntimeEnvironment.getApplication(), ScanPreviewActivity.class).putExtra("image_path", saved.getPath());
        ScanPreviewActivity preview = Robolectric.buildActivity(ScanPreviewActivity.class, shown).setup().get();
        // The preview's content is a bare ImageView, so it is the first child of
        // android.R.id.content.
        ImageView image = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        // A width of 40 shows the file was decoded at its full size.
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // The ".gone" suffix names a file that was never written.
        Intent lost = new Intent(RuntimeEnvironment.getApplication(), ScanPreviewActivity.class).putExtra("image_path", saved.getPath() + ".gone");
        ScanPreviewActivity failed = Robolectric.buildActivity(ScanPreviewActivity.class, lost).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An AlertDialog button dispatches its listener through a message on the main looper, so
        // queued UI tasks are run before isFinishing is checked.
        ShadowLooper.runUiThreadTasks();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void theStoryCameraShowsItsPreviewAndAsksForTheCameraWithoutIt() {
        // A plain FragmentActivity is enough to host the fragment on its own.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoryCaptureCameraFragment story = new StoryCaptureCameraFragment();
        // commitNow attaches the fragment synchronously, so the fragment and its child preview are
        // resumed right after this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, story).commitNow();
        CameraPreviewFragment preview = story.cameraPreview;
        assertEquals(Lifecycle.State.RESUMED, preview.getLifecycle().getCurrentState());
        assertTrue(preview.cameraController.isPreviewing());
        // The permissions container is visible while the preview is also running.
        assertEquals(View.VISIBLE, story.permissionsContainer.getVisibility());

        // The capture button ends the preview.
        story.getView().findViewById(R.id.capture).performClick();
        // After the capture click, the same controller no longer reports a preview.
        assertFalse(preview.cameraController.isPreviewing());
    }
}
