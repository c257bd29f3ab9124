/*
 * Adds the user id, scan time, image, an optional location id and the matched vintages to the
 * basic menu scan. locationId is a boxed Integer, so it can hold null when no location is set.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.util.ArrayList;

public class MenuScanFull extends MenuScanBasic {

	@SerializedName ("user_id")
	private int userId;

	@SerializedName ("scan_time")
	private float scanTime;

	private WineImageBackend image;

	@SerializedName ("location_id")
	private Integer locationId;

	private ArrayList<MenuScanMatch<VintageBackend>> matches;

	public int getUserId() {
		return userId;
	}

	public float getScanTime() {
		return scanTime;
	}

	public WineImageBackend getImage() {
		return image;
	}

	public Integer getLocationId() {
		return locationId;
	}

	public ArrayList<MenuScanMatch<VintageBackend>> getMatches() {

		// Creates and keeps an empty list when none was set, so callers can iterate the matches
		// without a null check.
		if( matches == null ) {
			matches = new ArrayList<>();
		}

		return matches;
	}
}
