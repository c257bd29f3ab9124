/*
 * Retrofit callback for a cart update that hands a cart back to a CartCallback listener. On a
 * response with a non-null activity, it passes the server's cart on success; otherwise it shows an
 * error snackbar and passes the cart it was built with. On a network failure it shows a generic
 * error and passes the held cart. Both callbacks then call onCartRefreshFailed.
 */
package app.vintage;

import androidx.fragment.app.FragmentActivity;

import app.checkout.util.CheckoutUtils;

import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CartUpdateCallback implements Callback<CartBackend> {
    public final FragmentActivity activity;
    public final CartCallback listener;
    public final CartBackend cart;

    public CartUpdateCallback(final FragmentActivity activity, final CartCallback listener, final CartBackend cart) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.cart = cart;
    }

    @Override
    public void onFailure(final Call<CartBackend> call, final Throwable t) {
        // The listener still receives the previously held cart, so it keeps something to show
        // after the network error.
        CheckoutUtils.showGenericError(this.activity);
        this.listener.onCartLoaded(this.cart);
        this.listener.onCartRefreshFailed();
    }

    @Override
    public void onResponse(final Call<CartBackend> call, final Response<CartBackend> response) {
        if (this.activity != null) {
            if (response.isSuccessful()) {
                this.listener.onCartLoaded(response.body());
            } else {
                CheckoutUtils.showErrorSnackbar(this.activity, response);
                this.listener.onCartLoaded(this.cart);
            }
        }

        this.listener.onCartRefreshFailed();
    }
}
