package app.listeners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;

/**
 * Marks the wine details as ready only when the departure belongs to the merchant currently
 * selected.
 */
public class TemperatureDepartureCallback
    implements w.f<TemperatureControlDeparture>
{
    public final VintageDetailsActivity activity;

    public void k(w.d_2<TemperatureControlDeparture> call, Throwable throwable)
    {
    }

    public void w(w.d_2<TemperatureControlDeparture> call, w.a0_2<TemperatureControlDeparture> apiresponse)
    {
        if (apiresponse.a())
        {
            TemperatureControlDeparture departure = apiresponse.b;
            // A null body or merchant id is ignored, as is a failed response or transport failure.
            if (departure != null && departure.merchant_id != null && departure.merchant_id.longValue() == activity.selectedMerchantPrices.first.getId())
            {
                activity.wineDetailsReady = true;
                activity.refreshBinder(activity.detailsBinder);
                return;
            }
        }
    }

    public TemperatureDepartureCallback(VintageDetailsActivity vintagedetailsactivity)
    {
        activity = vintagedetailsactivity;
    }
}
