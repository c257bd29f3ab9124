/*
 * Wraps a list of mixed cases with the response status, the market and the num_cases count, which
 * is stored as numberOfCases.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MixedCases implements Serializable {

	@SerializedName("status")
	public String status;

	@SerializedName("cases")
	public List<MixedCase> cases;

	@SerializedName("market")
	public MarketBackend market;

	@SerializedName("num_cases")
	public int numberOfCases;
}
