/*
 * Describes where and when a campaign appears: its id, allowed states, a validity window, a
 * split-test range and a page location. Validity parses its two date strings with
 * RemoteConfigManager.dateFormat and keeps the results as Dates. Location maps a section name onto
 * the Section enum. Both store the converted value in a private field that is read through a
 * getter.
 */
package com.soltator.restmanager.jsonModels;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import app.vintage.RemoteConfigManager;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class EvdazoConfig implements Serializable {
	private static final String TAG = EvdazoConfig.class.getSimpleName();
	@SerializedName("campaign_id")
	public String campaignId;

	@SerializedName("states")
	public List<String> states;

	@SerializedName("validity")
	public Validity validity;

	@SerializedName("split_test")
	public SplitTest splitTest;

	@SerializedName("location")
	public Location location;

	/**
	 * Sets only the campaign id; states, validity, splitTest and location stay null.
	 */
	public EvdazoConfig(String campaignId) {
		this.campaignId = campaignId;
	}

	public EvdazoConfig() {
	}

	public static class Validity implements Serializable {
		private Date validFrom;
		private Date validUntil;

		@SerializedName("valid_from")
		public Date getValidFrom() {
			return validFrom;
		}

		@SerializedName("valid_until")
		public Date getValidUntil() {
			return validUntil;
		}

		@SerializedName("valid_from")
		public void setValidFrom(final String validFrom) {
			try {
				// Any exception from the parse, such as a malformed string, leaves validFrom null
				// and logs it. Callers must therefore treat a null date as unknown.
				this.validFrom = RemoteConfigManager.dateFormat.parse(validFrom);
			} catch (Exception e) {
				this.validFrom = null;
				Log.e(TAG, "Exception", e);
			}
		}

		@SerializedName("valid_until")
		public void setValidUntil(final String validUntil) {
			try {
				// Works like setValidFrom: if the parse fails, validUntil becomes null and the
				// exception is logged instead of thrown.
				this.validUntil = RemoteConfigManager.dateFormat.parse(validUntil);
			} catch (Exception e) {
				this.validUntil = null;
				Log.e(TAG, "Exception", e);
			}
		}
	}

	public static class SplitTest implements Serializable {
		@SerializedName("min")
		public int min;

		@SerializedName("max")
		public int max;

		@SerializedName("key")
		public String key;
	}

	public static enum Section {
		TOP, ABOVE_SUPERCARDS, IN_SUPERCARDS, BELOW_SUPERCARDS
	}

	public static class Location implements Serializable {
		@SerializedName("page")
		public String page;

		@SerializedName("section")
		public Section getSection() {
			return section;
		}

		@SerializedName("section")
		public void setSection(String sectionName) {
			// Upper-cases the name, so "in_supercards" maps to IN_SUPERCARDS. An unknown name
			// throws IllegalArgumentException, and null throws NullPointerException.
			section = Section.valueOf(sectionName.toUpperCase());
		}

		private Section section;

		@SerializedName("index")
		public int index;
	}
}
