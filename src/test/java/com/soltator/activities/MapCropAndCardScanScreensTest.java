/*
 * Opens screens that lists lead to and checks what each does with its input: a winery's map tab
 * shows its place, a gallery photo comes back cropped to a square, and the billing form's card
 * scanner ends cancelled without harming the form. Each test builds the screen with the extras its
 * caller passes, drives it through clicks, and reads fields, files or results the screen exposes;
 * server-loaded parts are awaited.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.fragmentactivities.GoogleMapFragment;
import com.squareup.picasso.PicassoProvider;
import com.torrator.android.quavavik.QuavaVikActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import app.checkout.model.CheckoutFormData;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The lists' own screens: a winery's place on the map, a photo cropped square, the card scanner of the billing form. */
public class MapCropAndCardScanScreensTest extends StandInTest {

    @Test
    public void theWinerysMapTabMarksItsPlace() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The winery with id 82 is loaded from the server.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WineryDetailsActivity.class).putExtra("winery_id", 82L);
        WineryDetailsActivity winery = Robolectric.buildActivity(WineryDetailsActivity.class, open).setup().get();
        // The flipper reaches its second child once the winery's details are shown; only then is
        // the map button checked.
        await(() -> winery.viewFlipper.getDisplayedChild() == 1 ? true : null);
        View mapButton = winery.findViewById(R.id.btnLocationOnMap);
        assertEquals(View.VISIBLE, mapButton.getVisibility());

        mapButton.performClick();
        // The click creates the map fragment; await waits until it exists and is resumed.
        GoogleMapFragment map = await(() -> winery.mapFragment != null && winery.mapFragment.isResumed() ? winery.mapFragment : null);
        // The winery's coordinates reach the map's place, checked to 1e-9.
        assertEquals(41.16, map.place.getLat(), 1e-9);
        assertEquals(-7.79, map.place.getLng(), 1e-9);
    }

    @Test
    public void aPhotoIsCroppedSquareAndHandedBack() {
        // A 300×200 photo, so a square crop has side 200, the shorter side.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri source = Uri.parse("content://com.example.gallery/pictures/9");
        // The resolver serves the PNG's bytes for this URI, which the crop screen reads.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(source, () -> new ByteArrayInputStream(png.toByteArray()));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CropPhotoActivity.class).setData(source).putExtra("from_gallery", true);
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, open).setup().get();
        assertTrue(crop.cropFragment.isResumed());
        // Confirming writes the crop to croppedFile, decoded here to check its size.
        crop.findViewById(R.id.crop_confirm).performClick();
        Bitmap cropped = BitmapFactory.decodeFile(crop.croppedFile.getPath());
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());

        // The action button hands the crop back with RESULT_OK and closes the screen.
        crop.findViewById(R.id.crop_action).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void theCardScannerEndsCancelledAndTheCardIsTypedIn() throws Exception {
        signInAsGuest();
        CheckoutFormData data = new CheckoutFormData();
        data.shippingFields = new HashMap<>();
        data.shippingFields.put("address", "1 Main St");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillingAddressActivity.class)
                .putExtra("countryCode", "us").putExtra("CurrencyCode", "USD")
                .putExtra("ARG_ADDRESS_INTENT_DATA", data).putExtra("payment_issue", true);
        BillingAddressActivity billing = Robolectric.buildActivity(BillingAddressActivity.class, intent).setup().get();
        // The form is ready once checkoutTracker is set.
        await(() -> billing.checkoutTracker);

        billing.findViewById(R.id.scan_your_credit_card).performClick();
        // The scan button starts the scanner for a result; its intent is built into the scanner
        // below.
        Intent scan = shadowOf(billing).getNextStartedActivityForResult().intent;
        // The default true makes a missing extra fail the check.
        assertFalse(scan.getBooleanExtra("vibrate_on_completion", true));
        QuavaVikActivity scanner = Robolectric.buildActivity(QuavaVikActivity.class, scan).setup().get();
        // Under these conditions the scanner finishes at once with RESULT_CANCELED.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());

        // The cancel is handed back with no data, as the scanner would.
        shadowOf(billing).receiveResult(scan, Activity.RESULT_CANCELED, null);
        // The form stays resumed, so the card can still be typed in by hand.
        assertEquals(Lifecycle.State.RESUMED, billing.getLifecycle().getCurrentState());
        // A cancelled scan leaves the card number field empty.
        assertEquals("", billing.cardNumberInput.getEditText().getText().toString());
    }
}
