/*
 * Adds every wine of a mixed case to the server-side cart and then moves on to ordering. run first
 * logs an analytics event and reads the country and state from preferences. It then sends one
 * blocking Retrofit request for each case item, and each successful response replaces the locally
 * saved cart. Because execute() blocks, the follow-up UI work is sent back through runOnUiThread
 * and through a post on the loading bar.
 */
package app.market.listeners;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout2.PaymentMethod2;
import app.vintage.CartManager;

import java.io.Serializable;
import java.util.Iterator;

/**
 * Created with the activity, the payment flag and the payment method; run reads all three once and
 * keeps no other state.
 */
public final class AddToCartTask implements Runnable {

    public final MixedCaseActivity activity;
    public final boolean googlePay;
    public final PaymentMethod2 paymentMethod;

    public AddToCartTask(MixedCaseActivity activity, boolean googlePay, PaymentMethod2 paymentMethod) {
        this.activity = activity;
        this.googlePay = googlePay;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void run() {
        MixedCaseActivity activity = this.activity;
        boolean googlePay = this.googlePay;
        PaymentMethod2 paymentMethod = this.paymentMethod;
        try {
            Analytics.Event event = Analytics.Event.MARKET_ACTION_BAND;
            // The action label is Google Pay pressed when googlePay is set. Otherwise it is Add to
            // cart when a cart for this merchant already exists, and Checkout when none does.
            // style_id comes from the first case item, so an empty case throws here and ends in
            // the catch below.
            Serializable[] payload = {"Band type", "Mixed case page", "Action",
                    googlePay ? "Google Pay pressed"
                            : CartManager.getCartByMerchantId(activity.mixedCase.merchantId) != null ? "Add to cart" : "Checkout",
                    "style_id", activity.mixedCase.contents.get(0).item.vintage.wine.getStyle_id(), "merchant_id",
                    activity.mixedCase.merchantId, "total_price", activity.mixedCase.totalPrice, "average_rating",
                    activity.mixedCase.averageRating, "qualify_free_shipping", activity.mixedCase.qualifyFreeShipping};
            CoreApplication.instance.logEventWithPayload(event, payload);
            // Country falls back to us when no preference is stored.
            String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
            String stateCode = Address.getStateCode(
                    CoreApplication.instance.getPreferences().getString("pref_key_state", null), activity);
            Iterator<MixedContent> iterator = activity.mixedCase.contents.iterator();
            // Holds the id from the last successful response. For three items where the second
            // fails, it ends as the id returned for the third; it stays 0 if every request fails.
            long cartId = 0L;
            // Each wine of the mixed case is added to the cart separately
            while (iterator.hasNext()) {
                MixedContent content = iterator.next();
                MixedCaseItem item = content.item;
                PostCartBody body = new PostCartBody(item.price.id,
                        item.vintage.image.variations.large.toString(), item.vintage.getId(), content.quantity);
                SoltatorGoRestInterface restInterface = ApiClient.getInstance().getSoltatorGoRestInterface();
                String currencyCode = MainApplication.getCurrencyCode();
                // The cart key is the intent source, falling back to the page source when that is
                // null.
                String cartKey = activity.intentSource;
                if (cartKey == null) {
                    cartKey = activity.pageSource;
                }
                // execute() waits for the response on this thread; a network failure throws and
                // stops the remaining items.
                retrofit2.Response response = restInterface.addItemToCart(body, country, stateCode, currencyCode, cartKey).execute();
                if (response.isSuccessful()) {
                    CartBackend cart = (CartBackend) response.body();
                    CartManager.saveCart(cart);
                    cartId = cart.id;
                    continue;
                }
                Log.w(MixedCaseActivity.TAG, "Not added...");
            }
            // The order step runs only when at least one item was added, and it gets the final
            // cart id and the chosen payment method.
            if (cartId > 0L) {
                activity.runOnUiThread(new ShoppingCartOrderRunnable(activity, cartId, paymentMethod));
            }
        } catch (Exception e) {
            Log.e(MixedCaseActivity.TAG, "Exception: " + e);
        } finally {
            // The finally block hides the loading bar on every exit, including failed requests and
            // thrown exceptions.
            activity.loadingBar.post(new MixedCaseHideProgressTask(activity));
        }
    }
}
