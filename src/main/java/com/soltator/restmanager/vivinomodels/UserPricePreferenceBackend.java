/*
 * Holds a user's price preference as a distribution: mean, lower and upper limits and standard
 * deviation, with a type and a currency. Each field is read from the snake_case key on its
 * annotation.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.TypeOf;

import java.util.Currency;

public class UserPricePreferenceBackend
{
	@SerializedName("id")
	public long id;
	
	@SerializedName("mean")
	public float mean;
	
	@SerializedName("lower_limit")
	public float lowerLimit;
	
	@SerializedName("upper_limit")
	public float upperLimit;
	
	@SerializedName("standard_deviation")
	public float standardDeviation;
	
	@SerializedName("type_of")
	public TypeOf typeOf;
	
	@SerializedName("currency_code")
	public Currency currency;
}
