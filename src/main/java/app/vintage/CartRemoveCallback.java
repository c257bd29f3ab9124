/*
 * Handles the server reply to removing items from the cart. A successful reply delivers the new
 * cart to the view and, when trackEvent is set, logs a remove-wine analytics event. An error reply
 * shows a snackbar, and a network failure shows a generic error.
 */
package app.vintage;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Callback for refreshing the UI when removing items from the cart. */
public final class CartRemoveCallback implements Callback<CartBackend> {

    public final FragmentActivity activity;
    public final CartCallback view;
    /**
     * When false, a successful removal updates the view without logging analytics.
     */
    public final boolean trackEvent;

    public CartRemoveCallback(
            FragmentActivity activity,
            CartCallback view,
            boolean trackEvent) {
        this.activity = activity;
        this.view = view;
        this.trackEvent = trackEvent;
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        CheckoutUtils.showGenericError(activity);
        view.onCartRefreshFailed();
    }

    @Override
    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        // With a null activity, no cart is delivered and no snackbar is shown.
        if (activity != null) {
            if (response.isSuccessful()) {
                view.onCartLoaded(response.body());

                if (trackEvent) {
                    CoreApplication.instance.logEventWithPayload(
                            Analytics.Event.CART_BUTTON_REMOVE_WINE,
                            CheckoutUtils.buildCartAnalyticsParams(response.body()));
                }
            } else {
                CheckoutUtils.showErrorSnackbar(activity, response);
            }
        }
        // Reached on every response, including successful ones.
        view.onCartRefreshFailed();
    }
}
