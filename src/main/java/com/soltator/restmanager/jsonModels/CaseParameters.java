package com.soltator.restmanager.jsonModels;

import d.i.c.q.k_2;

import java.io.Serializable;
import java.util.List;

/**
 * Case filter parameters; the boxed fields are null when not set, and k_2 supplies each JSON key.
 */
public class CaseParameters implements Serializable {
	@k_2("country_codes")
	public List<String> countryCodes;
	@k_2("grape_filter")
	public String grapeFilter;
	@k_2("grape_ids")
	public List<Long> grapeIds;
	@k_2("max_case_price")
	public Float maxCasePrice;
	@k_2("merchant_id")
	public Long merchantId;
	@k_2("min_bottle_price")
	public Float minBottlePrice;
	@k_2("min_rating")
	public Float minRating;
	@k_2("offers_only")
	public Boolean offersOnly;
	@k_2("region_ids")
	public List<Long> regionIds;
	@k_2("wine_style_id")
	public Long wineStyleId;
	@k_2("wine_type_ids")
	public List<Long> wineTypeIds;
}
