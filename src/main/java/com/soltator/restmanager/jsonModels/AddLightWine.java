/*
 * Gson-mapped response to adding a wine, holding an error, the server time and the new vintage id.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddLightWine implements Serializable {
	private static final long serialVersionUID = 3909190885987188711L;

	@SerializedName("error")
	private Error error;

	@SerializedName("servertime")
	private String servertime;

	@SerializedName("vintage_id")
	private Long vintageId;
	
	
	public Error getError() {
		// Lazily creates an empty Error, so callers never receive null and can read its fields
		// directly.
		if (error == null) {
			error = new Error();
		}
		return error;
	}

	public String getServertime() {
		return servertime;
	}

	public Long getVintageId() {
		return vintageId;
	}

}
