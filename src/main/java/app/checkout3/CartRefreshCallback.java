/*
 * Retrofit callback for a cart reload. A response passes its body first to the view and then to
 * the presenter, which sets the coupon buttons from it; a network failure is logged under the
 * presenter's tag and reported to the view through onCartRefreshFailed.
 */
package app.checkout3;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.vintage.CartCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartRefreshCallback implements Callback<CartBackend> {

    public final OrderSummaryPresenter presenter;
    public final CartCallback view;

    public CartRefreshCallback(OrderSummaryPresenter presenter, CartCallback view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        String tag = OrderSummaryPresenter.TAG;
        view.onCartLoaded(response.body());
        presenter.updateCouponState(response.body());
        view.onCartRefreshFailed();
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        Log.e(OrderSummaryPresenter.TAG, "onFailure");
        view.onCartRefreshFailed();
    }
}
