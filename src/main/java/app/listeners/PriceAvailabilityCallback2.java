/*
 * Retrofit callback that stores price availability for each vintage in the response, then tells
 * the promos screen that loading for the requested vintage has ended.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.PromosLandingActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Map;

import app.vintage.PriceAvailabilityHelper;

public class PriceAvailabilityCallback2
    implements Callback<PriceAvailabilityResponse>
{
    public final PromosLandingActivity activity;
    /**
     * Vintage id the request was made for. It is what onPricesLoaded receives on every outcome,
     * whatever ids the response holds.
     */
    public final long vintageId;

    public void onFailure(Call<PriceAvailabilityResponse> call, Throwable throwable)
    {
        // A network failure still reports the load as finished, so the screen gets the same notice
        // as after a response.
        activity.onPricesLoaded(vintageId);
    }

    public void onResponse(Call<PriceAvailabilityResponse> call, Response<PriceAvailabilityResponse> apiresponse)
    {
        if (apiresponse.isSuccessful())
        {
            PriceAvailabilityResponse priceAvailabilityResponse = apiresponse.body();
            // An error status, a null body or a missing vintages map saves nothing. Otherwise each
            // entry is saved under its map key with the response's single market; for example,
            // keys 12 and 15 give two saves with the same market.
            if (priceAvailabilityResponse != null && priceAvailabilityResponse.vintages != null)
            {
                for (Map.Entry<Long, PriceAvailabilityBackend> entry : priceAvailabilityResponse.vintages.entrySet())
                {
                    PriceAvailabilityHelper.savePriceAvailability(entry.getKey().longValue(), entry.getValue(), priceAvailabilityResponse.market);
                }
            }
        }
        // Reached on every response path, successful or not, so each response leads to exactly one
        // onPricesLoaded call.
        activity.onPricesLoaded(vintageId);
    }

    public PriceAvailabilityCallback2(PromosLandingActivity activity, long vintageId)
    {
        this.activity = activity;
        this.vintageId = vintageId;
    }
}
