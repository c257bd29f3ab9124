/*
 * Retrofit callback for a user request whose result is discarded: neither success nor failure
 * leads to any action.
 */
package app.checkout.handlers;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoOpUserCallback implements Callback<UserBackend> {

    public NoOpUserCallback(OrderSummaryBaseActivity activity) {

    }

    /**
     * Failures are swallowed silently, with no log or message.
     */
    @Override
    public void onFailure(Call<UserBackend> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<UserBackend> call, Response<UserBackend> apiResponse) {

    }
}
