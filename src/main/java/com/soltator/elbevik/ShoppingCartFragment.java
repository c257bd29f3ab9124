/*
 * Shows one shopping cart, found by an id in the arguments, as a list of bands: the cart items
 * first, then upsell bands when conditions allow, plus buttons, savings and shipping texts and an
 * ice-pack section. The cart field is the shared state. It is reloaded from CartManager on resume
 * and on IntHolder2 bus events, and replaced when onCartLoaded delivers a new one. Each reload is
 * followed by the same three steps: updateIcePack, refreshCartViews and
 * MixedCaseHelper.updateItemState. Quantity changes and ice-pack consent go to CheckoutUtils with
 * this fragment as the callback. Bus events arrive only between onStart and onStop.
 */
package com.soltator.elbevik;

import soltator.web.app.R;
import androidx.appcompat.app.AlertDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.checkout3.IcePackAdapter;
import app.jobs.events.IntHolder2;
import app.evdazo.CartClickListener;
import app.market.bands.CartUpsellingBinder;
import app.market.actions.MixedCaseHelper;
import app.market.actions.MarketBandBinder;
import app.market.band.VintageListSection;
import app.market.bands.BestRedsBand;
import app.market.bands.BestWhitesBand;
import app.market.bands.CartSuperCardBand;
import app.market.bands.GrapePreferenceBand;
import app.market.bands.HandpickedOffersBand;
import app.market.bands.MerchantBrowseBinder;
import app.market.bands.MixedCaseBand;
import app.market.bands.OnSaleBand;
import app.market.bands.RegionPreferenceBand;
import app.market.bands.StylePreferenceBand;
import app.market.bands.SuperCardBand;
import app.market.bands.TopPickSuperCardBand;
import app.market.bands.TopPicksBand;
import app.market.bands.TopRatedSuperCardBand;
import app.market.bands.WishlistBand;
import app.recyclerview.decorations.BottomSpacingDecoration;
import app.ui.adapters.CartAdapter;
import app.vintage.CartCallback;
import app.vintage.CartEventListener;
import app.vintage.CartManager;
import app.vintage.CartSummaryView;
import app.vintage.LocationPermissionCallback;
import app.vintage.TrackingSource;

import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ShipTo;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShoppingCartFragment extends LazyLoadingListFragment
        implements CartCallback, QuantityPickerBottomSheetDialogFragment.QuantityPickerActions, CartEventListener {
    public static final String TAG = ShoppingCartFragment.class.getSimpleName();

    /**
     * Handed to CartSummaryView in onCreateView.
     */
    public ShipTo shipTo;
    public boolean offerMerchant;
    /**
     * Result of CheckoutUtils.setupUpsellTabs; while true, refreshCartViews never shows the
     * browse-merchant button.
     */
    public boolean merchantOfferFlag;
    public CartBackend cart;
    public MixedCaseBand cartItemsAdapter;
    public FragmentActivity activity;
    public TextView browseMerchantButton;
    public TextView checkoutButton;
    public TextView deleteCartButton;
    public TextView totalSavingsText;
    public TextView shippingMessageText;
    public TabLayout filterTabs;
    /**
     * Rebuilt on every refreshCartViews call and handed to cartHelper as its adapter.
     */
    public CartAdapter quantityPicker;
    /**
     * Null when the "unavailable_vintages" argument is absent; onVintageRemoved removes entries
     * and writes the list back into the arguments.
     */
    public ArrayList<Long> unavailableVintageIds;
    public IcePackAdapter icePackController;
    public IcePackAdapter.IcePackViewHolder icePackHolder;
    public CartSummaryView cartHelper;
    public View icePackContainer;
    public View progressBarContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These fields are set before super.onCreate, and setupBinders reads cart and activity, so
        // keep these assignments ahead of anything that builds binders.
        this.activity = getActivity();
        // Can be null for an unknown id; setupBinders handles that by closing the activity.
        this.cart = CartManager.getCartById(getArguments().getLong("ARG_SHOPPING_CART_ID"));
        this.unavailableVintageIds = (ArrayList<Long>) getArguments().getSerializable("unavailable_vintages");
        this.offerMerchant = getArguments().getBoolean("ARG_OFFER_MERCHANT");
        this.shipTo = (ShipTo) getArguments().getSerializable("ARG_SHIP_TO");

        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the clear-cart menu item does
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_shopping_cart, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The "edit" item opens the clear-cart confirmation rather than any editing mode.
        if (item.getItemId() == R.id.edit) {
            confirmClearCart();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the three super-card bands through one tracker, so a vintage seen by one band is
     * visible to the others; entries are appended and never removed in this class.
     */
    public final List<Long> upsellVintageIds = new ArrayList<>();

    /**
     * Binders appear in the order added: cart items, then the three super-card bands, then either
     * the handpicked-offers band or eight list bands, then the merchant-browse band.
     */
    @Override
    public synchronized void setupBinders() {
        if (cart != null) {
            addBinder(cartItemsAdapter = new MixedCaseBand(adapter, activity, cart));

            // Upsell bands are added only when the cart does not ship abroad and
            // CartManager.isMerchantSuspended returns true; otherwise the list holds just the cart
            // items.
            if (!CheckoutUtils.shippingAbroad(cart) && CartManager.isMerchantSuspended(cart)) {

                SuperCardBand.SeenVintageTracker vintageTracker = new SuperCardBand.SeenVintageTracker() {
                    @Override
                    public List<Long> getSeenVintageIds() {
                        return upsellVintageIds;
                    }

                    @Override
                    public void markVintageSeen(long vintageId) {
                        upsellVintageIds.add(vintageId);
                    }
                };

                addBinder(new TopPickSuperCardBand(vintageTracker, adapter, activity, getChildFragmentManager(),
                        cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.CART_UPSELLING));
                addBinder(new CartSuperCardBand(vintageTracker, adapter, activity, getChildFragmentManager(),
                        cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.CART_UPSELLING, cart.getWineStyleIds()));
                addBinder(new TopRatedSuperCardBand(vintageTracker, adapter, activity, getChildFragmentManager(),
                        cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.CART_UPSELLING));


                // offerMerchant comes from the "ARG_OFFER_MERCHANT" argument and picks one
                // merchant-offer band instead of the eight list bands.
                if (offerMerchant) {
                    addBinder(new HandpickedOffersBand(adapter, activity, cart.merchant_id));
                } else {
                    // The binder variable is reused for each list band; each band gets the cart
                    // through excludeCartItems before it is added. The merchant name is null when
                    // the cart has no merchant object.
                    VintageListSection<MarketBandBinder.MarketBandViewHolder> binder = new TopPicksBand(adapter, activity, getFragmentManager(), cart.merchant_id,
                            cart.merchant != null ? cart.merchant.getName() : null, Analytics.Event.CART_UPSELL_BAND, TrackingSource.SINGLE_CART);
                    binder.excludeCartItems(cart);
                    addBinder(binder);

                    binder = new WishlistBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.SINGLE_CART);
                    binder.excludeCartItems(cart);
                    addBinder(binder);

                    binder = new OnSaleBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.SINGLE_CART);
                    binder.excludeCartItems(cart);
                    addBinder(binder);

                    binder = new StylePreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.SINGLE_CART);
                    binder.excludeCartItems(cart);
                    addBinder(binder);

                    binder = new GrapePreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.SINGLE_CART);
                    binder.excludeCartItems(cart);
                    addBinder(binder);

                    binder = new RegionPreferenceBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.SINGLE_CART);
                    binder.excludeCartItems(cart);
                    addBinder(binder);

                    binder = new BestRedsBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.SINGLE_CART);
                    binder.excludeCartItems(cart);
                    addBinder(binder);

                    binder = new BestWhitesBand(adapter, activity, getFragmentManager(), cart.merchant_id, Analytics.Event.CART_UPSELL_BAND, TrackingSource.SINGLE_CART);
                    binder.excludeCartItems(cart);
                    addBinder(binder);
                }
                addBinder(new MerchantBrowseBinder(adapter, activity, cart));
            }

        } else {
            // A missing cart closes the screen instead of showing an empty list.
            activity.supportFinishAfterTransition();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Adds bottom spacing to the list, using a value of 12.
        this.recyclerView.addItemDecoration(new BottomSpacingDecoration(getActivity(), 12));

        browseMerchantButton = view.findViewById(R.id.browse_merchant);
        checkoutButton = view.findViewById(R.id.checkout);
        deleteCartButton = view.findViewById(R.id.delete_cart);
        totalSavingsText = view.findViewById(R.id.cart_total_savings);
        shippingMessageText = view.findViewById(R.id.fragment_shipping_message);
        progressBarContainer = view.findViewById(R.id.progressBarContainer);
        // The summary view is configured before the first refreshCartViews call, which then sets
        // its adapter and binds the cart.
        cartHelper = new CartSummaryView(getActivity(), view);
        cartHelper.shipTo = shipTo;
        cartHelper.sectionState = TrackingSource.SINGLE_CART;
        cartHelper.showEmptyState = true;
        cartHelper.showItemsInCart = false;

        // Called twice: this first pass runs while merchantOfferFlag still has its previous value,
        // and the second pass after setupUpsellTabs applies the new flag to the browse-merchant
        // button.
        refreshCartViews();
        // Must be looked up before updateIcePack, which toggles this container's visibility.
        icePackContainer = view.findViewById(R.id.ice_packs_include);
        updateIcePack(cart);

        filterTabs = view.findViewById(R.id.filter_buttons);
        merchantOfferFlag = CheckoutUtils.setupUpsellTabs(activity, cart, filterTabs);

        refreshCartViews();

        return view;
    }

    /**
     * Checks connectivity first and shows a snackbar when offline. On confirmation it logs an
     * event and asks the server to delete the cart. Only a successful response removes the cart
     * from CartManager and closes the screen; transport failures and error responses both show the
     * generic error.
     */
    private void confirmClearCart() {
        if (CheckoutUtils.isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
            builder.setMessage(R.string.clear_cart_question_mark);
            builder.setPositiveButton(R.string.clear_cart, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.CART_BUTTON_DELETE_CART,
                            new Serializable[0]);
                    ApiClient.getInstance().getApi().deleteCart(cart.id).enqueue(new Callback<Void>() {
                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            CheckoutUtils.showGenericError(activity);
                        }

                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (!response.isSuccessful()) {
                                CheckoutUtils.showGenericError(activity);
                                return;
                            }
                            CartManager.removeCart(cart.id);
                            // Re-fetched because the response can arrive after the fragment is
                            // detached; this local shadows the field.
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.supportFinishAfterTransition();
                            }
                        }
                    });
                }
            });
            builder.show();
        } else {
            CoreApplication.showNoInternetSnackbar(activity);
        }
    }

    /**
     * Recomputes every button from the current cart. All three buttons are hidden first, so each
     * call starts from a clean state. Delete shows when the merchant is null, hidden or not
     * suspended; otherwise browse shows unless merchantOfferFlag is set. Example: merchant present
     * and not hidden, isMerchantSuspended true, merchantOfferFlag false and no shipping abroad
     * gives browse shown and delete hidden. Checkout is added if the summary view reports the cart
     * visible and the cart is valid.
     */
    private void refreshCartViews() {
        browseMerchantButton.setVisibility(View.GONE);
        checkoutButton.setVisibility(View.GONE);
        deleteCartButton.setVisibility(View.GONE);

        quantityPicker = new CartAdapter(activity, getFragmentManager(),
                this, this, cart, TrackingSource.SINGLE_CART,
                unavailableVintageIds, this::onVintageRemoved);

        cartHelper.adapter = quantityPicker;
        // Forces the warning whenever at least one unavailable vintage id remains; null and empty
        // lists both leave it off.
        cartHelper.forceUnavailableWarning =
                unavailableVintageIds != null && !unavailableVintageIds.isEmpty();
        cartHelper.bindBackendWithFlag(cart, true);

        MerchantBackend merchant = cart.merchant;
        if (merchant == null || merchant.hidden || !CartManager.isMerchantSuspended(cart)) {
            deleteCartButton.setVisibility(View.VISIBLE);
            deleteCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmClearCart();
                }
            });
        } else {
            if (!merchantOfferFlag) {
                browseMerchantButton.setVisibility(View.VISIBLE);
                browseMerchantButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.CART_BUTTON_BROWSER_MERCHANT,
                                new Serializable[0]);
                        Intent intent = new Intent();
                        intent.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
                        intent.putExtra("merchant_id", cart.merchant_id);
                        startActivity(intent);
                    }
                });
            }
        }
        CartUpsellingBinder.bindSavingsTotal(cart, activity, totalSavingsText);
        CartUpsellingBinder.bindShippingMessage(cart, shippingMessageText);

        if (cartHelper.cartVisible && cart.valid && CartManager.isMerchantSuspended(cart)) {
            checkoutButton.setVisibility(View.VISIBLE);
            checkoutButton.setOnClickListener(new CartClickListener(this));
        }

        // Runs last so it overrides the browse button set above whenever the cart ships abroad.
        if (CheckoutUtils.shippingAbroad(cart)) {
            browseMerchantButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the section for a null cart or one without ice-pack support. The controller and holder
     * are created once and reused. cartId is rewritten on each call because the cart object can be
     * replaced between calls.
     */
    private void updateIcePack(CartBackend cart) {
        if (cart == null || !cart.supportsIcePack()) {
            icePackContainer.setVisibility(View.GONE);
            return;
        }

        if (icePackController == null || icePackHolder == null) {
            icePackController = new IcePackAdapter(activity, cart.id, new LocationPermissionCallback() {
                @Override
                public void onConsentChanged(boolean isOverwritten) {
                    // Reads the cart field at consent time, so it uses whatever cart the fragment
                    // holds then.
                    CheckoutUtils.updateCartFromUi(activity, ShoppingCartFragment.this, ShoppingCartFragment.this.cart, isOverwritten);
                }

                @Override
                public void onRetry() {
                    Intent intent = new Intent(activity, IcePackInfoActivity.class);
                    // Here cart is the method parameter captured when the controller was first
                    // created, not the current field.
                    intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                    // Request code 1006 is matched in onActivityResult.
                    startActivityForResult(intent, 1006);
                }
            });

            icePackHolder = new IcePackAdapter.IcePackViewHolder(icePackContainer);
            icePackController.setListeners(icePackHolder);
        }

        icePackController.cartId = cart.id;
        icePackController.bindViewHolder(icePackHolder);
        icePackContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The activity check guards against the field having been null when onCreate ran.
     */
    @Override
    public void onCartCleared() {
        if (activity != null) {
            progressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCartRefreshFailed() {
        if (activity != null) {
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChange(CartItemBackend cartItem, CheckoutPriceBackend checkoutPrice, int quantity) {
        // Passes this fragment so the update result comes back through the CartCallback methods.
        CheckoutUtils.updateCartItem2(getActivity(), this, cart.id, cartItem, checkoutPrice, quantity);
    }

    @Override
    public void onVintageRemoved(Long vintageId) {
        // Because vintageId is a Long, this calls List.remove(Object) and removes by value, not by
        // index. Writing the list back into the arguments keeps the shorter list if the fragment
        // is recreated.
        unavailableVintageIds.remove(vintageId);
        getArguments().putSerializable("unavailable_vintages", unavailableVintageIds);
        refreshCartViews();
        MixedCaseHelper.updateItemState(cart, cartItemsAdapter);
    }

    /**
     * The new cart is always stored in CartManager; the field and the views are updated only when
     * the activity is non-null.
     */
    @Override
    public void onCartLoaded(CartBackend cart) {
        CartManager.updateCart(cart);
        if (activity != null) {
            this.cart = cart;
            CartManager.updateCart(cart);
            refreshCartViews();
            updateIcePack(cart);
            MixedCaseHelper.updateItemState(cart, cartItemsAdapter);
        }
    }

    /**
     * Fixed true answers to the interface hooks; the callers decide what they affect.
     */
    @Override
    public boolean shouldAddSpacing() {
        return true;
    }

    @Override
    public boolean isChangeVisible() {
        return true;
    }

    @Override
    public boolean isAddHidden() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1006 is handled. A result of OK with "ARG_ICE_PACK_ACCEPTED" true updates
        // the cart with consent overwritten; a missing extra, false or any other result does
        // nothing. Every code still reaches super.
        switch (requestCode) {
            case 1006:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("ARG_ICE_PACK_ACCEPTED")) {
                        if (data.getBooleanExtra("ARG_ICE_PACK_ACCEPTED", false)) {
                            CheckoutUtils.updateCartFromUi(activity, ShoppingCartFragment.this, cart, true);
                        }
                    }
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The event's contents are ignored; any IntHolder2 post reloads the cart by id and redraws on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntHolder2 event) {
        cart = CartManager.getCartById(cart.id);
        updateIcePack(cart);
        refreshCartViews();
        MixedCaseHelper.updateItemState(cart, cartItemsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        cart = CartManager.getCartById(cart.id);
        // Closes the screen when the reloaded cart has a non-positive id or no items list, for
        // example after it was deleted elsewhere.
        if (cart.id <= 0 || cart.items == null) {
            activity.supportFinishAfterTransition();
        } else {
            updateIcePack(cart);
            refreshCartViews();
            MixedCaseHelper.updateItemState(cart, cartItemsAdapter);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered here and unregistered before super.onStop, so events are delivered only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
