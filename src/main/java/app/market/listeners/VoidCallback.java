/*
 * Accepts a Void reply and ignores it and any failure. The activity passed to the constructor is
 * not kept, so nothing is updated afterwards.
 */
package app.market.listeners;

import com.soltator.elbevik.activities.ReferralCodeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoidCallback implements Callback<Void> {
    public VoidCallback(ReferralCodeActivity referralCodeActivity) {
    }

    @Override
    public void onResponse(Call<Void> call,
                           Response<Void> response) {
        // Do nothing
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        // Do nothing
    }
}
