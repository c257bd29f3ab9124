/*
 * Holds one campaign card read from JSON. It carries headline, subheader, content, intro and pitch
 * text, several image URLs, a list of vintage ids, case parameters and a nested EvdazoConfig. The
 * fields loadedMixedCase and loadedVintages have no key annotation. The campaign type is kept
 * privately as a Type enum and set from a string by setType.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.Serializable;
import java.util.List;

public class EvdazoCampaign implements Serializable {
	@SerializedName("headline")
	public String headline;

	@SerializedName("subheader")
	public String subheader;

	@SerializedName("content")
	public String content;

	@SerializedName("image")
	public Image image;

	@SerializedName("card_background_image")
	public String cardBackgroundImage;

	@SerializedName("card_foreground_image")
	public String cardForegroundImage;

	@SerializedName("case_background_image")
	public String caseBackgroundImage;

	public List<Long> vintages;

	public MixedCase loadedMixedCase;

	public List<Vintage> loadedVintages = null;

	@SerializedName("intro")
	public String intro;

	@SerializedName("pitch")
	public String pitch;

	@SerializedName("case_parameters")
	public CaseParameters caseParameters;

	@SerializedName("action_button")
	public String actionButton;

	@SerializedName("explore_query")
	public String exploreQuery;

	@SerializedName("deeplink")
	public String deeplink;

	@SerializedName("type")
	public Type getType() {
		return type;
	}

	@SerializedName("type")
	public void setType(String typeName) {
		// Upper-cases the name before the lookup, so "case" becomes CASE. Type.valueOf throws
		// IllegalArgumentException for any other name, and a null name throws
		// NullPointerException.
		type = Type.valueOf(typeName.toUpperCase());
	}

	public static enum Type {
		ARTICLE, CASE, BAZOOKA, EXPLORE_BAND, VINTAGES_LIST_BAND
	}

	private Type type;

	/**
	 * Starts as a new empty EvdazoConfig, so config is never null unless it is replaced.
	 */
	public EvdazoConfig config = new EvdazoConfig();

	public static class Image implements Serializable {
		@SerializedName("mobile")
		public String mobile;
		@SerializedName("desktop")
		public String desktop;
	}
}
