package com.soltator.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.requestbodies.PostCartBody;
import com.squareup.picasso.PicassoProvider;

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
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Puts the shop's wine (its price) in the cart, as the wine page's buy button does, and loads the carts as the app does. */
    private static void putInCart(long priceId, long vintageId, int bottles) throws Exception {
        assertTrue(ApiClient.getInstance().getApi().addItemToCart(new PostCartBody(priceId, null, vintageId, bottles), "us", null, null, "Wine page").execute().isSuccessful());
        CartManager.carts = new ArrayList<>();
        CartManager.fetchCarts();
        await(() -> CartManager.getCartCount() > 0 ? true : null);
    }

    @Test
    public void aShopsSecondWinePageOpensWhileItsFirstIsInTheCart() throws Exception {
        signInAsGuest();
        // The sign-in's download of the user's wines resets the wine tables.
        awaitQueuedJobs();
        VintageHelper.saveVintage(ApiClient.getInstance().getService().getVintageDetails("2701", true, null, false, null, null, null).execute().body(), false);
        putInCart(55, 101, 2);

        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 2701L)).setup().get();
        String cartLine = page.getResources().getQuantityString(R.plurals.wines_in_your_cart_from_merchant, 1, 1, "Vine Shop",
                new java.util.Locale(com.soltator.MainApplication.defaultLocale.getLanguage(), "us").getDisplayCountry());
        String shown = await(() -> {
            // The price row follows the wine's header.
            page.recyclerView.scrollToPosition(1);
            layout(1920, page.recyclerView);
            String all = texts(page.recyclerView);
            return all.contains(cartLine) ? all : null;
        });
        assertTrue(shown, shown.contains(cartLine));
    }

    /** Opens the order summary of the user's cart, as CheckoutUtils.startCheckout opens it. */
    private static OrderSummaryActivity openSummary() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSummaryActivity.class)
                .putExtra("ARG_SHOPPING_CART_ID", CartManager.carts.get(0).id);
        OrderSummaryActivity summary = Robolectric.buildActivity(OrderSummaryActivity.class, intent).setup().get();
        await(() -> summary.addressFormat != null && summary.layoutBinding != null ? true : null);
        return summary;
    }

    /** Starts the screen that the activity started for a result, and waits for its start. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        ShadowActivity.IntentForResult started = await(() -> shadowOf(from).getNextStartedActivityForResult());
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result to the screen that started it, as the system does. */
    private static void answer(Activity to, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Continue on the summary, the address finder's "enter address", and the address typed in the finder's form. */
    private static void typeDeliveryAddress(OrderSummaryActivity summary) throws Exception {
        summary.continueButton.performClick();
        DeliveryIntermediateActivity delivery = next(summary, DeliveryIntermediateActivity.class);
        AddressFinderActivity finder = next(delivery, AddressFinderActivity.class);
        finder.findViewById(R.id.enter_address).performClick();
        DeliveryAddressActivity form = next(finder, DeliveryAddressActivity.class);
        await(() -> form.addressForm);
        field(form.addressForm, "name").setText("Ann Lee");
        field(form.addressForm, "address").setText("48 Orchard Lane");
        field(form.addressForm, "zip").setText("10001");
        field(form.addressForm, "city").setText("New York");
        field(form.addressForm, "state").setText("New York");
        form.findViewById(R.id.continue_button).performClick();
        answer(finder, form);
        answer(delivery, finder);
        answer(summary, delivery);
    }

    private static EditText field(AddressFormController form, String key) {
        return form.fieldLayouts.get(AddressFormController.findField(form.addressFormat, key)).getEditText();
    }

    @Test
    public void anAddressTypedInTheFindersFormReachesTheOrderSummary() throws Exception {
        signInAsGuest();
        putInCart(2756, 2701, 2);
        OrderSummaryActivity summary = openSummary();

        typeDeliveryAddress(summary);
        String shown = summary.layoutBinding.addressInfoField.getEditText().getText().toString();
        assertTrue(shown, shown.contains("Ann Lee") && shown.contains("48 Orchard Lane") && shown.contains("10001, New York"));
    }
}
