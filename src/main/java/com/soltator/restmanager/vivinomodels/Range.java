/*
 * Integer minimum and maximum bounds, used by PriceRange for both of its ranges.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Range implements Serializable
{
	public int minimum;
	public int maximum;
}
