/*
 * Holds shipping details: ice pack information and delivery instructions.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShippingOptionsBackend implements Serializable
{
	public IcePacksBackend ice_packs;
	
	/**
	 * Filled from the JSON key instructions, not from the field name.
	 */
	@SerializedName("instructions")
	public InstructionsBackend deliveryInstructions;
}
