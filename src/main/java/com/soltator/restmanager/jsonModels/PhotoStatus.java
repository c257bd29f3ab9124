/*
 * Reports the state of a photo match: status and matched flags, the matched vintageId, an appId, a
 * step name, a wait value and an error. getError creates and keeps a new Error when none was set,
 * so it never returns null.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoStatus implements Serializable {

	private static final long serialVersionUID = -5483275893895080051L;

	@SerializedName("status")
	private boolean status;
	@SerializedName("matched")
	private boolean matched;
	@SerializedName("error")
	private Error error;
	/**
	 * A boxed Long, so it can stay null when no vintage id is present.
	 */
	@SerializedName("vintageid")
	private Long vintageId;
	@SerializedName("appid")
	private String appId;
	@SerializedName("step")
	private String step;
	@SerializedName("wait")
	private long wait;

	public String getAppId() {
		return appId;
	}

	public Error getError() {
		if (error == null) {
			error = new Error();
		}
		return error;
	}

	public String getStep() {
		return step;
	}

	public Long getVintageId() {
		return vintageId;
	}

	public long getWait() {
		return wait;
	}

	public boolean isMatched() {
		return matched;
	}

	public boolean isStatus() {
		return status;
	}

}
