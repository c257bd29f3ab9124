/*
 * Loads the current user's purchase orders and swaps a fragment into the container according to
 * the result. The parent's onCreate sets up the layout, progress view and offline page, and then
 * the list request is sent. A failed or unsuccessful reply closes the screen, an empty list shows
 * the empty-state fragment, and a non-empty list goes to a background order task and to shipment
 * loading. Order updates, whether they arrive as a direct callback or as a bus event, refresh rows
 * only while the overview fragment is the current one.
 */
package com.soltator.elbevik.activities;

import static app.analytics.Analytics.Event.ORDER_HISTORY_ORDERS_SHOW;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryEmptyFragment;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import soltator.web.app.R;
import com.soltator.elbevik.dialogfragments.OrderHistoryReorderFailedDialogFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.util.AppUtils;
import app.api.ApiClient;
import app.core.jobs.events.OrderUpdatedEvent;
import app.evdazo.OrderRefreshRunnable;
import app.market.actions.OrderHistoryUtils;
import app.market.actions.OrderVintageTask;
import app.market.adapters.OrderHistoryAdapter2;
import app.market.listeners.OrderHistoryItemsHolder;
import app.checkout.util.CheckoutUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryActivity extends OrderHistoryParent {
    /**
     * Only ever assigned the empty fragment in this class; both update handlers check its type
     * before touching any rows.
     */
    public Fragment currentFragment;

    /**
     * Replaces the container with whatever currentFragment holds and then hides the progress view,
     * so currentFragment must be set first.
     */
    public static void showCurrentFragment(final OrderHistoryActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, activity.currentFragment, null);
        // The reply can arrive after the activity has saved its state, and a plain commit would
        // throw then; this variant commits anyway, at the cost that the change may not be
        // restored.
        transaction.commitAllowingStateLoss();
        AnimationUtils.hideView(activity.progressContainer);
    }

    @Override public int getLayoutId(){
        return R.layout.activity_order_history;
    }

    @Override public void loadOrders() {
        // When offline, nothing is requested here; the parent shows its error page and calls this
        // again once a connection returns.
        if (CheckoutUtils.isOnline()) {
            AnimationUtils.showView(progressContainer);
            // Asks for the current user's orders with the arguments 0 and 20; this is the only
            // list request made in this class.
            ApiClient.getInstance().getApi().getPurchaseOrders(CoreApplication.getCurrentUserId(), 0, 20).enqueue(new PurchaseOrdersCallback() {
                @Override public void onResponse(Call<ArrayList<PurchaseOrder>> call, Response<ArrayList<PurchaseOrder>> response) {
                    // Skips all UI work once the activity is finishing, since the reply can arrive
                    // after the user has left.
                    if (isFinishing()) return;
                    if (response.isSuccessful()) {
                        ArrayList<PurchaseOrder> orders = response.body();

                        // The payload alternates keys and values; a null body counts as 0 orders.
                        CoreApplication.instance.logEventWithPayload(ORDER_HISTORY_ORDERS_SHOW, new Serializable[]{"Screen",
                                "Orders Overview",
                                "Number of orders", orders != null ? orders.size() : 0});

                        if (orders != null && !orders.isEmpty()) {
                            // Here this is the anonymous callback, not the activity, so the holder
                            // receives the callback along with its activity field.
                            OrderHistoryItemsHolder itemsHolder = new OrderHistoryItemsHolder(this, orders);
                            if (!orders.isEmpty()) {
                                new Thread(new OrderVintageTask(orders, itemsHolder)).start();
                            }
                            OrderHistoryUtils.loadShipmentsForOrders(orders);
                        }
                        else {
                            currentFragment = new OrderHistoryEmptyFragment();
                            showCurrentFragment(OrderHistoryActivity.this);
                        }
                    }
                    else {
                        // Any non-2xx reply, and any network failure below, closes the screen
                        // without showing a message.
                        supportFinishAfterTransition();
                    }

                }

                @Override public void onFailure(Call<ArrayList<PurchaseOrder>> call, Throwable t) {
                    supportFinishAfterTransition();
                }
            });
        }
    }

    @Override public void showReorderFailed(String orderId) {
        AnimationUtils.hideView(progressContainer);
        // The reorder-failed dialog receives the order id under the purchase_id argument.
        Bundle arguments = AppUtils.bundleOf("purchase_id", orderId);
        OrderHistoryReorderFailedDialogFragment dialogFragment = new OrderHistoryReorderFailedDialogFragment();
        dialogFragment.setArguments(arguments);
        dialogFragment.show(getSupportFragmentManager(), OrderHistoryActivity.class.getSimpleName());
    }

    @Override public void onOrderUpdated(PurchaseOrder purchaseOrder) {
        if (currentFragment instanceof OrderHistoryOverviewFragment) {
            OrderHistoryOverviewFragment historyOverviewFragment = (OrderHistoryOverviewFragment) currentFragment;
            // Posting to the list view defers the refresh to the main thread's queue, behind any
            // pending layout work.
            historyOverviewFragment.recyclerView.post(new OrderRefreshRunnable(historyOverviewFragment, purchaseOrder));
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate must run first, because it sets the layout and progressContainer
        // that loadOrders uses.
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.order_history));
        }
        ViewUtils.setActionBarTypeface(this);
        loadOrders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderUpdatedEvent updatedOrderId) {
        if (currentFragment instanceof OrderHistoryOverviewFragment) {
            OrderHistoryOverviewFragment overviewFragment = (OrderHistoryOverviewFragment) currentFragment;
            String orderId = updatedOrderId.text;
            OrderHistoryAdapter2 adapter = overviewFragment.adapter;
            // The event's text carries the order id; an empty id changes nothing.
            if (!TextUtils.isEmpty(orderId)) {
                List<PurchaseOrder> orders = adapter.orders;
                if (orders != null && !orders.isEmpty()) {
                    // Refresh the row of the first order with the updated id
                    for (PurchaseOrder order : adapter.orders) {
                        if (orderId.equals(order.id)) {
                            // Rebinds only that one row; returning after the first match leaves
                            // any later rows with the same id untouched.
                            adapter.notifyItemChanged(adapter.orders.indexOf(order));
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The first page's callback; the order tasks that it starts reach the activity through it.
     */
    public abstract class PurchaseOrdersCallback implements Callback<ArrayList<PurchaseOrder>> {
        /**
         * Captures the enclosing activity so that code holding only the callback can reach it.
         */
        public final OrderHistoryActivity activity = OrderHistoryActivity.this;
    }
}
