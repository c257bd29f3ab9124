/*
 * Serializable rating summary for one region, holding a user's ratings count and average with a
 * level id, each mapped from a snake_case key.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRatedRegionBackend implements Serializable
{
	@SerializedName("id")
	public long id;
	
	@SerializedName("level_id")
	public int levelId;
	
	@SerializedName("region_id")
	public long regionId;
	
	@SerializedName("ratings_count")
	public int ratingsCount;
	
	@SerializedName("ratings_average")
	public float ratingsAverage;
}
