/*
 * Drives the quantity picker that the wine page opens for a vintage to buy. A shared helper signs
 * in, sets the shipping state preference, stores vintage 9101 from the API and the bottle volume,
 * opens the page and shows the picker, then waits for its price. The tests step the bottle count
 * and check the subtotal. They also follow the intent that an add to the cart starts, either into
 * the cart's upselling screen and its checkout or, with no state, to the shipping destination
 * picker. Other tests cover the upselling screen started without a cart, and the stock limit that
 * caps the count.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.soltator.MainApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.Lifecycle;
import com.soltator.elbevik.activities.UpsellingActivity;

import java.util.Currency;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.TrackingPage;
import app.vintage.VintageHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The shop's bottom sheets on the wine page: the quantity picker that puts bottles in the cart. */
public class ShopBottomSheetsTest extends StandInTest {

    @Before
    public void startPicasso() {
        // Runs before each test because the page and picker load images with Picasso, whose
        // provider supplies it the context.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The seeded vintage 9101's wine page, with the quantity picker opened from its similar wines to buy, as they open it. */
    private static QuantityPickerBottomSheetDialogFragment openQuantityPicker() throws Exception {
        // New York is the default, so the cart gets a state and the add goes straight to the cart
        // rather than to the destination picker.
        return openQuantityPicker("New York");
    }

    /** The same, with the given shipping state chosen (null: none yet). */
    private static QuantityPickerBottomSheetDialogFragment openQuantityPicker(String state) throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // commit() writes the state before the picker reads it. Putting null removes the key,
        // which is how the no-state case is set up.
        com.soltator.CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_state", state).commit();
        // The vintage is fetched synchronously with execute() and saved, so it is in the local
        // database before the page opens.
        VintageHelper.saveVintage(ApiClient.getInstance().getService()
                .getVintageDetails("9101", true, null, false, null, null, null).execute().body(), false);
        // Volume 1 supplies the label that the picker shows as the bottle type, which the first
        // test checks as Bottle.
        WineDatabaseHelper.getVolumeDao().insertOrReplace(new Volume(1L, "Bottle", "0.75 l"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 9101L);
        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class, intent).setup().get();
        // Both ids are 9101, and the tracking page is the similar-wines-to-buy list. The picker is
        // shown on the page's fragment manager so the page hosts it.
        QuantityPickerBottomSheetDialogFragment picker = QuantityPickerBottomSheetDialogFragment.createFromPage(null, 9101L, 9101L, null, TrackingPage.SIMILAR_WINES_TO_BUY);
        picker.show(page.getSupportFragmentManager(), picker.getTag());
        // The merchant's price and then its subtotal for the first bottle load.
        await(() -> picker.plusButton != null && picker.plusButton.isEnabled() ? picker : null);
        return picker;
    }

    /**
     * Builds the expected subtotal text the way the picker shows it: the amount in US dollars,
     * formatted with the app's default locale, inside the total price string. For example, 18.5 is
     * one bottle and 37 is two.
     */
    private static String total(QuantityPickerBottomSheetDialogFragment picker, double amount) {
        return picker.getString(R.string.total_price, com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(amount, Currency.getInstance("USD"), MainApplication.defaultLocale2));
    }

    private static void awaitCount(QuantityPickerBottomSheetDialogFragment picker, int count) throws Exception {
        // Returns the picker only once the count has reached the target and previousBottleCount is
        // back to null. The assertions wait for both fields, not just the count.
        await(() -> picker.bottleCount == count && picker.previousBottleCount == null ? picker : null);
    }

    @Test
    public void theQuantityPickerPricesTheBottlesAndPutsThemInTheCart() throws Exception {
        QuantityPickerBottomSheetDialogFragment picker = openQuantityPicker();
        assertTrue(picker.getDialog().isShowing());
        // Merchant 9171's price for one bottle is 18.5, which gives the first subtotal.
        assertEquals(9171L, (long) picker.merchantId);
        assertEquals("Bottle", picker.bottleTypeLabel.getText().toString());
        assertEquals(total(picker, 18.5), picker.subTotalAmountText.getText().toString());

        // One more bottle doubles the subtotal: 2 × 18.5 = 37.
        picker.plusButton.performClick();
        awaitCount(picker, 2);
        assertEquals(picker.getResources().getQuantityString(R.plurals.num_bottles, 2, 2), picker.numBottlesText.getText().toString());
        assertEquals(total(picker, 37), picker.subTotalAmountText.getText().toString());

        picker.getDialog().findViewById(R.id.add_to_cart).performClick();
        // The next screen is started from the application context, so the intent is read from the
        // application's shadow and awaited.
        Intent upselling = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("com.soltator.elbevik.activities.UpsellingActivity", upselling.getComponent().getClassName());
        assertEquals(2, upselling.getIntExtra("ARG_BOTTLE_ADDED_TO_CART", 0));
        // The cart id in the intent locates the stored cart. Its first item must carry price 9155
        // and the 2 bottles chosen.
        JsonObject item = read("carts/" + upselling.getLongExtra("ARG_SHOPPING_CART_ID", 0)).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(9155L, item.get("price_id").getAsLong());
        assertEquals(2, item.get("bottle_count").getAsInt());
    }

    /** The bottles put in the cart open the cart's upselling screen, which loads the cart's address format, shows the cart and goes on to its checkout. */
    @Test
    public void theCartsUpsellingScreenOpensFromTheAddedBottlesAndShowsTheCart() throws Exception {
        QuantityPickerBottomSheetDialogFragment picker = openQuantityPicker();
        picker.getDialog().findViewById(R.id.add_to_cart).performClick();
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The cart ships to the picker's country and state; the screen loads that country's address format.
        JsonObject cart = read("carts/" + intent.getLongExtra("ARG_SHOPPING_CART_ID", 0));
        // The state preference New York appears on the cart as NY, and the country as us.
        assertEquals("us", cart.get("shipping_country").getAsString());
        assertEquals("NY", cart.get("shipping_state").getAsString());
        UpsellingActivity screen = Robolectric.buildActivity(UpsellingActivity.class, intent).setup().get();
        // Waits until the screen's fragment exists and is resumed before the window's texts are
        // read.
        await(() -> screen.fragment != null && screen.fragment.isResumed() ? screen : null);
        assertEquals(Lifecycle.State.RESUMED, screen.getLifecycle().getCurrentState());
        // texts joins the window's strings with | between them, and the expected fragments below
        // rely on that separator.
        String shown = texts(screen.getWindow().getDecorView());
        // The header tells the bottles just added and the merchant; the cart loaded lists the wine and its total.
        assertTrue(shown, shown.contains(screen.getResources().getQuantityString(R.plurals.bottles_added_to_cart, 1, 1) + "|Cellar Door|"));
        assertTrue(shown, shown.contains("|Reserva Tinto 2015|$18.50|"));

        // Its checkout button goes on to the order summary of this cart.
        screen.fragment.summaryHolder.checkoutButton.performClick();
        Intent checkout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.soltator.checkout.activities.OrderSummaryActivity", checkout.getComponent().getClassName());
        assertEquals(cart.get("id").getAsLong(), checkout.getLongExtra("ARG_SHOPPING_CART_ID", 0));
    }

    /** An upselling intent without a cart closes the screen at once, with nothing loaded. */
    @Test
    public void theUpsellingScreenClosesWithoutACart() throws Exception {
        signInAsGuest();
        awaitQueuedJobs();
        // The intent carries a bottle count but no ARG_SHOPPING_CART_ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpsellingActivity.class).putExtra("ARG_BOTTLE_ADDED_TO_CART", 2);
        UpsellingActivity screen = Robolectric.buildActivity(UpsellingActivity.class, intent).setup().get();
        // The activity finishes during setup and never creates its fragment.
        assertTrue(screen.isFinishing());
        assertEquals(null, screen.fragment);
    }

    /** Without a state, which the US format ships by, the add asks for the shipping destination first and closes the picker. */
    @Test
    public void addingWithoutAStateAsksForTheShippingDestinationFirst() throws Exception {
        QuantityPickerBottomSheetDialogFragment picker = openQuantityPicker(null);
        picker.getDialog().findViewById(R.id.add_to_cart).performClick();
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("com.soltator.activities.SelectShippingDestinationActivity", intent.getComponent().getClassName());
        assertEquals("us", intent.getStringExtra("countryCode"));
        // No second activity follows, so this add does not open the cart screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The lambda returns the picker only once it is no longer added, that is, once it has been
        // dismissed.
        await(() -> picker.isAdded() ? null : picker);
    }

    @Test
    public void thePickerHoldsTheCountAtTheMerchantsStockAndShowsWhy() throws Exception {
        QuantityPickerBottomSheetDialogFragment picker = openQuantityPicker();
        // The first click reaches 2 bottles, which is within the stock.
        picker.plusButton.performClick();
        awaitCount(picker, 2);

        // A third bottle is more than the merchant has: the count stays at 2 and the error shows.
        picker.plusButton.performClick();
        await(() -> picker.errorMessageText.getVisibility() == View.VISIBLE ? picker : null);
        // The merchant's stock is 2, so the third click leaves the count, inventoryLimit and the
        // bottle text at 2.
        assertEquals(2, picker.bottleCount);
        assertEquals("Only 2 bottles left", picker.errorMessageText.getText().toString());
        assertEquals(2, (int) picker.inventoryLimit);
        assertEquals(picker.getResources().getQuantityString(R.plurals.num_bottles, 2, 2), picker.numBottlesText.getText().toString());

        // Below the stock the count goes down again.
        picker.minusButton.performClick();
        // Going down to 1 bottle hides the error, and the subtotal returns to 18.5.
        awaitCount(picker, 1);
        assertEquals(View.GONE, picker.errorMessageText.getVisibility());
        assertEquals(total(picker, 18.5), picker.subTotalAmountText.getText().toString());
    }
}
