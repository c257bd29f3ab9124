/*
 * Fetches checkout prices and availability for a wine, using the country and state stored in
 * preferences. It saves availability per vintage locally and publishes the result on the EventBus.
 * A network error or a non-success response still posts both events, with a holder built from
 * null, so listeners always get an answer. The optional vintageId is passed on to both events, and
 * that vintage is left out of the local save.
 */
package app.jobs;

import app.api.ApiClient;
import app.jobs.events.PriceAvailabilityHolder;
import app.jobs.events.WineIndexCheckoutPricesLoadedEvent;
import app.vintage.PriceAvailabilityHelper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;

public class FetchCheckoutPricesJob extends BaseSoltatorJob {

	public static final String TAG = FetchCheckoutPricesJob.class.getSimpleName();
    public final long wineId;
    /**
     * Null when no specific vintage was given; then every vintage in the response is saved.
     */
    public Long vintageId;

    public FetchCheckoutPricesJob(final long wineId) {
		super(2, FetchCheckoutPricesJob.class.getSimpleName());
        this.wineId = wineId;
        this.vintageId = null;
	}

    public FetchCheckoutPricesJob(final long wineId, final Long vintageId) {
		super(2, FetchCheckoutPricesJob.class.getSimpleName());
        this.wineId = wineId;
        this.vintageId = vintageId;
	}

	@Override
	public void onRun() throws Throwable {
		String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
		String state = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null);
		// The stored state value is turned into a short state code before it is sent.
		state = Address.getStateCode(state, CoreApplication.instance); //To make sure we send a short state code

		Call<WineIndexCheckoutPricesAndAvailability> priceCheckoutCall = ApiClient.getInstance().getApi().getWineIndexCheckoutPricesAndAvailability(wineId, country, state);

		PriceAvailabilityHolder priceAvailabilityHolder;
		Response<WineIndexCheckoutPricesAndAvailability> response = null;


		// An IOException leaves response null, which leads to the empty holder below.
		try {
			response = priceCheckoutCall.execute();

		} catch (IOException e) {
			//Network error!
		}

		if(response != null && response.isSuccessful()) {
			WineIndexCheckoutPricesAndAvailability newPricesAndAvailability = response.body();

			// The holder is tagged with this job's id.
			priceAvailabilityHolder = new PriceAvailabilityHolder(getId(), newPricesAndAvailability);

            for(MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability : priceAvailabilityHolder.vintagesById.values()){
                // Entries without availability or vintage are skipped. When vintageId is set, the
                // entry for that vintage is skipped too; for example, with vintageId 5 every
                // vintage but 5 is saved.
                if(merchantCheckoutPricesAndAvailability.availability != null && merchantCheckoutPricesAndAvailability.availability.vintage != null && (vintageId == null ||merchantCheckoutPricesAndAvailability.availability.vintage.id != vintageId)){
                    PriceAvailabilityHelper.savePriceAvailability(merchantCheckoutPricesAndAvailability.availability.vintage.id, merchantCheckoutPricesAndAvailability.availability, merchantCheckoutPricesAndAvailability.market);
                }
            }
		} else {
			//Post empty holder
			priceAvailabilityHolder = new PriceAvailabilityHolder(getId(), null);
		}

        // Set after construction, so it is present on both the success path and the empty path.
        priceAvailabilityHolder.vintageId = this.vintageId;
		//Post price holder to event bus
		EventBus.getDefault().post(priceAvailabilityHolder);
		// The vintage page reads the same result as a WineIndexCheckoutPricesLoadedEvent.
		EventBus.getDefault().post(new WineIndexCheckoutPricesLoadedEvent(this.vintageId, priceAvailabilityHolder.checkout, priceAvailabilityHolder.vintagesById));
	}

}
