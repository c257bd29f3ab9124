/*
 * Keeps only the boolean flag; the PriceRange argument is not stored.
 */
package app.jobs.events;

import com.soltator.restmanager.vivinomodels.PriceRange;

public class RangeFlagHolder {
	public boolean enabled;

	public RangeFlagHolder(boolean callback, PriceRange priceRange) {
		this.enabled = callback;
	}

}
