/*
 * Shows a user's purchase orders in a RecyclerView, starting from the list passed in the arguments
 * and paging further orders from the API when PagingScrollHelper calls loadNextPage. Page 0 is a
 * full reload, reached by pull-to-refresh through OrderHistoryRefreshListener; it clears the
 * adapter before adding results and closes the activity when nothing comes back. Vintage ids are
 * written into the arguments on state save and re-applied from the local database by
 * restoreVintageIds in onCreateView and onResume. An order edited on another screen returns
 * through onActivityResult and replaces its entry in place.
 */
package com.soltator.elbevik;

import soltator.web.app.R;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PagingScrollHelper;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.evdazo.OrderHistoryRefreshListener;
import app.evdazo.OrderHistoryRefreshResetter;
import app.market.actions.OrderHistoryUtils;
import app.market.adapters.OrderHistoryAdapter2;
import app.checkout.util.CheckoutUtils;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class OrderHistoryOverviewFragment extends Fragment implements PagingScrollHelper.Callbacks {

    public static final String TAG = OrderHistoryOverviewFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    /**
     * Passed to the adapter at creation; onActivityResult replaces entries in it by order id.
     */
    public ArrayList<PurchaseOrder> purchaseOrders;
    public OrderHistoryAdapter2 adapter;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;
    public PagingScrollHelper pagingScrollHelper;
    /**
     * Non-null while a page request runs, which makes a second loadNextPage return early; cleared
     * in onPostExecute or by onDestroy.
     */
    public AsyncTask<Void, Void, ArrayList<PurchaseOrder>> loadTask;

    /**
     * Makes restoreVintageIds run once after each state save; onSaveInstanceState resets it.
     */
    public boolean vintagesRestored;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4554 is the request code this screen checks for. Only a
        // returned order with a matching id is redrawn.
        if (requestCode == 4554 && resultCode == Activity.RESULT_OK && data != null) {
            PurchaseOrder updatedOrder = (PurchaseOrder) data.getParcelableExtra("updated_purchase_order");
            if (updatedOrder != null) {
                // replaceOrder gives the list index of the swapped order, or -1 when no order
                // matched; the index is used as the adapter position.
                int replaceOrderIndex = OrderHistoryUtils.replaceOrder(this.purchaseOrders, updatedOrder);
                if (replaceOrderIndex != -1) {
                    this.adapter.notifyItemChanged(replaceOrderIndex);
                }
            }
        }
    }

    /**
     * The arguments must already hold both "purchase_orders" and "purchase_order_vintages", since
     * restoreVintageIds iterates the vintage map with no null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_order_history_overview, container, false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.order_history_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);

        Bundle arguments = getArguments();
        purchaseOrders = (ArrayList<PurchaseOrder>)arguments.getSerializable("purchase_orders");

        restoreVintageIds();

        this.adapter = new OrderHistoryAdapter2(this, getActivity(), getFragmentManager(), purchaseOrders);
        recyclerView.setAdapter(adapter);

        pagingScrollHelper = new PagingScrollHelper(this, savedInstanceState);
        pagingScrollHelper.setAdded(purchaseOrders.size());
        recyclerView.addOnScrollListener(pagingScrollHelper);

        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new OrderHistoryRefreshListener(this));

        return rootView;
    }

    /**
     * The ids go into the fragment's arguments rather than outState, because arguments survive
     * recreation; clearing vintagesRestored makes the next onResume or onCreateView apply them
     * again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the vintage ids so the vintages can be restored later.
        HashMap<String, HashMap<Integer, Long>> orderVintages = OrderHistoryUtils.extractVintageIds(purchaseOrders);
        getArguments().putSerializable("purchase_order_vintages", orderVintages);
        vintagesRestored = false;

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        restoreVintageIds();
    }

    /**
     * The saved map is order id to (item index to local vintage row id). For each order found by
     * id, each listed item gets a new VintageBackend with the id and name of the loaded Vintage;
     * for example {"A": {0: 42}} gives item 0 of order A the vintage in row 42. The break stops at
     * the first order with that id.
     */
    public final void restoreVintageIds() {
        if (!vintagesRestored) {
            vintagesRestored = true;

            // Restore vintages.
            HashMap<String, HashMap<Integer, Long>> orderVintages = (HashMap<String, HashMap<Integer, Long>>) getArguments().getSerializable("purchase_order_vintages");
            for (String orderId : orderVintages.keySet()) {
                for (PurchaseOrder order : purchaseOrders) {
                    if (orderId.equals(order.id)) {
                        HashMap<Integer, Long> orderMap = orderVintages.get(orderId);
                        for (int i : orderMap.keySet()) {
                            PurchaseItem item = order.items.get(i);
                            Vintage vintage = WineDatabaseHelper.getVintageDao().load(orderMap.get(i));
                            item.vintage = new VintageBackend();
                            item.vintage.setId(vintage.getId());
                            item.vintage.setName(vintage.getName());
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Requests 20 orders starting at page * 20, so page 2 asks for orders 40 to 59. Returns at
     * once while a request runs; offline it shows a snackbar and marks the pager for retry. Later
     * pages switch on the adapter's loading row, inserting it only if it was not already shown.
     */
    @Override
    public void loadNextPage(final long page) {
        if (loadTask != null) {
            return;
        }

        if (!CheckoutUtils.isOnline()) {
            CoreApplication.showNoInternetSnackbar(getActivity());
            pagingScrollHelper.setRetry();
            return;
        }

        if(page != 0) {
            boolean loadingWasVisible = adapter.loading;
            adapter.loading = true;

            if (!loadingWasVisible) {
                adapter.notifyItemInserted(adapter.getItemCount());
            }
        }
        //request the data in background
        loadTask = new AsyncTask<Void, Void, ArrayList<PurchaseOrder>>() {
            @Override
            protected ArrayList<PurchaseOrder> doInBackground(Void... params) {
                ArrayList<PurchaseOrder> orders = null;

                try {
                    Response<ArrayList<PurchaseOrder>> response = ApiClient.getInstance().getApi().getPurchaseOrders(CoreApplication.getCurrentUserId(), (int) page * 20, 20).execute();
                    // When the activity is gone or finishing, no UI or pager work happens and the
                    // task returns null.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (page == 0) {
                            // Page 0 posts OrderHistoryRefreshResetter to the main thread, since
                            // this code runs on a background thread.
                            recyclerView.post(new OrderHistoryRefreshResetter(OrderHistoryOverviewFragment.this));
                        }

                        if (response.isSuccessful()) {
                            orders = response.body();

                            if (orders != null && !orders.isEmpty()) {

                                // Vintages and shipments are filled in here, off the main thread,
                                // before the orders reach the adapter.
                                OrderHistoryUtils.addOrderVintages(orders);

                                OrderHistoryUtils.loadShipmentsForOrders(orders);

                                pagingScrollHelper.setAdded(orders.size());

                            } else {

                                // An empty or missing body still reports a page of 0 orders to the
                                // pager.
                                pagingScrollHelper.setAdded(0);
                            }
                        } else {
                            getActivity().supportFinishAfterTransition();
                        }
                    }
                } catch (IOException e) {
                    // the request failed, no orders are returned
                }

                return orders;
            }

            // Runs on the main thread after doInBackground. An empty page 0 closes the screen
            // instead of showing an empty list; otherwise page 0 first removes every current order
            // from the adapter so the results replace them.
            @Override
            protected void onPostExecute(ArrayList<PurchaseOrder> results) {
                loadTask = null;

                if (page == 0 && (results == null || results.isEmpty())) {
                    getActivity().supportFinishAfterTransition();
                } else {
                    // clear previous results if page is 0
                    if(page == 0) {
                        int removeCount = adapter.orders.size();
                        adapter.orders.clear();
                        adapter.notifyItemRangeRemoved(0, removeCount);
                    }
                    adapter.addData(results);
                }
            }
        }.execute();
    }

    /**
     * cancel(true) interrupts the running request and keeps onPostExecute from running, so it
     * cannot touch the adapter afterwards.
     */
    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        super.onDestroy();
    }
}
