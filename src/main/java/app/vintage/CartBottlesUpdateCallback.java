/*
 * Handles the server reply to a bottle-count change in the cart. On success the view receives the
 * updated cart and an analytics event is logged with the cart's parameters. An error reply shows a
 * snackbar, and a network failure shows a generic error.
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

/** Callback for reacting to updating the number of bottles in the cart. */
public final class CartBottlesUpdateCallback implements Callback<CartBackend> {

    /**
     * Used only for showing errors; when null, both the success branch and the error-reply branch
     * are skipped.
     */
    public final FragmentActivity activity;
    public final CartCallback view;

    public CartBottlesUpdateCallback(FragmentActivity activity, CartCallback view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        CheckoutUtils.showGenericError(activity);
        view.onCartRefreshFailed();
    }

    @Override
    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        if (activity != null) {
            if (response.isSuccessful()) {
                view.onCartLoaded(response.body());
                CoreApplication.instance.logEventWithPayload(
                        Analytics.Event.CART_BUTTON_CHANGE_NUMBER_OF_BOTTLES,
                        CheckoutUtils.buildCartAnalyticsParams(response.body()));
            } else {
                CheckoutUtils.showErrorSnackbar(activity, response);
            }
        }
        // Runs after every response, whichever branch was taken, and also when activity is null.
        view.onCartRefreshFailed();
    }
}
