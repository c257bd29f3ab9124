/*
 * Pairs a vintage with its price, reusing the Price type nested in PriceAvailabilityResponse.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;

public class MixedCaseItem implements Serializable {
	@SerializedName("vintage")
	public VintageBackend vintage;

	@SerializedName("price")
	public PriceAvailabilityResponse.Price price;
}
