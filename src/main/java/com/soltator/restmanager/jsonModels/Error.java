/*
 * Gson-mapped error details with code, origin and message strings, exposed both as public fields
 * and through getters.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Shares its simple name with java.lang.Error, so classes in this package that say Error get this
 * class.
 */
public class Error implements Serializable {

	private static final long serialVersionUID = -6092437007526739653L;

	@SerializedName("code")
	public String code;
	
	@SerializedName("from")
	public String from;
	
	@SerializedName("message")
	public String message;

	public String getCode() {
		return code;
	}

	public String getFrom() {
		return from;
	}

	public String getMessage() {
		return message;
	}

}
