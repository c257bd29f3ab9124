/*
 * Deprecated campaign model with content fields much like EvdazoCampaign, but kept as plain
 * strings. Type, location section and validity dates are all strings rather than enums or Dates.
 * String constants list the expected type and section values. Conditions groups a split test, a
 * validity window, app languages and states. A states list also sits directly on the editorial.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.models.Image;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class MarketEditorial implements Serializable {
	public Long id;
	public String type;
	public String content;
	public String explore_query;
	public String headline;
	public String subheader;
	public Image image;
	public String card_background_image;
	public String case_background_image;
	public List<Long> vintages;
	public MixedCase loadedMixedCase;
	/**
	 * Starts null and has no JSON key annotation.
	 */
	public List<Vintage> loadedVintages = null;
	public String intro;
	public String preface;
	@SerializedName("location")
	public Location location;
	@SerializedName("case_parameters")
	public CaseParameters caseParameters;
	public String pitch;
	public String action_button;
	public String card_foreground_image;
	public List<String> states;
	@SerializedName("conditions")
	public Conditions conditions;

	/**
	 * Type names as lower-case strings to compare against the type field. Each one upper-cases to
	 * the matching EvdazoCampaign.Type constant; for example, "vintages_list_band" becomes
	 * VINTAGES_LIST_BAND.
	 */
	public static class Type {
		public static final String ARTICLE = "article";
		public static final String CASE = "case";
		public static final String BAZOOKA = "bazooka";
		public static final String EXPLORE_BAND = "explore_band";
		public static final String VINTAGES_LIST_BAND = "vintages_list_band";
	}

	/**
	 * Lower-case section names for Location.section. Each upper-cases to the matching
	 * EvdazoConfig.Section constant.
	 */
	public static final String TOP = "top";
	public static final String ABOVE_SUPERCARDS = "above_supercards";
	public static final String IN_SUPERCARDS = "in_supercards";
	public static final String BELOW_SUPERCARDS = "below_supercards";

	public static class Location implements Serializable {
		@SerializedName("section")
		public String section;
		@SerializedName("index")
		public int index;
	}

	public static class Conditions implements Serializable {
		@SerializedName("split_test")
		public SplitTest splitTest;

		@SerializedName("validity")
		public Validity validity;

		@SerializedName("app_language")
		public List<String> appLanguage;

		@SerializedName("states")
		public List<String> states;
	}

	public static class SplitTest implements Serializable {
		@SerializedName("min")
		public int min;

		@SerializedName("max")
		public int max;

		@SerializedName("key")
		public String key;
	}

	/**
	 * Both dates stay raw strings; unlike EvdazoConfig.Validity, nothing here parses them.
	 */
	public static class Validity implements Serializable {
		@SerializedName("valid_from")
		public String validFrom;

		@SerializedName("valid_until")
		public String validUntil;
	}
}
