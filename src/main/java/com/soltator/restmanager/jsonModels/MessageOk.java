/*
 * Holds a server reply's message, server time and error. getError creates and keeps a new Error
 * when the reply had none, so it never returns null.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageOk implements Serializable {

	private static final long serialVersionUID = -8286770212468509394L;

	@SerializedName("error")
	private Error error;
	@SerializedName("message")
	private String message;
	@SerializedName("servertime")
	private String servertime;

	public Error getError() {
		if (error == null) {
			error = new Error();
		}
		return error;
	}

	public String getMessage() {
		return message;
	}

	public String getServertime() {
		return servertime;
	}
	
}
