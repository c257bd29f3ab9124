/*
 * Shows one purchase order, identified by the purchase_id intent extra, as a header row in the app
 * bar plus a list of its items. After the parent sets up the layout and offline handling, a single
 * order request fills the header, title and item adapter, and starts background processing and
 * shipment loading; a failed reply closes the screen. Later updates rebind the header, and when an
 * update is delivered directly it is also passed back to the caller as this activity's result.
 */
package com.soltator.elbevik.activities;

import static app.analytics.Analytics.Event.ORDER_HISTORY_ORDERS_SHOW;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import soltator.web.app.R;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.api.ApiClient;
import app.core.jobs.events.OrderUpdatedEvent;
import app.market.actions.OrderHistoryUtils;
import app.market.actions.PurchaseOrderRunnable;
import app.market.adapters.OrderHistoryAdapter;
import app.checkout.util.CheckoutUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryDetailsActivity extends OrderHistoryParent {
    public static final String TAG = OrderHistoryDetailsActivity.class.getSimpleName();
    /**
     * Read from the purchase_id extra in onCreate and used both for the request and for the title.
     */
    public String purchaseId;
    public RecyclerView itemsRecyclerView;
    public OrderHistoryAdapter itemsAdapter;

    public ActionBar actionBar;
    public PurchaseOrder purchaseOrder;
    public View contentView;

    @Override public int getLayoutId() {
        return R.layout.activity_order_history_details;
    }

    @Override public void loadOrders() {
        if (CheckoutUtils.isOnline()) {
            // INVISIBLE rather than GONE keeps the content's layout space while the spinner covers
            // it; both changes are reversed only on success.
            contentView.setVisibility(View.INVISIBLE);
            AnimationUtils.showView(progressContainer);
            ApiClient.getInstance().getApi().getPurchaseOrder(purchaseId).enqueue(new Callback<PurchaseOrder>() {
                @Override public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
                    if (response.isSuccessful()) {
                        purchaseOrder = response.body();
                        CoreApplication.instance.logEventWithPayload(ORDER_HISTORY_ORDERS_SHOW, new Serializable[]{"Screen",
                                "Order Page",
                                "Order id", purchaseOrder.id,
                                "Number of orders", purchaseOrder.items != null ? purchaseOrder.items.size() : 0});
                        // Process the order on a background thread
                        new Thread(new PurchaseOrderRunnable(purchaseOrder, null)).start();

                        OrderHistoryUtils.loadShipments(purchaseOrder);

                        if (actionBar != null) {
                            // The title uses the id from the intent, not the one in the response.
                            actionBar.setTitle(getString(R.string.order_id, purchaseId));
                            ViewUtils.setActionBarTypeface(OrderHistoryDetailsActivity.this);
                        }
                        refreshHeader(purchaseOrder);

                        // Set up adapter & data for RecyclerView
                        itemsAdapter = new OrderHistoryAdapter(OrderHistoryDetailsActivity.this, purchaseOrder.items, purchaseOrder.status, purchaseOrder.shipping, purchaseOrder.billing, purchaseOrder.merchant, purchaseOrder.currency_code, purchaseId, purchaseOrder.items_tax_included);
                        itemsRecyclerView.setAdapter(itemsAdapter);

                        AnimationUtils.hideView(progressContainer);
                        contentView.setVisibility(View.VISIBLE);
                    }
                    else {
                        // Any non-2xx reply, or a network failure below, closes the screen.
                        supportFinishAfterTransition();
                    }
                }

                @Override public void onFailure(Call<PurchaseOrder> call, Throwable t) {
                    supportFinishAfterTransition();
                }
            });
        }
    }

    @Override public void showReorderFailed(String orderId) {
        AnimationUtils.hideView(progressContainer);
        NotificationDialogFragment.newInstance(getString(R.string.order_history_reorder_failed_title), getString(R.string.order_history_reorder_failed_message_details), 0).show(getSupportFragmentManager(), "ReorderFail");
    }

    @Override public void onOrderUpdated(PurchaseOrder purchaseOrder) {
        // Keeps the newer order, rebinds the header and sets the result, so the launching screen
        // gets the order under updated_purchase_order when this one finishes; the cast throws if
        // PurchaseOrder is not Parcelable.
        this.purchaseOrder = purchaseOrder;
        refreshHeader(purchaseOrder);
        Intent data = new Intent();
        data.putExtra("updated_purchase_order", (Parcelable) purchaseOrder);
        setResult(Activity.RESULT_OK, data);
    }

    public final void refreshHeader(final PurchaseOrder purchaseOrder) {
        OrderHistoryUtils.bindOrderRow(this, purchaseOrder, true, OrderHistoryDetailsActivity.this.findViewById(R.id.app_bar), getSupportFragmentManager());
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and progress view, so the view lookups and loadOrders
        // must come after it.
        super.onCreate(savedInstanceState);

        purchaseId = getIntent().getStringExtra("purchase_id");
        if (purchaseId == null) {
            supportFinishAfterTransition();
        }
        contentView = findViewById(R.id.order_history_details_container);
        itemsRecyclerView = findViewById(R.id.order_history_items_recycler_view);
        itemsRecyclerView.setNestedScrollingEnabled(true);
        actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.order_history_details));
        }

        ViewUtils.setActionBarTypeface(this);
        loadOrders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderUpdatedEvent updatedOrderId) {
        // Reacts only once the order has loaded and the event's text equals this screen's id; the
        // header is rebound from the stored order, not a freshly fetched one.
        if (itemsAdapter != null && updatedOrderId.text.equals(this.purchaseId)) {
            refreshHeader(this.purchaseOrder);
            // Item vintages are reloaded only for orders whose adapter status and source mark them
            // as shipped and delivered.
            if (OrderHistoryUtils.isShippedAndDelivered(itemsAdapter.status, itemsAdapter.source)) {
                itemsAdapter.loadVintages(itemsAdapter.purchaseItems);
            }
        }
    }
}
