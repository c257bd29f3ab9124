/*
 * Walks checkout from a cart to a placed order against the server behind StandInTest's api, then
 * checks the order history and a wine page. putInCart posts an item and refetches the static cart
 * pool. openSummary, next and answer chain the result-driven screens: the summary starts the
 * delivery step, which starts the finder or the billing screen. Each finished screen's result is
 * handed back in reverse order of start. Stripe's static test switch is reset after every test, so
 * each test starts with payments refused. Picasso's provider is registered before each test.
 */
package com.soltator.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.stripe.android.Stripe;
import com.soltator.requestbodies.PostCartBody;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import app.api.ApiClient;
import app.checkout3.AddressFormController;
import app.vintage.CartManager;
import app.vintage.VintageHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** From a shop's wines in the cart to a placed order, and a wine page of the shop beside that cart. */
public class CheckoutToOrderTest extends StandInTest {

    @Before
    public void startPicasso() {
        // Robolectric does not start content providers by itself, so Picasso's provider is set up
        // by hand before each test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void unpaidAgain() {
        // The switch is static. Resetting it keeps a paid run from carrying into the next test,
        // whose first payment must be refused.
        Stripe.setSucceedForTesting(false);
    }

    /** Puts the shop's wine (its price) in the cart, as the wine page's buy button does, and loads the carts as the app does. */
    private static void putInCart(long priceId, long vintageId, int bottles) throws Exception {
        // execute() runs the add-to-cart call synchronously, so the cart exists on the server
        // before the pool is refetched.
        assertTrue(ApiClient.getInstance().getApi().addItemToCart(new PostCartBody(priceId, null, vintageId, bottles), "us", null, null, "Wine page").execute().isSuccessful());
        CartManager.carts = new ArrayList<>();
        CartManager.fetchCarts();
        // The supplier yields null until a cart is held, and true after.
        await(() -> CartManager.getCartCount() > 0 ? true : null);
    }

    @Test
    public void aShopsSecondWinePageOpensWhileItsFirstIsInTheCart() throws Exception {
        signInAsGuest();
        // The sign-in's download of the user's wines resets the wine tables.
        awaitQueuedJobs();
        // Vintage 2701's details are fetched and saved locally, so the wine page has the wine to
        // show.
        VintageHelper.saveVintage(ApiClient.getInstance().getService().getVintageDetails("2701", true, null, false, null, null, null).execute().body(), false);
        // Two bottles of vintage 101 go in the cart, not the wine whose page opens.
        putInCart(55, 101, 2);

        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 2701L)).setup().get();
        // The expected line, for example: quantity 1, the shop name "Vine Shop", and the display
        // name of country "us" in the app's default language.
        String cartLine = page.getResources().getQuantityString(R.plurals.wines_in_your_cart_from_merchant, 1, 1, "Vine Shop",
                new java.util.Locale(com.soltator.MainApplication.defaultLocale.getLanguage(), "us").getDisplayCountry());
        // The page fills its list after loading, so each attempt scrolls, lays the list out and
        // gathers its texts. The supplier yields null until the cart line appears.
        String shown = await(() -> {
            // The price row follows the wine's header.
            page.recyclerView.scrollToPosition(1);
            layout(1920, page.recyclerView);
            String all = texts(page.recyclerView);
            return all.contains(cartLine) ? all : null;
        });
        // All gathered texts are the failure message, so a miss shows what the page did show.
        assertTrue(shown, shown.contains(cartLine));
    }

    /** Opens the order summary of the user's cart, as CheckoutUtils.startCheckout opens it. */
    private static OrderSummaryActivity openSummary() throws Exception {
        // The first held cart is the one just filled by putInCart.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSummaryActivity.class)
                .putExtra("ARG_SHOPPING_CART_ID", CartManager.carts.get(0).id);
        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class, intent).setup().get();
        // The address format and the view binding are both set only after setup, so the summary is
        // returned once neither is null.
        await(() -> summary.addressFormat != null && summary.layoutBinding != null ? true : null);
        return summary;
    }

    /** Starts the screen that the activity started for a result, and waits for its start. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // The next screen may be started only after asynchronous work, so the started-for-result
        // intent is awaited instead of read once.
        ShadowActivity.IntentForResult started = await(() -> shadowOf(from).getNextStartedActivityForResult());
        // The class is checked before building, so a wrong step fails here with both class names.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result to the screen that started it, as the system does. */
    private static void answer(Activity to, Activity finished) {
        assertTrue(finished.isFinishing());
        // The finished screen's own intent is the one its caller started, which lets the caller's
        // shadow match the result to its request.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Continue on the summary, the address finder's "enter address", and the address typed in the finder's form. */
    private static void typeDeliveryAddress(OrderSummaryActivity summary) throws Exception {
        summary.continueButton.performClick();
        DeliveryIntermediateActivity delivery = next(summary, DeliveryIntermediateActivity.class);
        AddressFinderActivity finder = next(delivery, AddressFinderActivity.class);
        finder.findViewById(R.id.enter_address).performClick();
        DeliveryAddressActivity form = next(finder, DeliveryAddressActivity.class);
        // The form's address controller is created after setup, and await yields it once it is
        // set.
        await(() -> form.addressForm);
        field(form.addressForm, "name").setText("Ann Lee");
        field(form.addressForm, "address").setText("48 Orchard Lane");
        field(form.addressForm, "zip").setText("10001");
        field(form.addressForm, "city").setText("New York");
        field(form.addressForm, "state").setText("New York");
        // The answers go innermost first: form to finder, finder to delivery step, delivery step
        // to summary. answer asserts that each screen has finished.
        form.findViewById(R.id.continue_button).performClick();
        answer(finder, form);
        answer(delivery, finder);
        answer(summary, delivery);
    }

    /** The user's orders, as the stand-in answers them. */
    private static String ordersOfTheUser() throws Exception {
        // Reads the user's orders straight from the server's endpoint as raw JSON, without going
        // through the app.
        try (java.io.InputStream in = new java.net.URL(api.baseUrl() + "users/" + com.soltator.CoreApplication.getCurrentUserId() + "/purchase_orders").openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static EditText field(AddressFormController form, String key) {
        // findField's answer for the key in the form's address format is the key into
        // fieldLayouts.
        return form.fieldLayouts.get(AddressFormController.findField(form.addressFormat, key)).getEditText();
    }

    @Test
    public void anAddressTypedInTheFindersFormReachesTheOrderSummary() throws Exception {
        signInAsGuest();
        // Two bottles of vintage 2701 at price 2756.
        putInCart(2756, 2701, 2);
        OrderSummaryActivity summary = openSummary();

        typeDeliveryAddress(summary);
        String shown = summary.layoutBinding.addressInfoField.getEditText().getText().toString();
        // The summary joins zip and city, for example "10001, New York".
        assertTrue(shown, shown.contains("Ann Lee") && shown.contains("48 Orchard Lane") && shown.contains("10001, New York"));
    }

    @Test
    public void anOrderIsRefusedAsUnpaidThenPlacedOncePaidAndListedInTheOrderHistory() throws Exception {
        signInAsGuest();
        putInCart(2756, 2701, 2);
        OrderSummaryActivity summary = openSummary();
        typeDeliveryAddress(summary);

        // With the delivery address known, the card's step opens: the card, and the delivery address as the billing address.
        assertEquals(summary.getString(R.string.continue_with_, summary.getString(R.string.credit_card).toLowerCase()), summary.continueButton.getText().toString());
        // With the delivery address known, the same button now leads through the delivery step to
        // the billing screen.
        summary.continueButton.performClick();
        DeliveryIntermediateActivity delivery = next(summary, DeliveryIntermediateActivity.class);
        BillingAddressActivity billing = next(delivery, BillingAddressActivity.class);
        // The test types nothing until the billing screen's checkoutTracker is set.
        await(() -> billing.checkoutTracker);
        // The switch starts on, so the delivery address is also the billing address.
        assertTrue(billing.sameAsDeliverySwitch.isChecked());
        // 4242 4242 4242 4242 passes the Luhn check, and the summary later shows its digits.
        billing.cardNumberInput.getEditText().setText("4242 4242 4242 4242");
        billing.expiryDateInput.getEditText().setText("12/40");
        billing.cvcInput.getEditText().setText("123");
        billing.findViewById(R.id.continue_button).performClick();
        answer(delivery, billing);
        answer(summary, delivery);
        assertTrue(summary.layoutBinding.cardInfoField.getText().toString().contains("4242"));

        // The card service answers unpaid: the summary says so and no order is made.
        assertEquals(summary.getString(R.string.place_order), summary.continueButton.getText().toString());
        summary.continueButton.performClick();
        // The refusal shows errorDialog, and the order list stays the empty JSON array.
        await(() -> summary.errorDialog.isShowing() ? true : null);
        assertEquals("[]", ordersOfTheUser());

        // Once the test has the card service pay, the order is placed and confirmed.
        summary.errorDialog.dismiss();
        // From here the card service reports the payment as made, so the same continue click
        // places the order.
        Stripe.setSucceedForTesting(true);
        summary.continueButton.performClick();
        Intent confirmation = await(() -> {
            Intent started = shadowOf(summary).getNextStartedActivity();
            // Only the confirmation intent is returned. A started intent for another screen yields
            // null and is dropped, and so does no intent at all, so waiting goes on.
            return started == null || OrderConfirmationActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        });
        // The placed order's id is taken from the PurchaseOrderFull that the summary hands to the
        // confirmation.
        String orderId = ((PurchaseOrderFull) confirmation.getSerializableExtra("purchase_order_full")).id;

        // The order history (the profile's link) lists it.
        awaitQueuedJobs();
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class)).setup().get();
        String listed = await(() -> {
            // The history may show another fragment, or one without a view yet. Only the overview
            // fragment with a view is read.
            if (!(history.currentFragment instanceof OrderHistoryOverviewFragment) || history.currentFragment.getView() == null) {
                return null;
            }
            layout(2000, ((OrderHistoryOverviewFragment) history.currentFragment).recyclerView);
            return texts(((OrderHistoryOverviewFragment) history.currentFragment).recyclerView);
        });
        // The expected strings assume texts() ends each row text with "|", so "2|Blanco Joven
        // 2019|" means two bottles of that wine.
        assertTrue(listed, listed.contains("Vine Shop|") && listed.contains("Order " + orderId + "|") && listed.contains("2|Blanco Joven 2019|"));
    }
}
