/*
 * Shows the carts held in CartManager.carts as a list, under a heading that gives their count, and
 * keeps both current. onCreateView inflates the layout, sorts the carts and hands
 * CartManager.carts to a CartOverviewAdapter. onResume drops carts with no items while holding the
 * CartManager.class lock. If none are left, it hides the view and calls the host activity's
 * onDataChanged, then re-sorts and refreshes the list. Between onStart and onStop, each
 * CartsUpdatedEvent repeats the refresh on the main thread. The host activity must implement
 * DataChangedListener, and onAttach checks this.
 */
package com.soltator.elbevik;

import soltator.web.app.R;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.WhitneyTextView;

import app.vintage.CartManager;
import app.core.jobs.events.CartsUpdatedEvent;
import app.evdazo.BrowseMarketClickListener;
import app.evdazo.DataChangedListener;
import app.market.adapters.CartOverviewAdapter;
import app.market.actions.OrderHistoryUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartsOverviewFragment extends Fragment {

    public static final String TAG = ShoppingCartsOverviewFragment.class.getSimpleName();

    public TextView merchantsTextView;

    public CartOverviewAdapter adapter;

    public View progressContainer;

    public DataChangedListener callback;

    /**
     * The cart count is passed twice: once to pick the plural form and once as the format
     * argument. One cart selects the singular text, and three carts select the plural text with 3
     * filled in. The method needs an attached activity and a merchantsTextView assigned by
     * onCreateView.
     */
    public final void updateMerchantsText() {
        merchantsTextView.setText(getActivity()
                .getResources()
                .getQuantityString(
                        R.plurals.shopping_carts_overview_merchants_plural,
                        CartManager.carts.size(),
                        CartManager.carts.size()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is checked on attach, so a host of the wrong type fails here rather than later,
        // when onResume calls callback.onDataChanged.
        try {
            callback = (DataChangedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement CameraFragmentCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_carts_overview, container, false);
        merchantsTextView = (TextView) view.findViewById(R.id.merchants_text_view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.carts_recycler_view);
        progressContainer = view.findViewById(R.id.progressBarContainer);
        // This must come after the findViewById above, because updateMerchantsText writes into
        // merchantsTextView.
        updateMerchantsText();
        recyclerView.setNestedScrollingEnabled(false);
        // Sort the carts before showing them.
        CartManager.sortCarts();
        // The adapter receives the CartManager.carts list itself, so the sort just above decides
        // the first display order.
        adapter = new CartOverviewAdapter(getActivity(), CartManager.carts, progressContainer);
        recyclerView.setAdapter(adapter);

        WhitneyTextView infoTextView = (WhitneyTextView) view.findViewById(R.id.info_text_view);
        WhitneyTextView goToTextView = (WhitneyTextView) view.findViewById(R.id.go_to_text_view);

        goToTextView.setOnClickListener(new BrowseMarketClickListener(this));

        OrderHistoryUtils.loadOrderHistoryPromo(getContext(), null, infoTextView, goToTextView, false);

        return view;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartsUpdatedEvent ignored) {
        // The adapter is pointed at whatever list CartManager.carts holds now, and then redrawn in
        // full.
        adapter.carts = CartManager.carts;
        adapter.notifyDataSetChanged();
        updateMerchantsText();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drop carts that have no items.
        synchronized (CartManager.class) {
            // Iterator.remove deletes entries during the loop without a
            // ConcurrentModificationException. The lock only excludes other code that synchronizes
            // on CartManager.class.
            Iterator<CartBackend> iterator = CartManager.carts.iterator();
            while (iterator.hasNext()) {
                final CartBackend cart = iterator.next();
                // A null item list is treated like an empty one, so that cart is removed too.
                if (cart.items == null || cart.items.isEmpty()) {
                    iterator.remove();
                }
            }
        }
        // With no carts left after pruning, the view is hidden and the activity told.
        if (CartManager.getCartCount() == 0) {
            // After this branch the method still re-sorts and refreshes the adapter, which is then
            // empty.
            getView().setVisibility(View.GONE);
            callback.onDataChanged();
        }
        // Sort the carts again.
        CartManager.sortCarts();

        updateMerchantsText();

        adapter.carts = CartManager.carts;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits cart events to the time the fragment
        // is started. The adapter already exists by then, because onCreateView runs before
        // onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
