/*
 * Exercises the order history, the shopping cart and the mixed case screens under Robolectric,
 * each opened with the intent its caller would build. Each test signs in, sets up server records
 * with store or adds items through the app's API, and then opens a screen. It polls with await
 * until the screen's fragment or rows appear. Results are checked on screen and in the records
 * read back from the server's store. CartManager.carts is static and shared by all tests, so cart
 * tests replace it with an empty list before fetchCarts and some reset it afterwards.
 */
package com.soltator.elbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;
import standin.rest.StandInTest;

/** The order history and the shopping carts, opened as their callers open them. */
public class OrderHistoryAndCartTest extends StandInTest {

    /**
     * Set up before each test, ahead of any screen that is built.
     */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Stores a new order of the signed-in user, as the checkout leaves it. */
    private static void storeOrder(String id, String status) throws Exception {
        // Takes user_id from the signed-in user, so it must run after signInAsGuest, as every
        // caller here does. The one item is two bottles at 20, so its total and items_total_sum
        // are 2 × 20 = 40. The tokens are keyed by status and derived from the id, for example
        // n-A1 for order A1.
        store("purchase_orders/" + id, "{\"id\": \"" + id + "\", \"status\": \"" + status + "\", \"user_id\": " + CoreApplication.getCurrentUserId()
                + ", \"currency_code\": \"USD\", \"merchant\": {\"id\": 71, \"name\": \"Vine Shop\"}, \"items_total_sum\": 40, \"items_units_sum\": 2,"
                + " \"created_at\": \"2026-12-01T10:00:00Z\", \"tokens\": {\"New\": \"n-" + id + "\", \"Cancelled\": \"c-" + id + "\"},"
                + " \"items\": [{\"id\": 1, \"bottle_count\": 2, \"unit_count\": 2, \"unit_price\": 20, \"total_amount\": 40,"
                + " \"vintage\": {\"id\": 101, \"name\": \"Reserva Tinto 2015\", \"year\": \"2015\", \"wine\": {\"id\": 1, \"name\": \"Reserva Tinto\"}}}]}");
    }

    private static OrderHistoryActivity openOrderHistory() throws Exception {
        // The sign-in's download of the user's wines resets the wine tables that the orders' wines go in.
        awaitQueuedJobs();
        // As the profile's and the carts overview's order history links open it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class);
        // setup() takes the activity to resumed, so the history is on screen when it is returned.
        return Robolectric.buildActivity(OrderHistoryActivity.class, open).setup().get();
    }

    @Test
    public void orderHistoryListsTheUsersOrdersAndCancelsANewOne() throws Exception {
        signInAsGuest();
        storeOrder("A1", "New");
        OrderHistoryActivity history = openOrderHistory();
        // Polls until the current fragment is the overview and its view exists; the lambda returns
        // null until then.
        OrderHistoryOverviewFragment overview = await(() -> history.currentFragment instanceof OrderHistoryOverviewFragment
                && history.currentFragment.getView() != null ? (OrderHistoryOverviewFragment) history.currentFragment : null);
        assertEquals(Lifecycle.State.RESUMED, history.getLifecycle().getCurrentState());
        RecyclerView list = overview.recyclerView;
        // Lays the list out at 2000 pixels of height so its rows are bound before their texts are
        // read.
        layout(2000, list);
        String shown = texts(list);
        // Each needle ends in the | that the assertions expect after a text. "2|Reserva Tinto
        // 2015|" is the stored item's bottle count followed by the wine's name.
        assertTrue(shown, shown.contains("Vine Shop|") && shown.contains("Order A1|") && shown.contains("2|Reserva Tinto 2015|"));

        // The new order's button asks before it cancels; the cancel is stored with the order.
        clickableWithText(list, history.getString(R.string.order_cancel)).performClick();
        // The cancel button, found by its order_cancel text, opens a dialog that is polled for,
        // since it may show after the click returns.
        AlertDialog ask = (AlertDialog) await(ShadowDialog::getLatestDialog);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store is polled until the order's status reads Cancelled, because the cancel
        // completes after the click.
        await(() -> {
            com.google.gson.JsonObject order = read("purchase_orders/A1");
            return "Cancelled".equals(order.get("status").getAsString()) ? true : null;
        });
        // The cancel also stores cancellation_type_id 7 on the order.
        assertEquals(7, read("purchase_orders/A1").get("cancellation_type_id").getAsInt());
    }

    @Test
    public void anOrdersDetailsOpenFromItsRowAndShowTheOrder() throws Exception {
        signInAsGuest();
        storeOrder("A3", "Confirmed");
        OrderHistoryActivity history = openOrderHistory();
        OrderHistoryOverviewFragment overview = await(() -> history.currentFragment instanceof OrderHistoryOverviewFragment
                && history.currentFragment.getView() != null ? (OrderHistoryOverviewFragment) history.currentFragment : null);
        layout(2000, overview.recyclerView);
        overview.recyclerView.getChildAt(0).findViewById(R.id.show_order_details_container).performClick();
        // The start is only recorded on the application, so the intent is taken from there.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("A3", details.getStringExtra("purchase_id"));

        // Builds the details screen from the recorded intent, as the system would.
        com.soltator.elbevik.activities.OrderHistoryDetailsActivity order = Robolectric.buildActivity(com.soltator.elbevik.activities.OrderHistoryDetailsActivity.class, details).setup().get();
        String shown = await(() -> {
            String all = texts(order.findViewById(R.id.app_bar));
            // Polls until the app bar shows the order_confirmed text for the stored status
            // Confirmed, then keeps all of the bar's texts.
            return all.contains(order.getString(R.string.order_confirmed) + "|") ? all : null;
        });
        assertTrue(shown, shown.contains("2|Reserva Tinto 2015|"));
        // The title is the order_id string formatted with A3.
        assertEquals(order.getString(R.string.order_id, "A3"), order.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void anOrdersExtrasShowInItsRowEachAtItsUnitPriceTimesItsCount() throws Exception {
        signInAsGuest();
        // An order with no items and one extra: two gift wraps at 4.5 each.
        store("purchase_orders/A4", "{\"id\": \"A4\", \"status\": \"Confirmed\", \"user_id\": " + CoreApplication.getCurrentUserId()
                + ", \"currency_code\": \"USD\", \"merchant\": {\"id\": 71, \"name\": \"Vine Shop\"}, \"items_total_sum\": 40, \"items_units_sum\": 2,"
                + " \"created_at\": \"2026-12-01T10:00:00Z\", \"items\": [], \"extras\": [{\"id\": 1, \"description\": \"Gift wrap\", \"unit_price\": 4.5, \"unit_count\": 2}]}");
        OrderHistoryActivity history = openOrderHistory();
        OrderHistoryOverviewFragment overview = await(() -> history.currentFragment instanceof OrderHistoryOverviewFragment
                && history.currentFragment.getView() != null ? (OrderHistoryOverviewFragment) history.currentFragment : null);
        layout(2000, overview.recyclerView);
        // Only the extras container is read: 4.5 × 2 = 9, shown in USD as $9.00.
        String shown = texts(overview.recyclerView.findViewById(R.id.extras_container));
        assertTrue(shown, shown.contains("Gift wrap|") && shown.contains("$9.00|"));
    }

    @Test
    public void anEmptyOrderHistoryShowsTheEmptyScreen() throws Exception {
        signInAsGuest();
        OrderHistoryActivity history = openOrderHistory();
        // isResumed is waited for too, so the empty fragment is on screen and not only attached.
        assertNotNull(await(() -> history.currentFragment instanceof OrderHistoryEmptyFragment
                && history.currentFragment.isResumed() ? true : null));
        // An empty history leaves the screen open.
        assertTrue(!history.isFinishing());
    }

    @Test
    public void anEmptyOrderHistoryThatArrivesInTheBackgroundShowsOnReturn() throws Exception {
        signInAsGuest();
        // Queued jobs finish first, as in openOrderHistory, which is not used here because the
        // screen must stop right after it starts.
        awaitQueuedJobs();
        // The user leaves the app while the orders load.
        org.robolectric.android.controller.ActivityController<OrderHistoryActivity> screen = Robolectric.buildActivity(OrderHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class)).create().start().resume().pause().stop();
        // The controller is kept so the same activity can be started again below.
        OrderHistoryActivity history = screen.get();
        // There is no isResumed check, because the activity is stopped and the empty fragment
        // arrives while it is in the background.
        await(() -> history.currentFragment instanceof OrderHistoryEmptyFragment ? true : null);
        // On return, start and resume must bring the fragment that arrived while the activity was
        // stopped to resumed.
        screen.start().resume();
        assertTrue(history.currentFragment.isResumed());
    }

    @Test
    public void aDeliveredOrderIsReorderedIntoACartThatTheCartScreenShows() throws Exception {
        signInAsGuest();
        // Sets the country to us, the same code the cart tests here pass to addItemToCart.
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_country", "us").apply();
        storeOrder("5002", "Shipped");
        OrderHistoryActivity history = openOrderHistory();
        // Once its shipments are in, the delivered order offers to reorder.
        View reorder = await(() -> {
            // Returns null while the overview or its view is missing, so await keeps polling.
            if (!(history.currentFragment instanceof OrderHistoryOverviewFragment) || history.currentFragment.getView() == null) {
                return null;
            }
            RecyclerView list = ((OrderHistoryOverviewFragment) history.currentFragment).recyclerView;
            // The list is laid out again on each poll, because the reorder button may appear after
            // the first layout.
            layout(2000, list);
            return clickableWithText(list, history.getString(R.string.order_reorder));
        });
        // The cart screen is started only after the server builds the cart, so its intent is
        // awaited next.
        reorder.performClick();

        // The merchant's price of each wine goes, at its minimum count, in a cart that the server builds; the cart screen opens on it.
        Intent cartIntent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ShoppingCartActivity.class.getName(), cartIntent.getComponent().getClassName());
        // The cart id from the intent names the server's cart that is read next.
        long cartId = cartIntent.getLongExtra("ARG_SHOPPING_CART_ID", 0);
        com.google.gson.JsonObject item = read("carts/" + cartId).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(55, item.get("price_id").getAsInt());
        // 2 bottles, the stored order item's bottle_count.
        assertEquals(2, item.get("bottle_count").getAsInt());

        // The cart screen is built from the same intent, so it opens on that cart.
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, cartIntent).setup().get();
        ShoppingCartFragment shown = await(() -> {
            androidx.fragment.app.Fragment fragment = cart.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return fragment instanceof ShoppingCartFragment && fragment.isResumed() ? (ShoppingCartFragment) fragment : null;
        });
        layout(2000, shown.getView());
        // "|2|" is the bottle count and "|$20.00|" is the price of 20 in USD.
        String texts = texts(shown.getView());
        // The merchant, and the wine's row with its two bottles at the merchant's price.
        assertTrue(texts, texts.contains("Vine Shop|") && texts.contains("|2|") && texts.contains("|$20.00|"));
    }

    @Test
    public void theCartIconListsTheCartsAndOpensOne() throws Exception {
        signInAsGuest();
        // A wine put in the cart through the app's API; the start fetches the carts.
        assertTrue(app.api.ApiClient.getInstance().getApi().addItemToCart(new com.soltator.requestbodies.PostCartBody(55, null, 101L, 2), "us", null, null, "Wine page").execute().isSuccessful());
        // addItemToCart ran synchronously with execute(); the shared list is emptied so the count
        // below reflects only this fetch.
        app.vintage.CartManager.carts = new java.util.ArrayList<>();
        app.vintage.CartManager.fetchCarts();
        // fetchCarts returns before the carts are in, so the count is polled.
        await(() -> app.vintage.CartManager.getCartCount() > 0 ? true : null);

        // As the cart icon opens it: with no cart named.
        ShoppingCartActivity carts = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class)).setup().get();
        // With no ARG_SHOPPING_CART_ID, the screen shows the overview of all carts, which is
        // polled until resumed.
        ShoppingCartsOverviewFragment overview = await(() -> {
            androidx.fragment.app.Fragment fragment = carts.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return fragment instanceof ShoppingCartsOverviewFragment && fragment.isResumed() ? (ShoppingCartsOverviewFragment) fragment : null;
        });
        layout(2000, overview.getView());
        String shown = texts(overview.getView());
        // The plural is chosen with the cart count and formatted with it too, so one cart gives
        // the singular text.
        assertTrue(shown, shown.contains("Vine Shop|") && shown.contains(carts.getResources().getQuantityString(R.plurals.shopping_carts_overview_merchants_plural,
                app.vintage.CartManager.getCartCount(), app.vintage.CartManager.getCartCount())));
        clickableWithText(overview.getView(), carts.getString(R.string.checkout)).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
        // The checkout opens the first fetched cart, named by its id.
        assertEquals(app.vintage.CartManager.carts.get(0).id, next.getLongExtra("ARG_SHOPPING_CART_ID", 0));
    }

    @Test
    public void aCartItemWithoutItsWineIsFetchedWithTheCarts() throws Exception {
        signInAsGuest();
        // A price put in the cart with no wine named: the server's cart item then carries no vintage.
        assertTrue(app.api.ApiClient.getInstance().getApi().addItemToCart(new com.soltator.requestbodies.PostCartBody(55, null, null, 1), "us", null, null, "Wine page").execute().isSuccessful());
        app.vintage.CartManager.carts = new java.util.ArrayList<>();
        app.vintage.CartManager.fetchCarts();
        // Finds a cart with an item that has no vintage; orElse(null) keeps await polling until
        // the fetch brings that cart in.
        long cartId = await(() -> app.vintage.CartManager.carts.stream().filter(c -> c.items != null && c.items.stream().anyMatch(i -> i.vintage == null))
                .map(c -> c.id).findFirst().orElse(null));
        // The fetch also saved that cart locally, where the cart DAO loads it by id.
        assertNotNull(app.database.WineDatabaseHelper.getCartDao().load(cartId));
        // The shared list is reset before the cart is removed from the server.
        app.vintage.CartManager.carts = new java.util.ArrayList<>();
        // The stand-in lists every cart: this one goes, so that the other tests' carts hold their wines.
        remove("carts/" + cartId);
    }

    @Test
    public void theCartOfAShopThatCanCheckOutShowsItsRecommendationBands() throws Exception {
        signInAsGuest();
        // A price of a shop that takes orders (status 3), put in the cart through the app's API.
        store("prices/9701", "{\"id\": 9701, \"amount\": 30, \"currency\": \"USD\", \"merchant\": {\"id\": 9702, \"name\": \"Open Cellar\", \"country\": \"us\", \"status\": 3}}");
        // Puts price 9701, stored just before, in a cart; its merchant, 9702, owns the cart found
        // next.
        assertTrue(app.api.ApiClient.getInstance().getApi().addItemToCart(new com.soltator.requestbodies.PostCartBody(9701, null, 101L, 1), "us", null, null, "Wine page").execute().isSuccessful());
        app.vintage.CartManager.carts = new java.util.ArrayList<>();
        app.vintage.CartManager.fetchCarts();
        // The cart is picked by merchant id rather than by position in the shared list.
        long cartId = await(() -> app.vintage.CartManager.carts.stream().filter(c -> c.merchant_id == 9702).map(c -> c.id).findFirst().orElse(null));
        // The one explore match, vintage 9711 at 25 USD, is what the top picks band is expected to
        // list.
        store("vintages/_uwpp_explore", "{\"market\": {\"country\": \"us\", \"currency\": \"USD\"}, \"records_matched\": 1, \"matches\": [{\"vintage\": {\"id\": 9711, \"year\": \"2017\","
                + " \"name\": \"Open Reserva 2017\", \"wine_id\": 9712, \"wine\": {\"id\": 9712, \"name\": \"Open Reserva\", \"type_id\": 1}}, \"price\": {\"id\": 9713, \"amount\": 25, \"currency\": \"USD\"}}]}");

        // As the wine page's cart button opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class).putExtra("ARG_SHOPPING_CART_ID", cartId);
        // The controller is kept to pause and resume the screen at the end.
        org.robolectric.android.controller.ActivityController<ShoppingCartActivity> screen = Robolectric.buildActivity(ShoppingCartActivity.class, open).setup();
        ShoppingCartActivity cart = screen.get();
        ShoppingCartFragment shown = await(() -> {
            androidx.fragment.app.Fragment fragment = cart.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return fragment instanceof ShoppingCartFragment && fragment.isResumed() ? (ShoppingCartFragment) fragment : null;
        });
        // Under the cart, the shop's bands of wines: the top picks band lists the wines that the API picks for the user there.
        await(() -> {
            // Tall enough to hold every band down to the loading row, which loads the next band when it shows.
            layout(8000, shown.recyclerView);
            String texts = texts(shown.recyclerView);
            // Both the band's title and the match's name must show before the wait ends.
            return texts.contains(cart.getString(R.string.top_picks_for_you) + "|") && texts.contains("Open Reserva 2017|") ? true : null;
        });
        // Back on the cart after the mixed case band has loaded, the cart and that band are redrawn.
        await(() -> shown.cartItemsAdapter.loaded ? true : null);
        // Pausing and resuming redraws the cart, and the band's wine must still show afterwards.
        screen.pause().resume();
        assertTrue(texts(shown.recyclerView).contains("Open Reserva 2017|"));
    }

    @Test
    public void aTapOnTheRowOfAWineNoLongerSoldKeepsTheCartOpen() throws Exception {
        signInAsGuest();
        assertTrue(app.api.ApiClient.getInstance().getApi().addItemToCart(new com.soltator.requestbodies.PostCartBody(55, null, 101L, 2), "us", null, null, "Wine page").execute().isSuccessful());
        app.vintage.CartManager.carts = new java.util.ArrayList<>();
        app.vintage.CartManager.fetchCarts();
        // The list was emptied just before, so its first entry can only be a fetched cart.
        long cartId = await(() -> app.vintage.CartManager.carts.isEmpty() ? null : app.vintage.CartManager.carts.get(0).id);
        // As a reorder opens it when one of the order's wines is no longer sold.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class).putExtra("ARG_SHOPPING_CART_ID", cartId)
                .putExtra("unavailable_vintages", new java.util.ArrayList<>(java.util.Arrays.asList(9801L)));
        // The cart screen opens with 9801 named in unavailable_vintages.
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, open).setup().get();
        ShoppingCartFragment shown = await(() -> {
            androidx.fragment.app.Fragment fragment = cart.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return fragment instanceof ShoppingCartFragment && fragment.isResumed() ? (ShoppingCartFragment) fragment : null;
        });
        RecyclerView items = shown.cartHelper.cartItemsRecyclerView;
        View soldOut = await(() -> {
            layout(2000, shown.getView());
            // Waits for two rows and takes the second as the row of the wine no longer sold.
            return items.getChildCount() == 2 ? items.getChildAt(1) : null;
        });
        soldOut.performClick();
        // The tap must not finish the cart screen.
        assertTrue(!cart.isFinishing());
        // The shared list is emptied again for later tests.
        app.vintage.CartManager.carts = new java.util.ArrayList<>();
    }

    @Test
    public void withNoCartTheEmptyCartLeadsToTheMarketTab() throws Exception {
        signInAsGuest();
        // With no carts known, the screen built next without a cart id shows the empty fragment.
        app.vintage.CartManager.carts = new java.util.ArrayList<>();
        ShoppingCartActivity carts = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class)).setup().get();
        // Checked right after setup(), without polling, so the empty fragment must be in place by
        // then.
        androidx.fragment.app.Fragment empty = carts.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(empty instanceof ShoppingCartEmptyFragment && empty.isResumed());
        empty.getView().findViewById(R.id.go_to_text_view).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.soltator.activities.MainActivity", next.getComponent().getClassName());
        // The empty cart asks MainActivity for tab 1; 0 would mean the extra was missing.
        assertEquals(1, next.getIntExtra("show_tab", 0));
    }

    @Test
    public void aMixedCasesCheckoutPutsItsWinesInTheMerchantsCartAndOpensTheSummary() throws Exception {
        signInAsGuest();
        // Called only for its effect, before the static gson below is read.
        app.api.ApiClient.getInstance();
        // A case as the market's bands get it from the API.
        com.soltator.restmanager.jsonModels.MixedCase mixedCase = app.api.ApiClient.gson.fromJson("{\"merchant_id\": 71, \"total_price\": 60,"
                + " \"qualify_free_shipping\": true, \"contents\": [{\"quantity\": 3, \"item\": {\"price\": {\"id\": 55, \"amount\": 20, \"currency\": \"USD\"},"
                + " \"vintage\": {\"id\": 101, \"name\": \"Reserva Tinto 2015\", \"image\": {\"variations\": {\"large\": \"//images.example/101.png\"}},"
                + " \"wine\": {\"id\": 1, \"name\": \"Reserva Tinto\"}}}}]}", com.soltator.restmanager.jsonModels.MixedCase.class);
        // As the market's mixed case banner opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.soltator.elbevik.activities.MixedCaseActivity.class);
        // The parsed case has one content of three bottles at price 55 and goes in as the screen's
        // extra along with its source.
        open.putExtra("mixed_case", mixedCase);
        open.putExtra("mixed_case_source", "Market");
        com.soltator.elbevik.activities.MixedCaseActivity screen = Robolectric.buildActivity(com.soltator.elbevik.activities.MixedCaseActivity.class, open).setup().get();
        assertEquals(Lifecycle.State.RESUMED, screen.getLifecycle().getCurrentState());
        // Runs queued and delayed UI tasks so the pager's content is drawn before its texts are
        // read.
        org.robolectric.shadows.ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        String shown = texts(screen.contentPager);
        // "|3|" is the content's quantity.
        assertTrue(shown, shown.contains("Reserva Tinto 2015|") && shown.contains("|3|"));
        assertEquals(screen.getString(R.string.checkout), screen.checkoutButton.getText().toString());

        screen.checkoutButton.performClick();
        // Awaited, because the summary opens only after the case's wines are in the merchant's
        // cart.
        Intent summary = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(com.soltator.checkout.activities.OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        com.google.gson.JsonObject item = read("carts/" + summary.getLongExtra("ARG_SHOPPING_CART_ID", 0)).getAsJsonArray("items").get(0).getAsJsonObject();
        // 3 bottles, the case content's quantity carried into the cart.
        assertEquals(3, item.get("bottle_count").getAsInt());
    }
}
