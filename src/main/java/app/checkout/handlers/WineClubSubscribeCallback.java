/*
 * Retrofit callback for the wine club subscribe request. A network failure and a non-2xx response
 * both reset the activity through onCartRefreshFailed and show a toast. That toast uses the
 * throwable's message or the message from the parsed error body. A successful response confirms
 * the order with a null argument. On Android, Retrofit delivers these callbacks on the main thread
 * by default, so the activity's views can be updated directly.
 */
package app.checkout.handlers;

import app.checkout.util.CheckoutUtils;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WineClubSubscribeCallback implements Callback<okhttp3.ResponseBody> {
    public final WineClubOrderSummaryActivity.SetupCallback owner;

    public WineClubSubscribeCallback(WineClubOrderSummaryActivity.SetupCallback owner) {
        this.owner = owner;
    }

//    SUBSCRIBING
    @Override
    public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
        String unused = WineClubOrderSummaryActivity.TAG;
        String unused2 = WineClubOrderSummaryActivity.TAG;
        owner.activity.onCartRefreshFailed();
        CoreApplication.showToast(t.getMessage());
    }

    @Override
    public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
        String unused = WineClubOrderSummaryActivity.TAG;
        String unused2 = WineClubOrderSummaryActivity.TAG;
        if (response.isSuccessful()) {
            owner.activity.onOrderConfirmed(null);
        } else {
            owner.activity.onCartRefreshFailed();
            CoreApplication.showToast(CheckoutUtils.parseErrorResponse(response).getError().message);
        }
    }
}
