package com.soltator.checkout;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.requestbodies.PostCartBody;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.api.ApiClient;
import app.vintage.CartManager;
import app.vintage.VintageHelper;
import soltator.web.app.R;
import standin.rest.StandInTest;

/** From a shop's wines in the cart to a placed order, and a wine page of the shop beside that cart. */
public class CheckoutToOrderTest extends StandInTest {

    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Puts the shop's wine (its price) in the cart, as the wine page's buy button does, and loads the carts as the app does. */
    private static void putInCart(long priceId, long vintageId, int bottles) throws Exception {
        assertTrue(ApiClient.getInstance().getApi().addItemToCart(new PostCartBody(priceId, null, vintageId, bottles), "us", null, null, "Wine page").execute().isSuccessful());
        CartManager.carts = new ArrayList<>();
        CartManager.fetchCarts();
        await(() -> CartManager.getCartCount() > 0 ? true : null);
    }

    @Test
    public void aShopsSecondWinePageOpensWhileItsFirstIsInTheCart() throws Exception {
        signInAsGuest();
        // The sign-in's download of the user's wines resets the wine tables.
        awaitQueuedJobs();
        VintageHelper.saveVintage(ApiClient.getInstance().getService().getVintageDetails("2701", true, null, false, null, null, null).execute().body(), false);
        putInCart(55, 101, 2);

        VintageDetailsActivity page = Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 2701L)).setup().get();
        String cartLine = page.getResources().getQuantityString(R.plurals.wines_in_your_cart_from_merchant, 1, 1, "Vine Shop",
                new java.util.Locale(com.soltator.MainApplication.defaultLocale.getLanguage(), "us").getDisplayCountry());
        String shown = await(() -> {
            // The price row follows the wine's header.
            page.recyclerView.scrollToPosition(1);
            layout(1920, page.recyclerView);
            String all = texts(page.recyclerView);
            return all.contains(cartLine) ? all : null;
        });
        assertTrue(shown, shown.contains(cartLine));
    }
}
