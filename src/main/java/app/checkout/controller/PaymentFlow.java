/*
 * Holds the state of one checkout payment and lets concrete subclasses decide how payment is
 * carried out. startPayment reduces a cart to an amount, discount, return URL and id, and passes
 * them to the abstract processPayment. setPurchaseDetails copies the confirmed total and return
 * URL into the shared purchase order body. loadCart fetches the cart again and either schedules a
 * purchase order status job or reports a status over the global event bus. Results reach callers
 * through ResultListener and PaymentCallback, and the two empty hooks at the end let subclasses
 * react to activity results and deep links.
 */
package app.checkout.controller;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.api.ApiClient;
import app.jobs.PurchaseOrderStatusJob;
import app.jobs.events.StatusHolder;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

public abstract class PaymentFlow
        implements Serializable {
    public static final String TAG;
    public boolean paymentPending;

    public BigDecimal total;
    public Coupon coupon;

    public Long purchaseOrderId;
    public PurchaseOrderBody purchaseOrderBody;

    public String payConfirmUrl;
    public CartBackend cart;

    public final int paymentType;
    public final int requestCode;

    static {
        TAG = PaymentFlow.class.getSimpleName();
    }

    public PaymentFlow(int paymentType, int requestCode) {
        // Both shipping and payment addresses start as empty maps, so callers can put entries into
        // them straight away.
        this.purchaseOrderBody = new PurchaseOrderBody();
        this.purchaseOrderBody.shipping.fullAddress = new HashMap<>();
        this.purchaseOrderBody.payment.fullAddress = new HashMap<>();

        this.paymentType = paymentType;
        this.requestCode = requestCode;
    }

    /**
     * Builds the payment return URL for a cart.
     *
     * @param cartId unique cart id
     * @return cart url
     */
    public static String buildCartUrl(long cartId) {
        // The cart id is appended as the cart_id query value; for example, an id of 42 yields a
        // URL ending in cart_id=42.
        return "shoppayment2://shop.example/billing?cart_id=" + cartId;
    }

    public void startPayment(CartBackend cartBackend, AddressFormat addressFormat, final ResultListener listener) {
        final BigDecimal amount;
        final Coupon discount;
        String cartUrl = null;
        final Long cartId;

        // With no cart, processPayment still runs, with a zero amount and a null discount, URL and
        // id.
        if (cartBackend != null) {
            amount = cartBackend.total_amount;
            discount = cartBackend.coupon_discount;
            cartUrl = buildCartUrl(cartBackend.id);
            cartId = cartBackend.id;
        } else {
            amount = BigDecimal.valueOf(0);
            discount = null;
            cartId = null;
        }

        processPayment(amount, discount, cartUrl, cartId, addressFormat, listener);
    }

    public abstract void processPayment(BigDecimal amount, Coupon discount, String cartUrl, Long cartId,
            AddressFormat addressFormat, final ResultListener listener);

    public void postEvent(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    public void notifyError(PaymentCallback paymentCallback) {
        paymentCallback.onError();
    }

    public void setPurchaseDetails(BigDecimal total, Coupon coupon, String payConfirmUrl, Long purchaseOrderId) {
        this.total = total;
        this.coupon = coupon;
        this.payConfirmUrl = payConfirmUrl;
        this.purchaseOrderId = purchaseOrderId;

        // The body mirrors the URL and total, so each later call here replaces both; seen_total
        // takes the total even when it is null.
        this.purchaseOrderBody.pay_confirm_url = this.payConfirmUrl;
        this.purchaseOrderBody.seen_total = this.total;
    }

    /**
     * Loads the cart and starts tracking its purchase order.
     */
    public void loadCart() {
        // this.cart must be set before calling, since its id is read without a null check.
        ApiClient.getInstance().getApi().getCart(this.cart.id).enqueue(new Callback<CartBackend>() {
            @Override
            public void onFailure(Call<CartBackend> call, Throwable t) {
                // A network failure posts an Unknown status with no payload.
                postEvent(new StatusHolder(null, Status.Unknown));
            }

            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                // A response that is not successful posts nothing and schedules nothing.
                if (response.isSuccessful()) {
                    CartBackend cartBackend = response.body();
                    if (cartBackend != null) {
                        MainApplication.sessionManager.addJob(
                                new PurchaseOrderStatusJob(String.valueOf(cartBackend.purchase_order_id)));
                    } else {
                        Log.w(TAG, "No valid response from getCart!");
                        // An empty body posts a status with both values null, distinct from the
                        // Unknown status used on failure.
                        postEvent(new StatusHolder(null, null));
                    }
                }
            }
        });
    }

    public interface PaymentCallback {
        void onPurchaseOrderLoaded(PurchaseOrderBody purchaseOrderBody);

        void onError();
    }

    public interface ResultListener {
        void onResult(PaymentFlow paymentFlow, boolean isVision);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onDeepLink(Uri link, PurchaseOrderFull purchaseOrder) {
    }
}
