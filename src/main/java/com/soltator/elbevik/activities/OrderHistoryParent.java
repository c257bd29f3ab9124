/*
 * Base for the order-history screens. It installs the subclass layout, keeps a two-page view
 * flipper showing either the content or an offline page, and drives loading through the subclass's
 * loadOrders. While the offline page is up, a connectivity receiver is registered between onResume
 * and onPause, and a connection triggers one reload. Bus events are received only between onStart
 * and onStop. It also implements order cancellation, which refetches the order and cancels it only
 * while it is still new, and reordering, which adds a list of items to the cart one blocking call
 * at a time and then opens the cart.
 */
package com.soltator.elbevik.activities;

import static app.analytics.Analytics.Event.ORDER_HISTORY_REORDER_DONE;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;
import soltator.web.app.R;
import com.soltator.elbevik.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.receivers.NetworkChangeReceiver;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.AnimationUtils;

import app.util.AppUtils;
import app.api.ApiClient;
import d.v.callbacks.ConnectionListener;
import d.v.callbacks.RatingSource;
import app.jobs.events.ListHolder;
import app.jobs.events.TextFlagHolder;
import app.market.actions.PurchaseOrderRunnable;
import app.market.listeners.CancelOrderCallback;
import app.market.listeners.OrderHistoryRefreshClickListener;
import app.vintage.CartManager;
import app.vintage.CustomTabLauncher;
import app.checkout.util.CheckoutUtils;

import java.io.IOException;
import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class OrderHistoryParent extends BaseActivity implements
        RatingSource, OrderHistoryCancelOrderDialogFragment.CancelOrderListener, ConnectionListener {

    /**
     * Shown during requests and hidden when they end; subclasses use it directly.
     */
    public View progressContainer;

    public static final String TAG = OrderHistoryParent.class.getSimpleName();
    /**
     * Child 0 is the content and child 1 is the offline error page.
     */
    public ViewFlipper viewFlipper;
    /**
     * Created lazily by getFilter and disconnected in onDestroy only if it was ever created.
     */
    public CustomTabLauncher subscriptionManager;
    public Button retryButton;
    /**
     * A new receiver is made on each resume while the error page shows; until then it is null.
     */
    public NetworkChangeReceiver networkReceiver;

    public abstract int getLayoutId();

    public abstract void loadOrders();

    public abstract void showReorderFailed(String orderId);

    public abstract void onOrderUpdated(PurchaseOrder purchaseOrder);

    /*
     * RatingSource implementation
     */
    @Override public CustomTabLauncher getFilter() {
        if (subscriptionManager == null) {
            subscriptionManager = new CustomTabLauncher(this);
        }
        return subscriptionManager;
    }

    /*
     * For ConnectionListener callback Implementation
     */
    @Override public void onDisconnected() {
        // Purposely empty
    }

    @Override public void onConnected() {
        reloadAfterConnect();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the view lookups below, or findViewById returns null.
        setContentView(getLayoutId());
        progressContainer = findViewById(R.id.progressBarContainer);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
        retryButton = (Button) findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(new OrderHistoryRefreshClickListener(this));
        // Connectivity is checked only once here; later changes reach the screen only through the
        // receiver registered in onResume.
        if (CheckoutUtils.isOnline()) {
            viewFlipper.setDisplayedChild(0);
        }
        else {
            viewFlipper.setDisplayedChild(1);
        }
    }

    public final boolean isErrorDisplayed() {
        return (viewFlipper.getDisplayedChild() == 1);
    }

    /**
     * Because it is synchronized and switches to child 0 before loading, a second call after the
     * first finds no error page and does nothing; the receiver is dropped once a connection has
     * come back.
     */
    public final synchronized void reloadAfterConnect() {
        if (isErrorDisplayed()) {
            viewFlipper.setDisplayedChild(0);
            loadOrders();
            unregisterNetworkReceiver();
        }
    }

    @Override public void onDestroy() {
        if (subscriptionManager != null) {
            subscriptionManager.disconnect();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextFlagHolder holder) {
        // A true flag means the reorder failed for the order whose id is in text, which the
        // subclass handles; false shows the no-inventory dialog.
        if(holder.flag) {
            showReorderFailed(holder.text);
        }
        else {
            AnimationUtils.hideView(progressContainer);
            NotificationDialogFragment.newInstance(getString(R.string.not_available), getString(R.string.purchase_order_reorder_no_inventory), 0).show(getSupportFragmentManager(), "NotNew");
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause() {
        super.onPause();
        // Mirrors onResume, where the receiver is registered only while the error page is shown.
        if (isErrorDisplayed()) {
            unregisterNetworkReceiver();
        }
    }

    public final void unregisterNetworkReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is null or not
        // registered, for example after reloadAfterConnect has already removed it; that case is
        // logged and ignored.
        try {
            unregisterReceiver(networkReceiver);
        }
        catch (Exception e) {
            AppUtils.logError("Exception: ", e, TAG);
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (isErrorDisplayed()) {
            networkReceiver = new NetworkChangeReceiver(this);
            // Listens for the platform connectivity broadcast; the receiver is constructed with
            // this activity as its listener.
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override public void onStart() {
        super.onStart();
        // Pairing register here with unregister in onStop keeps bus handlers, including those of
        // subclasses, from running while the screen is not started.
        EventBus.getDefault().register(this);
    }

    @Override public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public static void showCancelFailed(OrderHistoryParent activity) {
        AnimationUtils.hideView(activity.progressContainer);
        NotificationDialogFragment.newInstance(activity.getString(R.string.oops_error), activity.getString(R.string.order_cancelled_failed), 0).show(activity.getSupportFragmentManager(), "CancelFail");
    }

    @Override public void onCancelOrderRequested(String orderId) {
        if (CheckoutUtils.isOnline()) {
            AnimationUtils.showView(progressContainer);
            // The order is fetched again before cancelling, so the decision rests on the server's
            // current status rather than on what the screen shows.
            ApiClient.getInstance().getApi().getPurchaseOrder(orderId).enqueue(new Callback<PurchaseOrder>() {
                @Override public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
                    if (response.isSuccessful()) {
                        final PurchaseOrder order = response.body();
                        // Process the order on a background thread
                        new Thread(new PurchaseOrderRunnable(order, null)).start();
                        if (order.status == Status.New) {
                            //Only cancel New orders

                            PurchaseOrderCancelBody body = new PurchaseOrderCancelBody();
                            body.status = Status.Cancelled;
                            body.cancellation_type_id = 7;

                            // The cancel call uses the order's id and its cancel token; the result
                            // is handled by CancelOrderCallback, which receives this activity and
                            // the order.
                            ApiClient.getInstance().getApi().updatePurchaseOrder(order.id, order.tokens.Cancelled, body).enqueue(new CancelOrderCallback(OrderHistoryParent.this, order));
                        }
                        else {
                            // Disallow cancelling
                            AnimationUtils.hideView(progressContainer);
                            NotificationDialogFragment.newInstance(getString(R.string.oops_error), getString(R.string.purchase_order_not_new), 0).show(getSupportFragmentManager(), "NotNew");
                            // The screen is given the freshly fetched order so it can show its
                            // current status.
                            onOrderUpdated(order);
                        }
                    }
                    else {
                        showCancelFailed(OrderHistoryParent.this);
                    }
                }

                @Override public void onFailure(Call<PurchaseOrder> call, Throwable t) {
                    showCancelFailed(OrderHistoryParent.this);
                }
            });
        }
        else {
            // When offline, no request is made and the spinner is never shown.
            CoreApplication.showNoInternetSnackbar(this);
        }
    }

    /**
     * Ends a reorder attempt by hiding the spinner and showing the generic failure dialog.
     */
    public final void showReorderError() {
        AnimationUtils.hideView(progressContainer);
        NotificationDialogFragment.newInstance(getString(R.string.oops_error), getString(R.string.order_history_reorder_failed), 0).show(getSupportFragmentManager(), "ReorderFail");
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(ListHolder holder) {
        if (CheckoutUtils.isOnline()) {
            // The location for the cart request comes from stored preferences: the country
            // defaults to us, and the state may be null before it is mapped.
            final String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
            String mappedStateCode = Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null), this);
            final String zipCode = MainApplication.getUserZip();

            // -1 marks that no item has been added yet; each success overwrites it with the cart
            // id from that response.
            long cartId = -1L;

            ListHolder.ItemEntry item;
            PostCartBody postCartBody;
            Response<CartBackend> cartApiResponse;
            Call<CartBackend> call;
            CartBackend cartBackend;

            for (ListHolder.ItemEntry itemEntry : holder.items) {
                item = itemEntry;
                postCartBody = new PostCartBody(item.wineId, item.text, item.id, item.rating);
                try {
                    SoltatorGoRestInterface api = ApiClient.getInstance().getApi();
                    // Items are added one blocking call at a time, in list order.
                    call = api.addItemToCart(postCartBody, countryCode, mappedStateCode, zipCode, "Order History");
                    cartApiResponse = call.execute();
                    if (cartApiResponse.isSuccessful()) {
                        cartBackend = cartApiResponse.body();
                        CartManager.updateCart(cartBackend);
                        cartId = cartBackend.id;
                        CoreApplication.instance.onRecordEvent(postCartBody.seen_vintage_id, postCartBody.bottle_count, postCartBody.price_id);
                    }
                    else {
                        if (cartApiResponse.errorBody() != null) {
                            ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(cartApiResponse);
                            // An item rejected for not_enough_inventory is skipped and the loop
                            // goes on; any other error ends the whole reorder and leaves
                            // already-added items in the cart.
                            if (errorResponse != null && errorResponse.getError() != null && "not_enough_inventory".equals(errorResponse.getError().getCode())) {
                                continue;
                            }
                        }
                        // It touches views and shows a dialog, so it runs on the main thread.
                        runOnUiThread(this::showReorderError);
                        return;
                    }
                }
                catch (IOException e) {
                    // A network error also stops the loop at the current item.
                    Log.e(TAG, e.getMessage());
                    runOnUiThread(this::showReorderError);
                    return;
                }
            }

            // Example: with three items where the first is out of stock and the other two succeed,
            // cartId is the id from the third response and the cart opens; if all three are out of
            // stock, cartId stays -1 and the error dialog shows.
            if (cartId != -1) {
                CoreApplication.instance.logEventWithPayload(ORDER_HISTORY_REORDER_DONE, new Serializable[]{"Number of wines available",
                        holder.items.size(),
                        "Number of wines not available", holder.ids.size()});
                Intent shoppingCartActivity = new Intent(this, ShoppingCartActivity.class);
                shoppingCartActivity.putExtra("ARG_SHOPPING_CART_ID", cartId);
                // The unavailable ids are passed to the cart only when there are any.
                if (!holder.ids.isEmpty()) {
                    shoppingCartActivity.putExtra("unavailable_vintages", holder.ids);
                }
                startActivity(shoppingCartActivity);
                AnimationUtils.hideView(progressContainer);
            }
            else {
                runOnUiThread(this::showReorderError);
            }
        }
        else {
            AnimationUtils.hideView(progressContainer);
            CoreApplication.showNoInternetSnackbar(this);
        }
    }
}
