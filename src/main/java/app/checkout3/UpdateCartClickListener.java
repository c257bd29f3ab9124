/*
 * Click handler that resubmits the cart with its current shipping country, state, ice pack flag,
 * zip and carrier service id but no promo code, then hands the response to CartRefreshCallback. It
 * matches CartNoteClickListener except for the null promo code and the callback.
 */
package app.checkout3;

import android.view.View;

import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.api.ApiClient;
import app.vintage.CartCallback;

import java.util.Objects;

public final class UpdateCartClickListener implements View.OnClickListener {
    public final CartBackend cart;
    public final CartCallback cartView;
    public final OrderSummaryPresenter host;

    public UpdateCartClickListener(OrderSummaryPresenter orderSummaryPresenter, CartCallback cartCallback, CartBackend cartBackend) {
        this.host = orderSummaryPresenter;
        this.cartView = cartCallback;
        this.cart = cartBackend;
    }

    @Override
    public final void onClick(View view) {
        OrderSummaryPresenter orderSummaryPresenter = this.host;
        CartCallback cartCallback = this.cartView;
        CartBackend cartBackend = this.cart;
        Objects.requireNonNull(orderSummaryPresenter);
        // The cart view is cleared before the request is queued, whatever the response turns out
        // to be.
        cartCallback.onCartCleared();
        PutCartBody putCartBody = new PutCartBody(null, cartBackend.shipping_country, cartBackend.shipping_state, cartBackend.ice_pack, cartBackend.shipping_zip, cartBackend.carrier_service_system_id);
        ApiClient.getInstance().getApi().updateCart(cartBackend.id, putCartBody).enqueue(new CartRefreshCallback(orderSummaryPresenter, cartCallback));
    }
}
