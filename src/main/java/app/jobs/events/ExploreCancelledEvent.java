/*
 * Signal type; the PriceAvailabilityResponse passed in is not kept, so receivers get no data from
 * it.
 */
package app.jobs.events;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

public class ExploreCancelledEvent {

	public ExploreCancelledEvent(final PriceAvailabilityResponse response) {
	}
}
