/*
 * Click handler for applying a promo code. It reads the code typed into the presenter's promo
 * input and, when that is non-empty, resubmits the cart with the code plus the cart's current
 * shipping country, state, ice pack flag, zip and carrier service id. The response goes to
 * CouponCallback along with the presenter, cart view, code, context and listener.
 */
package app.checkout3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.api.ApiClient;
import app.vintage.CartCallback;

public final class CartNoteClickListener implements View.OnClickListener {
    public final CartBackend cart;
    public final CartCallback cartView;
    public final Context context;
    public final OrderSummaryPresenter.Listener listener;
    public final OrderSummaryPresenter host;

    public CartNoteClickListener(OrderSummaryPresenter orderSummaryPresenter, CartCallback cartCallback, CartBackend cartBackend, Context context, OrderSummaryPresenter.Listener listener) {
        this.host = orderSummaryPresenter;
        this.cartView = cartCallback;
        this.cart = cartBackend;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        OrderSummaryPresenter orderSummaryPresenter = this.host;
        CartCallback cartCallback = this.cartView;
        CartBackend cartBackend = this.cart;
        Context context = this.context;
        OrderSummaryPresenter.Listener listener = this.listener;
        String promoCode = orderSummaryPresenter.promoCodeInput.getText().toString();
        // Empty input does nothing at all: no request is sent and the keyboard stays open.
        if (!TextUtils.isEmpty(promoCode)) {
            // onCartCleared runs before the request is queued, so it happens whether or not the
            // update later succeeds.
            cartCallback.onCartCleared();
            PutCartBody putCartBody = new PutCartBody(promoCode, cartBackend.shipping_country, cartBackend.shipping_state, cartBackend.ice_pack, cartBackend.shipping_zip, cartBackend.carrier_service_system_id);
            ApiClient.getInstance().getApi().updateCart(cartBackend.id, putCartBody).enqueue(new CouponCallback(orderSummaryPresenter, cartCallback, promoCode, context, listener));
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(orderSummaryPresenter.promoCodeInput.getWindowToken(), 0);
        }
    }
}
