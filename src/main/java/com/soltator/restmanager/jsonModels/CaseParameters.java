/*
 * Filter criteria for a wine case, covering countries, grapes, regions, merchant, style and type
 * ids, price and rating bounds, and an offers-only flag. PropertyName is the Firebase Realtime
 * Database annotation, so it sets these keys only when the object is read or written through that
 * SDK, not through Gson.
 */
package com.soltator.restmanager.jsonModels;

import com.google.firebase.database.PropertyName;

import java.io.Serializable;
import java.util.List;

/**
 * Case filter parameters; the boxed fields are null when not set, and PropertyName supplies each JSON key.
 */
public class CaseParameters implements Serializable {
	@PropertyName("country_codes")
	public List<String> countryCodes;
	@PropertyName("grape_filter")
	public String grapeFilter;
	@PropertyName("grape_ids")
	public List<Long> grapeIds;
	@PropertyName("max_case_price")
	public Float maxCasePrice;
	@PropertyName("merchant_id")
	public Long merchantId;
	@PropertyName("min_bottle_price")
	public Float minBottlePrice;
	@PropertyName("min_rating")
	public Float minRating;
	@PropertyName("offers_only")
	public Boolean offersOnly;
	@PropertyName("region_ids")
	public List<Long> regionIds;
	@PropertyName("wine_style_id")
	public Long wineStyleId;
	@PropertyName("wine_type_ids")
	public List<Long> wineTypeIds;
}
