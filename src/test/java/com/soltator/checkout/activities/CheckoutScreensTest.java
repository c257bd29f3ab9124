/*
 * Opens each checkout screen on its own with the intent its caller builds, and checks what it
 * shows, what it starts and what it returns. Most tests first call loadCarts, which signs in,
 * empties the static cart pool and refetches it. Cart 7001 is in dollars with ice packs and
 * carriers, 7002's merchant offers no ice packs, and 7003 is not held. Lists are measured and laid
 * out by hand so their rows exist, and asynchronous loads are awaited before anything is asserted.
 */
package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.checkout.model.CheckoutFormData;
import app.database.WineDatabaseHelper;
import app.vintage.CartManager;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.checkout.AddressesActivity;
import com.soltator.checkout.ShippingOptionsActivity;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** The checkout screens, each opened with the intent that its caller builds. */
public class CheckoutScreensTest extends StandInTest {

    @Test
    public void clubSuccessWelcomesAndLeadsToTheProfileTab() throws Exception {
        // As WineClubOrderSummaryActivity opens it once the subscription is confirmed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WineClubSubscriptionSuccessActivity.class);
        // The club id is passed, but the checks cover only the welcome text, the stored flag and
        // the navigation.
        intent.putExtra("wine club id", 12L);
        ActivityController<WineClubSubscriptionSuccessActivity> screen =
                Robolectric.buildActivity(WineClubSubscriptionSuccessActivity.class, intent).setup();
        WineClubSubscriptionSuccessActivity activity = screen.get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // This test calls no sign-in, and the welcome it expects is the text for unregistered
        // users.
        assertEquals(activity.getString(R.string.wine_club_sub_welcome_unregistered),
                ((TextView) activity.findViewById(R.id.welcome)).getText().toString());
        // Just opening the screen records the subscription in the wine list preferences.
        assertTrue(CoreApplication.instance.getWineListPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false));

        activity.findViewById(R.id.return_profile).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soltator.activities.MainActivity", next.getComponent().getClassName());
        // The button asks MainActivity for tab 4. getIntExtra's default of 0 makes a missing extra
        // fail the check.
        assertEquals(4, next.getIntExtra("show_tab", 0));
        // Leaving for the profile tab also closes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void icePackOfferShowsTheCartsPriceAndReturnsTheChoiceOrClosesWithoutOne() throws Exception {
        loadCarts();
        // As UpsellingFragment opens it for the cart.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IcePackInfoActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", 7001L);
        IcePackInfoActivity activity = Robolectric.buildActivity(IcePackInfoActivity.class, intent).setup().get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        TextView add = activity.findViewById(R.id.add_ice_pack);
        // The add button's text carries cart 7001's ice pack price, 4.95.
        assertTrue(add.getText().toString(), add.getText().toString().contains("4.95"));

        add.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // With false as the default, a missing extra fails the check.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false));

        // A cart whose merchant offers no ice packs closes the offer at once.
        intent.putExtra("ARG_SHOPPING_CART_ID", 7002L);
        // The same intent is reused with only the cart id changed.
        assertTrue(Robolectric.buildActivity(IcePackInfoActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void deliveryStepOpensTheAddressFinderWhereTheCountryHasOne() throws Exception {
        signInAsGuest();
        // As ShoppingCartActivity.openCheckout opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryIntermediateActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", 7001L);
        intent.putExtra("countryCode", "us");
        DeliveryIntermediateActivity activity = Robolectric.buildActivity(DeliveryIntermediateActivity.class, intent).setup().get();
        // The step starts the next screen after asynchronous work, so the started intent is
        // awaited.
        Intent next = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(AddressFinderActivity.class.getName(), next.getComponent().getClassName());
        // The cart id is passed on to the address finder.
        assertEquals(7001L, next.getLongExtra("ARG_SHOPPING_CART_ID", 0L));

        // A country without a format goes to the plain delivery address form.
        intent.putExtra("countryCode", "fr");
        // Only the country differs from the run above.
        DeliveryIntermediateActivity plain = Robolectric.buildActivity(DeliveryIntermediateActivity.class, intent).setup().get();
        Intent form = await(() -> shadowOf(plain).getNextStartedActivity());
        assertEquals(DeliveryAddressActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("fr", form.getStringExtra("countryCode"));
    }

    @Test
    public void shippingOptionsListTheCarriersAndStoreThePickedOne() throws Exception {
        loadCarts();
        ShippingOptionsActivity activity = openShippingOptions();
        RecyclerView list = activity.findViewById(R.id.shipping_options_recycler_view);
        // A carrier without a price is left out; a free one shows as included (the cart is in dollars).
        java.util.Map<String, View> rows = new java.util.HashMap<>();
        // Rows are keyed by carrier name, so the checks do not depend on their order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.shipping_option_carrier_name)).getText().toString(), row);
        }
        assertEquals(java.util.Set.of("Ground", "Express", "Pick-up"), rows.keySet());
        // A carrier costing nothing shows the "included" text instead of a price.
        assertEquals(activity.getString(R.string.included),
                ((TextView) rows.get("Pick-up").findViewById(R.id.shipping_option_price)).getText().toString());
        View express = rows.get("Express");

        express.performClick();
        // The pick reaches CartManager only after a server call, so the cart's carrier id is
        // awaited. The stored id is "express", while the row's label is "Express".
        await(() -> "express".equals(CartManager.getCartById(7001L).carrier_service_system_id) ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server's cart record holds the same carrier id, so the pick was stored remotely too.
        assertTrue(get("carts/7001").contains("\"carrier_service_system_id\":\"express\""));
    }

    @Test
    public void shippingOptionsOfACartWithNoCarrierPickedYetStoreThePickedOne() throws Exception {
        loadCarts();
        // The cart is left with no carrier picked, yet picking a row must still store it.
        CartManager.getCartById(7001L).carrier_service_system_id = null;
        RecyclerView list = openShippingOptions().findViewById(R.id.shipping_options_recycler_view);

        clickableWithText(list, "Express").performClick();
        await(() -> "express".equals(CartManager.getCartById(7001L).carrier_service_system_id) ? true : null);
    }

    @Test
    public void addressesScreenShowsTheProducerAndImporterOfEachWine() throws Exception {
        loadCarts();
        // As MerchantInfoHolder's addresses row opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressesActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", 7001L);
        AddressesActivity activity = Robolectric.buildActivity(AddressesActivity.class, intent).setup().get();
        // Every wine's producer and importer addresses are shown together in this one view.
        String text = ((TextView) activity.findViewById(R.id.producer_and_importer_addresses)).getText().toString();
        assertTrue(text, text.contains("Bodega del Valle, Haro, Spain") && text.contains("Vine Imports, Brooklyn NY"));
    }

    @Test
    public void orderSummaryShowsTheCartTotalAsksForTheBuyersAgeAndGoesOnToDelivery() throws Exception {
        loadCarts();
        // As CheckoutUtils.startCheckout opens it for the cart.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSummaryActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", 7001L);
        OrderSummaryActivity activity = Robolectric.buildActivity(OrderSummaryActivity.class, intent).setup().get();
        await(() -> activity.addressFormat);
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // The total shown contains 49, the cart's total.
        assertTrue(activity.orderTotalView.getText().toString(), activity.orderTotalView.getText().toString().contains("49"));
        // The age question opens by itself with the summary, in its US wording for this cart.
        AlertDialog age = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.i_am_of_legal_drinking_age_us), ((TextView) age.findViewById(android.R.id.message)).getText().toString());

        // Continuing goes on to the delivery step for the cart.
        activity.continueButton.performClick();
        // The delivery step gets the cart id and the cart's country code.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeliveryIntermediateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7001L, next.getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        assertEquals("us", next.getStringExtra("countryCode"));
    }

    @Test
    public void confirmationShowsTheOrderDropsTheCartAndAddsTheWinesToTheCellar() throws Exception {
        loadCarts();
        OrderConfirmationActivity activity = Robolectric.buildActivity(OrderConfirmationActivity.class, confirmationIntent(7001L)).setup().get();
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertTrue(activity.orderNumberView.getText().toString().contains("PO-77"));
        // After the confirmation, looking up cart 7001 yields id 0, not 7001.
        assertEquals(0L, CartManager.getCartById(7001L).id);

        activity.addCellarButton.performClick();
        // The cellar button writes a UserVintage row for vintage 101, the signed-in user's, with a
        // scan location set.
        UserVintage added = WineDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Vintage_id.eq(101L)).unique();
        assertEquals(CoreApplication.getCurrentUserId(), (long) added.getUser_id());
        assertNotNull(added.getScan_location_id());
    }

    @Test
    public void confirmationOfACartNoLongerHeldOpensTheOrderHistoryInstead() throws Exception {
        // A cart that is not held: it was already confirmed and dropped.
        OrderConfirmationActivity activity = Robolectric.buildActivity(OrderConfirmationActivity.class, confirmationIntent(7003L)).setup().get();
        // Two screens are started and the test does not rely on their order, so both class names
        // go into a set.
        java.util.Set<String> started = new java.util.HashSet<>();
        started.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        started.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(started.contains("com.soltator.activities.MainActivity"));
        assertTrue(started.contains("com.soltator.elbevik.activities.OrderHistoryActivity"));
        // The confirmation closes itself instead of showing the order.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmationOffersTheDealsEmailToAUserWhoGetsNoEmailOfThem() throws Exception {
        loadCarts();
        // The user's deals notifications (type 8) are not sent by email.
        store("users/" + CoreApplication.getCurrentUserId() + "/notification_settings",
                "[{\"group_id\": 3, \"type_id\": 8, \"description\": \"Deals\", \"deliver_device\": true, \"deliver_email\": false}]");
        // The confirmation reads the user's notification settings after opening, so the offer band
        // is awaited until it is visible.
        OrderConfirmationActivity activity = Robolectric.buildActivity(OrderConfirmationActivity.class, confirmationIntent(7001L)).setup().get();
        View band = await(() -> {
            View shown = activity.findViewById(R.id.band_offers_subscribe);
            return shown.getVisibility() == View.VISIBLE ? shown : null;
        });
        TextView email = band.findViewById(R.id.user_email);
        // The address is filled in from the order's shipping email that confirmationIntent sets.
        assertEquals("ann@example.com", email.getText().toString());

        // A malformed address only shows the error; a good one hides the form once subscribed.
        email.setText("ann@");
        band.findViewById(R.id.subscribe_button).performClick();
        // "ann@" has no domain, so only the error shows and the form stays.
        assertEquals(View.VISIBLE, band.findViewById(R.id.email_error).getVisibility());
        email.setText("ann@example.com");
        band.findViewById(R.id.subscribe_button).performClick();
        // After subscribing, the input and the button are both hidden, which happens after a
        // server call, hence the wait.
        await(() -> email.getVisibility() == View.GONE && band.findViewById(R.id.subscribe_button).getVisibility() == View.GONE ? true : null);
        assertEquals(View.GONE, band.findViewById(R.id.email_error).getVisibility());
    }

    /** As OrderSummaryActivity.navigateToConfirmation builds it once the order went through. */
    private static Intent confirmationIntent(long cartId) {
        // The order carries just an id, a currency and a shipping email. The form data and address
        // format are passed as empty objects.
        PurchaseOrderFull order = new PurchaseOrderFull();
        order.id = "PO-77";
        order.currency_code = java.util.Currency.getInstance("USD");
        order.shipping = new com.soltator.jsonModels.Shipping();
        order.shipping.email = "ann@example.com";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmationActivity.class);
        intent.putExtra("purchase_order_full", order);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", new CheckoutFormData());
        intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", new AddressFormat());
        return intent;
    }

    @Test
    public void deliveryInstructionsListTheMerchantsOptionsAndReturnThePickedOne() throws Exception {
        loadCarts();
        // As DeliveryInstructionsClickListener opens it for the cart.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", 7001L);
        DeliveryInstructionsActivityWithBottomSheetBehaviour activity =
                Robolectric.buildActivity(DeliveryInstructionsActivityWithBottomSheetBehaviour.class, intent).setup().get();
        RecyclerView list = activity.recyclerView;
        list.measure(0, 0);
        // measure(0, 0) passes unspecified specs, and the 480x1600 layout gives all four rows room
        // to bind.
        list.layout(0, 0, 480, 1600);
        // The header, the merchant's two options and "other".
        assertEquals(4, list.getChildCount());
        // Child 2 is the merchant's second option: the header is at 0, the two options at 1 and 2,
        // and "other" at 3.
        list.getChildAt(2).performClick();
        OptionBackend picked = (OptionBackend) shadowOf(activity).getResultIntent().getSerializableExtra("ARG_SELECTED_OPTION");
        assertEquals("Leave at the door", picked.name);
    }

    /** Signs in and loads the carts as the app does. */
    private static void loadCarts() throws Exception {
        signInAsGuest();
        // The pool starts empty, as in a fresh start (it is static, so it outlives a test).
        CartManager.carts = new java.util.ArrayList<>();
        // The supplier below yields null until a cart is held.
        CartManager.fetchCarts();
        await(() -> CartManager.getCartCount() > 0 ? true : null);
    }

    private static String get(String path) throws Exception {
        // Reads the server's raw JSON for the path, so the tests can check what was stored there.
        try (java.io.InputStream in = new java.net.URL(api.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Opens the cart's shipping options as ShippingOptionsClickListener does from the order summary, with the list laid out. */
    private static ShippingOptionsActivity openShippingOptions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShippingOptionsActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", 7001L);
        ShippingOptionsActivity activity = Robolectric.buildActivity(ShippingOptionsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.shipping_options_recycler_view);
        list.measure(0, 0);
        // The list gets an 800-pixel-tall layout so its rows are bound before any test reads or
        // clicks them.
        list.layout(0, 0, 480, 800);
        return activity;
    }
}
