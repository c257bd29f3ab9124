/*
 * Shows a single cart, chosen by the ARG_SHOPPING_CART_ID argument, as a list of binders inside a
 * bottom sheet. The list holds the cart header, the price summary, an optional ice pack band, the
 * upselling summary and the mixed case band. When setupBinders' condition holds, it also holds
 * recommendation bands for the cart's merchant. onCreate reads the cart and the arguments, and
 * onCreateView wires up the toolbar, the checkout action and the bottom sheet, whose states fade
 * the toolbar in and out or close the screen. Quantity and ice pack changes go through
 * CheckoutUtils with this fragment as the CartCallback, and onCartLoaded pushes the returned cart
 * into every binder. onResume and each CartsUpdatedEvent received between onStart and onStop
 * re-read the cart from CartManager and rebind the same binders.
 */
package com.soltator.elbevik;

import soltator.web.app.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ShipTo;
import com.soltator.elbevik.activities.UpsellingActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.vintage.CartCallback;
import app.vintage.LocationPermissionCallback;
import app.vintage.TrackingSource;
import app.vintage.CartManager;
import app.evdazo.StatusBarColorRunnable;
import app.evdazo.UpsellingScrollListener;
import app.market.bands.BestRedsBand;
import app.market.bands.BestWhitesBand;
import app.market.bands.MerchantBrowseBinder;
import app.market.bands.CartSummaryBinder;
import app.market.bands.WishlistBand;
import app.market.bands.MixedCaseBand;
import app.market.bands.OnSaleBand;
import app.market.bands.IcePackBand;
import app.market.bands.HandpickedOffersBand;
import app.market.bands.CartSuperCardBand;
import app.market.bands.SuperCardBand;
import app.market.bands.TopPickSuperCardBand;
import app.market.bands.TopRatedSuperCardBand;
import app.market.bands.TopPicksBand;
import app.market.bands.CartUpsellingBinder;
import app.market.bands.CartHeaderBinder;
import app.market.bands.StylePreferenceBand;
import app.market.bands.RegionPreferenceBand;
import app.market.bands.GrapePreferenceBand;
import app.market.actions.MarketBandBinder;
import app.market.actions.MixedCaseHelper;
import app.market.band.VintageListSection;
import app.ui.adapters.CartAdapter;
import app.core.jobs.events.CartsUpdatedEvent;
import app.checkout.util.CheckoutUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpsellingFragment extends LazyLoadingListFragment implements CartCallback,
        QuantityPickerBottomSheetDialogFragment.QuantityPickerActions, CartUpsellingBinder.CheckoutListener {

    public static final String TAG = UpsellingFragment.class.getSimpleName();

    public CartUpsellingBinder cartSummaryAdapter;

    public IcePackBand icePackAdapter;

    public CartSummaryBinder cartPriceAdapter;

    public CartHeaderBinder cartListAdapter;

    public CartBackend cart;

    public ShipTo shipTo;

    public AppCompatActivity activity;

    public CartUpsellingBinder.ActionViewHolder summaryHolder;

    public View upsellingAction;

    public View progressContainer;

    public Toolbar toolbar;

    public MixedCaseBand itemsAdapter;

    /**
     * This is a fallback. onCreateView replaces it with the theme's actionBarSize in pixels when
     * that attribute resolves.
     */
    public int actionBarHeight = 64;

    public BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * Holds the last collapsed or expanded state seen, so repeated callbacks in the same state do
     * nothing. It starts at 0, which matches neither STATE_COLLAPSED nor STATE_EXPANDED, so the
     * first such callback always acts.
     */
    public int bottomSheetState;

    public TabLayout filterTabs;

    /**
     * Shared by the three super card bands through one tracker, so each band can see the vintage
     * ids the others have marked. A List does not prevent duplicate ids.
     */
    public final List<Long> selectedItemIds = new ArrayList<>();

    /**
     * Read from ARG_OFFER_MERCHANT. When true, setupBinders adds HandpickedOffersBand in place of
     * the run of recommendation bands.
     */
    public boolean offerMerchant;

    @Override
    public void onCartCleared() {
        // activity is assigned in onCreate. The null check skips touching views when a callback
        // arrives before that has happened.
        if (activity != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCartRefreshFailed() {
        if (activity != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_upselling;
    }

    @Override
    public List<Integer> getExcludedPositions() {
        // The list grows by one exactly when setupBinders also adds the IcePackBand, which is
        // under the same supportsIcePack condition.
        if (cart.supportsIcePack()) {
            return Arrays.asList(0, 1, 2);
        } else {
            return Arrays.asList(0, 1);
        }
    }

    @Override
    public synchronized void setupBinders() {
        // cart is null when CartManager had no cart for the argument id. The screen then closes
        // and no binders are added.
        if (cart == null) {
            activity.supportFinishAfterTransition();
        } else {
            // The order of the addBinder calls sets the order of the sections on screen.
            addBinder(cartListAdapter = new CartHeaderBinder(adapter, activity, cart));
            final CartAdapter cartAdapter = new CartAdapter(activity, getFragmentManager(), this, this,
                    cart, TrackingSource.CART_UPSELLING);
            addBinder(cartPriceAdapter = new CartSummaryBinder(adapter, activity, cart, shipTo, TrackingSource.CART_UPSELLING, cartAdapter));
            if (cart.supportsIcePack()) {
                addBinder(icePackAdapter = new IcePackBand(adapter, activity, cart, new LocationPermissionCallback() {
                    @Override
                    public void onConsentChanged(boolean wantsIcePack) {
                        // A consent change writes the ice pack choice to the cart through
                        // CheckoutUtils. This fragment receives the result as the CartCallback.
                        CheckoutUtils.updateCartFromUi(activity, UpsellingFragment.this, cart, wantsIcePack);
                    }

                    @Override
                    public void onRetry() {
                        Intent intent = new Intent(activity, IcePackInfoActivity.class);
                        intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                        // onActivityResult recognizes this request code, 1006, and acts only on an
                        // accepted ice pack.
                        startActivityForResult(intent, 1006);
                    }
                }));
            }
            addBinder(cartSummaryAdapter = new CartUpsellingBinder(activity, adapter, cart, this));
            addBinder(itemsAdapter = new MixedCaseBand(adapter, activity, cart));
            // The recommendation bands are added only when the cart does not ship abroad and
            // CartManager.isMerchantSuspended(cart) returns true.
            if (!CheckoutUtils.isShippingAbroad(cart) && CartManager.isMerchantSuspended(cart)) {
                // Every super card band receives this same tracker, so they all read and append to
                // selectedItemIds.
                final SuperCardBand.SeenVintageTracker seenVintageTracker = new SuperCardBand.SeenVintageTracker() {
                    @Override
                    public List<Long> getSeenVintageIds() {
                        return selectedItemIds;
                    }

                    @Override
                    public void markVintageSeen(long vintageId) {
                        selectedItemIds.add(vintageId);
                    }
                };

                addBinder(new TopPickSuperCardBand(seenVintageTracker, adapter, activity,
                        getChildFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND,
                        TrackingSource.CART_UPSELLING));

                addBinder(new CartSuperCardBand(seenVintageTracker, adapter, activity,
                        getChildFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND,
                        TrackingSource.CART_UPSELLING, cart.getWineStyleIds()));

                addBinder(new TopRatedSuperCardBand(seenVintageTracker, adapter, activity,
                        getChildFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND,
                        TrackingSource.CART_UPSELLING));

                if (offerMerchant) {
                    addBinder(new HandpickedOffersBand(adapter, activity, cart.merchant_id));
                } else {
                    // One variable is reused for each band. Every band gets excludeCartItems(cart)
                    // before it is added, so it has the cart's current items to leave out.
                    VintageListSection<MarketBandBinder.MarketBandViewHolder> band;

                    String merchantName = cart.merchant != null ? cart.merchant.getName() : null;

                    band = new TopPicksBand(adapter, activity, getFragmentManager(), cart.merchant_id, merchantName, Analytics.Event.CART_UPSELL_BAND, TrackingSource.CART_UPSELLING);
                    band.excludeCartItems(cart);
                    addBinder(band);

                    band = new WishlistBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.CART_UPSELLING);
                    band.excludeCartItems(cart);
                    addBinder(band);

                    band = new OnSaleBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.CART_UPSELLING);
                    band.excludeCartItems(cart);
                    addBinder(band);

                    band = new StylePreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.CART_UPSELLING);
                    band.excludeCartItems(cart);
                    addBinder(band);

                    band = new GrapePreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.CART_UPSELLING);
                    band.excludeCartItems(cart);
                    addBinder(band);

                    band = new RegionPreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.CART_UPSELLING);
                    band.excludeCartItems(cart);
                    addBinder(band);

                    band = new BestRedsBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.CART_UPSELLING);
                    band.excludeCartItems(cart);
                    addBinder(band);

                    band = new BestWhitesBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.CART_UPSELLING);
                    band.excludeCartItems(cart);
                    addBinder(band);
                }
                // The merchant browse binder comes last in both branches.
                addBinder(new MerchantBrowseBinder(adapter, activity, cart));
            }
        }
    }

    /**
     * The toolbar fades to zero alpha. Its elevation and the transparent status bar are posted to
     * the toolbar's queue, so they apply after the current pass. The upselling action is both made
     * transparent and removed from layout.
     */
    public final void hideToolbar() {
        toolbar.animate().alpha(0).start();
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbar.setElevation(0);
                activity.getWindow().setStatusBarColor(activity.getColor(android.R.color.transparent));
            }
        });
        upsellingAction.setAlpha(0);
        upsellingAction.setVisibility(View.GONE);
    }

    @Override
    public void onChange(CartItemBackend cartItem, CheckoutPriceBackend price, int quantity) {
        // Only the cart id and the change are passed on. The updated cart comes back through
        // onCartLoaded, or through onCartRefreshFailed.
        CheckoutUtils.updateCartItemQuantity(getActivity(), this, cart.id, cartItem, price, quantity);
    }

    @Override
    public void onCartLoaded(CartBackend cart) {
        // The cart is stored in CartManager even when no activity is set. The binders are rebound
        // only when one is.
        CartManager.updateCart(cart);
        if (activity != null) {
            this.cart = cart;
            CartManager.updateCart(cart);
            cartPriceAdapter.setCart(this.cart);
            cartSummaryAdapter.setCart(this.cart);
            if (icePackAdapter != null) {
                icePackAdapter.setCart(cart);
            }
            // The checkout button is rebound to the new cart, then the mixed case band's items are
            // updated.
            CartUpsellingBinder.bindCheckoutButton(summaryHolder, this, this.cart);
            MixedCaseHelper.updateItemState(cart, itemsAdapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 1006 is handled here. The cart is updated only with RESULT_OK, non-null
        // data, and ARG_ICE_PACK_ACCEPTED present and true. That gives the same update as a
        // consent change with true. Every result still reaches super.
        if (requestCode == 1006) {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("ARG_ICE_PACK_ACCEPTED")
                    && data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) {
                CheckoutUtils.updateCartFromUi(activity, this, cart, true);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so anything the superclass does in
        // onCreate finds them set. cart may be null when the id is unknown.
        cart = CartManager.getCartById(getArguments().getLong("ARG_SHOPPING_CART_ID"));
        offerMerchant = getArguments().getBoolean("ARG_OFFER_MERCHANT");
        activity = (AppCompatActivity) getActivity();
        shipTo = (ShipTo) getArguments().getSerializable("ARG_SHIP_TO");
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the view and provides recyclerView, which is used below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        progressContainer = view.findViewById(R.id.progressBarContainer);

        filterTabs = view.findViewById(R.id.filter_buttons);
        CheckoutUtils.setupUpsellTabs(activity, cart, filterTabs);

        TypedValue tv = new TypedValue();
        // Example: an actionBarSize of 56dp on a display with density 3.0 gives 168 pixels. If the
        // attribute does not resolve, the height stays at 64.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        upsellingAction = view.findViewById(R.id.upselling_action);

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new UpsellingScrollListener(this, layoutManager));

        // summaryHolder wraps the upselling action view. onCartLoaded, onResume and the event
        // handler rebind the checkout button, and the latter two also rebind savings and shipping,
        // through this holder.
        summaryHolder = new CartUpsellingBinder.ActionViewHolder(upsellingAction);
        CartUpsellingBinder.bindCheckoutButton(summaryHolder, this, cart);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // The toolbar title is set only when the merchant exists and has a non-empty name.
        if (cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getName())) {
            toolbar.setTitle(cart.merchant.getName());
        }
        activity.setSupportActionBar(toolbar);

        final ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        ViewUtils.setActionBarTypeface(activity, toolbar);

        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.bottom_sheet));

        // height stays 0 if reading the display metrics throws, and the peek height is then left
        // unchanged. Example: a 2000-pixel-tall display gives a peek height of 1800.
        int height = 0;
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            // Use 90% of the display height.
            height = (int) (displayMetrics.heightPixels * 0.9);
        } catch (Exception ignored) {}

        if (height > 0) {
            bottomSheetBehavior.setPeekHeight(height);
        }

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View sheet, int state) {
                // Hiding the sheet closes the screen. Collapsing it hides the toolbar, and
                // expanding it fades the toolbar back in. Other states, such as dragging, are
                // ignored.
                if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    activity.supportFinishAfterTransition();
                } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (bottomSheetState != state) {
                        hideToolbar();
                    }
                    bottomSheetState = state;
                } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    if (bottomSheetState != state) {
                        toolbar.animate().alpha(1f).start();
                        // The status bar work is posted to the toolbar's queue, so it runs after
                        // the current pass, like the posted step in hideToolbar.
                        toolbar.post(new StatusBarColorRunnable(UpsellingFragment.this));
                    }
                    bottomSheetState = state;
                }
            }

            @Override
            public void onSlide(View sheet, float offset) { }
        });

        // The toolbar starts hidden. bottomSheetState is still 0 here, so the first collapsed
        // callback runs hideToolbar again.
        hideToolbar();

        return view;
    }

    @Override
    public boolean isAddHidden() {
        return true;
    }

    @Override
    public boolean shouldAddSpacing() {
        return true;
    }

    @Override
    public boolean isChangeVisible() {
        return true;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartsUpdatedEvent ignored) {
        // The cart is fetched again by id so every binder below works on the object CartManager
        // currently holds.
        cart = CartManager.getCartById(cart.id);

        cartListAdapter.cart = cart;
        cartListAdapter.sectionAdapter.notifyDataSetChanged();
        cartPriceAdapter.setCart(cart);
        cartSummaryAdapter.setCart(cart);
        if (icePackAdapter != null) {
            icePackAdapter.setCart(cart);
        }
        CartUpsellingBinder.bindSavingsTotal(cart, activity, summaryHolder.savingsView);
        CartUpsellingBinder.bindShippingMessage(cart, summaryHolder.shippingMessageView);
        CartUpsellingBinder.bindCheckoutButton(summaryHolder, this, cart);
        MixedCaseHelper.updateItemState(cart, itemsAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The leave-warning dialog replaces closing only when the host is an UpsellingActivity
            // that asks for it.
            if (activity instanceof UpsellingActivity && ((UpsellingActivity) activity).shouldShowLeaveWarning()) {
                ((UpsellingActivity) activity).showLeaveWarningDialog();
            } else {
                activity.supportFinishAfterTransition();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Close the screen when the cart no longer exists or has no item list.
        cart = CartManager.getCartById(cart.id);
        if (cart.id <= 0 || cart.items == null) {
            activity.supportFinishAfterTransition();
        } else {
            // This is the same rebinding as the CartsUpdatedEvent handler, done only after the
            // checks above pass.
            cartListAdapter.cart = cart;
            cartListAdapter.sectionAdapter.notifyDataSetChanged();
            cartPriceAdapter.setCart(cart);
            cartSummaryAdapter.setCart(cart);
            CartUpsellingBinder.bindSavingsTotal(cart, activity, summaryHolder.savingsView);
            CartUpsellingBinder.bindShippingMessage(cart, summaryHolder.shippingMessageView);
            CartUpsellingBinder.bindCheckoutButton(summaryHolder, this, cart);

            if (icePackAdapter != null) {
                icePackAdapter.setCart(cart);
            }
            MixedCaseHelper.updateItemState(cart, itemsAdapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cart events arrive only between onStart and onStop, after onCreateView has created the
        // binders the handler uses.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
