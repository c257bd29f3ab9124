/*
 * Retrofit callback on the vintage details screen that makes the price section read-only when the
 * returned departure belongs to the selected merchant.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;

public class TemperatureDepartureCallback
    implements Callback<TemperatureControlDeparture>
{
    public final VintageDetailsActivity activity;

    public void onFailure(Call<TemperatureControlDeparture> call, Throwable throwable)
    {
    }

    public void onResponse(Call<TemperatureControlDeparture> call, Response<TemperatureControlDeparture> apiresponse)
    {
        if (apiresponse.isSuccessful())
        {
            TemperatureControlDeparture departure = apiresponse.body();
            // The departure's merchant_id is compared with the first element of
            // selectedMerchantPrices. An error status, a null body, a null merchant_id or a
            // different merchant leaves the screen unchanged.
            if (departure != null && departure.merchant_id != null && departure.merchant_id.longValue() == activity.selectedMerchantPrices.first.getId())
            {
                activity.readOnly = true;
                // readOnly is set before refreshBinder, so the rebound price section already sees
                // it.
                activity.refreshBinder(activity.priceBinder);
                return;
            }
        }
    }

    public TemperatureDepartureCallback(VintageDetailsActivity vintageDetailsActivity)
    {
        activity = vintageDetailsActivity;
    }
}
