/*
 * Checks that a cart whose merchant offers paid ice packs shows the ice pack option with its fee.
 * The test overwrites the seeded cart 7001 on the server, refetches the carts through CartManager
 * and waits until the cart reports ice pack support. It then opens ShoppingCartActivity on that
 * cart id, waits for its cart fragment to resume, lays it out and reads the texts of the ice pack
 * section.
 */
package com.soltator.elbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.vintage.CartManager;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** A cart whose merchant ships ice packs offers them (its own class: it changes the seeded cart's merchant). */
public class CartIcePackTest extends StandInTest {

    @Test
    public void aMerchantThatShipsIcePacksOffersThemInTheCartWithTheirPrice() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        signInAsGuest();
        // The seeded cart's merchant ships ice packs for a fee.
        store("carts/7001", "{\"merchant\": {\"id\": 71, \"name\": \"Vine Shop\", \"country\": \"us\", \"status\": 1, \"tos_url\": \"https://shop.example/terms\","
                + " \"shipping_options\": {\"ice_packs\": {\"support\": \"PAID\"}}}}");
        CartManager.fetchCarts();
        // The lambda yields a value only once the refetched cart reports ice pack support, so the
        // screen never opens on the older copy of the cart.
        await(() -> CartManager.getCartById(7001) != null && CartManager.getCartById(7001).supportsIcePack() ? true : null);
        // As the carts overview opens one cart.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class).putExtra("ARG_SHOPPING_CART_ID", 7001L);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, open).setup().get();
        ShoppingCartFragment shown = await(() -> {
            Fragment fragment = cart.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Waits for the cart fragment itself, resumed, rather than for whatever the container
            // holds first.
            return fragment instanceof ShoppingCartFragment && fragment.isResumed() ? (ShoppingCartFragment) fragment : null;
        });
        View icePacks = shown.getView().findViewById(R.id.ice_packs_include);
        // Laid out 2000 pixels tall so that the section is measured before its visibility and
        // texts are read.
        layout(2000, shown.getView());
        assertEquals(View.VISIBLE, icePacks.getVisibility());
        String texts = texts(icePacks);
        // The message is the texts themselves, so a failure shows what the section held.
        assertTrue(texts, texts.contains(cart.getString(R.string.ice_packs_button) + "|") && texts.contains("+ $4.95"));
    }
}
