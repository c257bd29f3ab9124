package app.listeners;

import com.soltator.activities.PromosLandingActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Map;

import app.vintage.PriceAvailabilityHelper;

/**
 * Saves the prices from each returned vintage entry under its own id and market.
 */
public class PriceAvailabilityCallback2
    implements w.f<PriceAvailabilityResponse>
{
    public final PromosLandingActivity activity;
    public final long vintageId;

    public void k(w.d_2<PriceAvailabilityResponse> call, Throwable throwable)
    {
        // A failure still reports loaded, so the screen never waits on this call.
        activity.onPricesLoaded(vintageId);
    }

    public void w(w.d_2<PriceAvailabilityResponse> call, w.a0_2<PriceAvailabilityResponse> apiresponse)
    {
        if (apiresponse.a())
        {
            PriceAvailabilityResponse priceavailabilityresponse = apiresponse.b;
            // A null body or vintages map saves nothing.
            if (priceavailabilityresponse != null && priceavailabilityresponse.vintages != null)
            {
                for (Map.Entry<Long, PriceAvailabilityBackend> entry : priceavailabilityresponse.vintages.entrySet())
                {
                    PriceAvailabilityHelper.savePriceAvailability(entry.getKey().longValue(), entry.getValue(), priceavailabilityresponse.market);
                }
            }
        }
        // Called after any response, successful or not, once saving is done.
        activity.onPricesLoaded(vintageId);
    }

    public PriceAvailabilityCallback2(PromosLandingActivity promoslandingactivity, long l)
    {
        activity = promoslandingactivity;
        vintageId = l;
    }
}
