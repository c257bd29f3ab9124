/*
 * One entry of a mixed case: an item and its quantity.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MixedContent implements Serializable {

	@SerializedName("quantity")
	public int quantity;

	@SerializedName("item")
	public MixedCaseItem item;
}
