/*
 * Extends the base Price with the place where the price was recorded.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.jsonModels.PlaceBackend;

import java.io.Serializable;

public class PriceBackend extends Price implements Serializable
{
	public PlaceBackend location;
}
