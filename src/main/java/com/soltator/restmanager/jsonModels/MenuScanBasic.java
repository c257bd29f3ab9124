/*
 * Holds the id, status string and matches_after_msec value of a menu scan. The id is the only
 * field that has a setter.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuScanBasic implements Serializable {

	private static final long serialVersionUID = -127998905318525157L;

	@SerializedName ("id")
	private int id;

	@SerializedName ("status")
	private String status;

	@SerializedName ("matches_after_msec")
	private long matchesAfterMSec;

	public int getId() {
		return id;
	}

	public long getMatchesAfterMSec() {
		return matchesAfterMSec;
	}

	public String getStatus() {
		return status;
	}

	public void setId(int menuScanId) {
		id = menuScanId;
	}
}
