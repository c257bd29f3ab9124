/*
 * Picks what the cart screen shows on first creation: a cart named by the ARG_SHOPPING_CART_ID
 * extra is shown after the merchant offers load, with the progress container visible until
 * showCartFragment hides it; otherwise the empty fragment or the overview of all carts. Every
 * fragment goes into the same container through showFragment, each replacing the last.
 * showCartFragment records the shown cart's id and shipping country, which openCheckout can pass
 * on to the delivery screen.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.elbevik.ShoppingCartEmptyFragment;
import com.soltator.elbevik.ShoppingCartFragment;
import com.soltator.elbevik.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.evdazo.DataChangedListener;
import app.market.listeners.CartMerchantListener;
import app.vintage.CartManager;
import app.vintage.MerchantOffersLoader;
import soltator.web.app.R;

/**
 * The shopping carts: one cart when the intent names it, else the list of carts, or the empty
 * cart when there is none.
 */
public class ShoppingCartActivity extends BaseActivity implements DataChangedListener {
    /**
     * 0 means the intent named no cart; the extra defaults to it.
     */
    public long cartId;
    public String countryCode;
    public View progressContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressContainer = findViewById(R.id.progress_container);
        cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        // After a restore the fragment manager brings back the shown fragment, so none is built
        // again; cartId is still re-read from the intent, but countryCode stays null until
        // showCartFragment runs.
        if (savedInstanceState != null) {
            return;
        }
        // An id that CartManager no longer knows gives null and falls through to the empty or
        // overview case.
        CartBackend cart = cartId != 0L ? CartManager.getCartById(cartId) : null;
        if (cart != null) {
            progressContainer.setVisibility(View.VISIBLE);
            MerchantOffersLoader.loadMerchantOffers(new CartMerchantListener(this, cart));
        } else if (CartManager.carts.isEmpty()) {
            showFragment(new ShoppingCartEmptyFragment());
        } else {
            showFragment(new ShoppingCartsOverviewFragment());
        }
    }

    /** Shows the cart; offerMerchant tells that its merchant has offers to show with it. */
    public void showCartFragment(CartBackend cart, boolean offerMerchant) {
        progressContainer.setVisibility(View.GONE);
        cartId = cart.id;
        countryCode = cart.shipping_country;
        Bundle arguments = new Bundle();
        arguments.putLong("ARG_SHOPPING_CART_ID", cart.id);
        arguments.putBoolean("ARG_OFFER_MERCHANT", offerMerchant);
        // Passes the intent's unavailable_vintages on to the cart fragment as it is, only when
        // present.
        if (getIntent().hasExtra("unavailable_vintages")) {
            arguments.putSerializable("unavailable_vintages", getIntent().getSerializableExtra("unavailable_vintages"));
        }
        Fragment fragment = new ShoppingCartFragment();
        fragment.setArguments(arguments);
        showFragment(fragment);
    }

    public void openCheckout(long cartId, String countryCode) {
        Intent intent = new Intent(this, DeliveryIntermediateActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        intent.putExtra("countryCode", countryCode);
        startActivity(intent);
    }

    /** The list of carts changed and none is left. */
    @Override
    public void onDataChanged() {
        showFragment(new ShoppingCartEmptyFragment());
    }

    private void showFragment(Fragment fragment) {
        // Allows the commit after state is saved, as when a load finishes in the background,
        // instead of throwing; such a change may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onSupportNavigateUp() {
        supportFinishAfterTransition();
        return true;
    }
}
