/*
 * Gson-mapped taste structure in which each of five attributes maps a float key to an integer.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DistributionStructure {
	@SerializedName("structure")
	public Structure structure;

	/**
	 * Gson turns each JSON object key into a Float map key, so every key must parse as a number.
	 */
	public static class Structure {
		@SerializedName("acidity")
		public Map<Float,Integer> acidity;
		@SerializedName("fizziness")
		public Map<Float,Integer> fizziness;
		@SerializedName("intensity")
		public Map<Float,Integer> intensity;
		@SerializedName("sweetness")
		public Map<Float,Integer> sweetness;
		@SerializedName("tannin")
		public Map<Float,Integer> tannin;
	}
}
