/*
 * Keeps a name and a checkout result, and indexes the checkout's merchant entries by vintage id.
 * Entries that lack availability, or whose availability lacks a vintage, are left out of the
 * index.
 */
package app.jobs.events;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Price availability holder.
 */
public class PriceAvailabilityHolder  {

	public Long vintageId;
	public WineIndexCheckoutPricesAndAvailability checkout;
	/**
	 * Filled only in the constructor; when two entries share a vintage id the later one wins, and
	 * a null checkout or vintages list leaves the map empty.
	 */
	public final Map<Long, MerchantCheckoutPricesAndAvailability> vintagesById = new HashMap<Long, MerchantCheckoutPricesAndAvailability>();
	public String name;

	public PriceAvailabilityHolder(String name, WineIndexCheckoutPricesAndAvailability checkout) {
		this.name = name;
		this.checkout = checkout;
		final List<MerchantCheckoutPricesAndAvailability> vis = checkout == null? null : checkout.vintages;
		if(vis != null) {
			for(final MerchantCheckoutPricesAndAvailability v : vis) {
				final PriceAvailabilityBackend availability = v.availability;
				if(availability != null) {
					final PriceAvailabilityBackend.MyVintage vintage = availability.vintage;
					if(vintage != null) {
						// Writes to the shared entry object, copying the checkout's market onto it
						// before it is indexed.
						v.market = checkout.market;
						this.vintagesById.put(vintage.id, v);
					}
				}
			}
		}
	}

}
