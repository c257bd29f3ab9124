package app.checkout.handlers;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.Prefill;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An async {@link Callback} that kicks off loading the backend address format once the prefill
 * request has finished.
 */
public class PrefillCallback implements Callback<Prefill> {

    public final OrderSummaryBaseActivity activity;

    public PrefillCallback(OrderSummaryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Prefill> call, Throwable t) {
        // Both paths call onCartRefreshFailed and then load the address format, so loading
        // continues whether or not the prefill request succeeds.
        activity.onCartRefreshFailed();

        // Loading might fail in which case the address format is loaded without a prefill.
        OrderSummaryBaseActivity.loadAddressFormat(activity, null);
    }

    @Override
    public void onResponse(Call<Prefill> call, Response<Prefill> apiResponse) {
        activity.onCartRefreshFailed();

        Prefill prefill = null;
        // An error response is handled like a failure: the format loads with a null prefill.
        if (apiResponse.isSuccessful()) {
            prefill = apiResponse.body();
        }

        OrderSummaryBaseActivity.loadAddressFormat(activity, prefill);
    }
}
