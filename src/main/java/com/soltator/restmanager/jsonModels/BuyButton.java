/*
 * Gson-mapped buy button settings: a colour and an enabled value, both ints defaulting to zero,
 * plus headline, text and URL strings that stay null when absent.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyButton implements Serializable {
	private static final long serialVersionUID = -5691041647514452988L;

	@SerializedName("color")
	private int color = 0;

	@SerializedName("enabled")
	private int enabled = 0;

	@SerializedName("headline")
	private String headline;

	@SerializedName("text")
	private String text;

	@SerializedName("url")
	private String url;

	public int getColor() {
		return color;
	}

	public int getEnabled() {
		return enabled;
	}

	public String getHeadline() {
		return headline;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}

}
