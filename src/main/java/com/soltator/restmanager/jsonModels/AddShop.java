/*
 * Gson-mapped response to adding a shop, holding an error string, the new location id and a status
 * flag.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddShop implements Serializable{

	private static final long serialVersionUID = -893842184363242489L;
	
	@SerializedName("error")
	private String error = "";
	
	@SerializedName("location_id")
	private long locationId;

	@SerializedName("status")
	private boolean status;

	public String getError() {
		return error;
	}

	public long getLocationId() {
		return locationId;
	}

	public boolean isStatus() {
		return status;
	}

}
