package com.soltator.elbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.OrderHistoryActivity;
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

    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Stores a new order of the signed-in user, as the checkout leaves it. */
    private static void storeOrder(String id, String status) throws Exception {
        store("purchase_orders/" + id, "{\"id\": \"" + id + "\", \"status\": \"" + status + "\", \"user_id\": " + CoreApplication.getCurrentUserId()
                + ", \"currency_code\": \"USD\", \"merchant\": {\"id\": 71, \"name\": \"Vine Shop\"}, \"items_total_sum\": 40, \"items_units_sum\": 2,"
                + " \"created_at\": \"2026-12-01T10:00:00Z\", \"tokens\": {\"New\": \"n-" + id + "\", \"Cancelled\": \"c-" + id + "\"},"
                + " \"items\": [{\"id\": 1, \"bottle_count\": 2, \"unit_count\": 2, \"unit_price\": 20, \"total_amount\": 40,"
                + " \"vintage\": {\"id\": 101, \"name\": \"Reserva Tinto 2015\", \"year\": \"2015\", \"wine\": {\"id\": 1, \"name\": \"Reserva Tinto\"}}}]}");
    }

    private static OrderHistoryActivity openOrderHistory() {
        // As the profile's and the carts overview's order history links open it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderHistoryActivity.class);
        return Robolectric.buildActivity(OrderHistoryActivity.class, open).setup().get();
    }

    @Test
    public void orderHistoryListsTheUsersOrdersAndCancelsANewOne() throws Exception {
        signInAsGuest();
        storeOrder("A1", "New");
        OrderHistoryActivity history = openOrderHistory();
        OrderHistoryOverviewFragment overview = await(() -> history.currentFragment instanceof OrderHistoryOverviewFragment
                && history.currentFragment.getView() != null ? (OrderHistoryOverviewFragment) history.currentFragment : null);
        assertEquals(Lifecycle.State.RESUMED, history.getLifecycle().getCurrentState());
        RecyclerView list = overview.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Vine Shop|") && shown.contains("Order A1|") && shown.contains("2|Reserva Tinto 2015|"));

        // The new order's button asks before it cancels; the cancel is stored with the order.
        clickableWithText(list, history.getString(R.string.order_cancel)).performClick();
        AlertDialog ask = (AlertDialog) await(ShadowDialog::getLatestDialog);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> {
            com.google.gson.JsonObject order = read("purchase_orders/A1");
            return "Cancelled".equals(order.get("status").getAsString()) ? true : null;
        });
        assertEquals(7, read("purchase_orders/A1").get("cancellation_type_id").getAsInt());
    }

    @Test
    public void anEmptyOrderHistoryShowsTheEmptyScreen() throws Exception {
        signInAsGuest();
        OrderHistoryActivity history = openOrderHistory();
        assertNotNull(await(() -> history.currentFragment instanceof OrderHistoryEmptyFragment
                && history.currentFragment.isResumed() ? true : null));
        assertTrue(!history.isFinishing());
    }
}
