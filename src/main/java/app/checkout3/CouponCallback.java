/*
 * Handles the server's reply to applying a promo code. A successful reply with coupon data is
 * either rejected (empty code, so the message goes to the presenter's dialog) or accepted (the
 * remove-coupon button appears); both outcomes are logged as analytics events, and the cart is
 * then handed to the view. An error reply is parsed for a message that the activity shows. A
 * network failure only notifies the view.
 */
package app.checkout3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.vintage.CartCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;

public class CouponCallback implements Callback<CartBackend> {

    public final Context context;
    public final OrderSummaryPresenter presenter;
    public final CartCallback view;
    public final OrderSummaryPresenter.Listener listener;
    public final String promoCode;

    public CouponCallback(OrderSummaryPresenter presenter, CartCallback viewObject, String promoCode,
                          Context context, OrderSummaryPresenter.Listener listener) {
        this.presenter = presenter;
        this.view = viewObject;
        this.promoCode = promoCode;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        view.onCartRefreshFailed();
        if (response.isSuccessful()) {
            CartBackend cart = response.body();

            // With no coupon_discount, nothing is logged or shown and only the cart is passed on.
            if (cart.coupon_discount != null) {
                if (TextUtils.isEmpty(cart.coupon_discount.code)) { //Invalid
                    // The payload alternates labels and values: the result, the server message and
                    // the code the user typed.
                    Serializable[] payload = {"Result", "Invalid",
                            "Message", cart.coupon_discount.message,
                            "Promo Code", promoCode};
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.CHECKOUT_FLOW_BUTTON_APPLY_COUPON,
                            payload);
                    presenter.dialog.setMessage(cart.coupon_discount.message);
                    presenter.dialog.show();
                } else { //valid
                    presenter.removeCouponButton.setVisibility(View.VISIBLE);
                    Serializable[] payload = {"Result", "Valid",
                            "Message", cart.coupon_discount.message,
                            "Promo Code", promoCode};
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.CHECKOUT_FLOW_BUTTON_APPLY_COUPON,
                            payload);
                }
            }

            // Runs for every successful reply, rejected codes included, so the view always gets
            // the returned cart.
            view.onCartLoaded(cart);
        } else if (response.errorBody() != null) {
            // The listener is cast to OrderSummaryActivity below, so it must be that activity.
            String errorMessage;
            // When the error body can't be parsed or has no error entry, the generic oops string
            // is shown instead.
            ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
            if (errorResponse != null && errorResponse.getError() != null) {
                errorMessage = errorResponse.getError().getMessage();
            } else {
                errorMessage = context.getString(R.string.oops_error);
            }
            ((OrderSummaryActivity) listener).showErrorDialog(errorMessage);

            // Error replies are logged with the same Invalid result as a rejected code, carrying
            // the message that was displayed.
            Serializable[] payload = {"Result", "Invalid",
                    "Message", errorMessage,
                    "Promo Code", promoCode};
            CoreApplication.instance.logEventWithPayload(Analytics.Event.CHECKOUT_FLOW_BUTTON_APPLY_COUPON,
                    payload);
        }
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        view.onCartRefreshFailed();
    }
}
