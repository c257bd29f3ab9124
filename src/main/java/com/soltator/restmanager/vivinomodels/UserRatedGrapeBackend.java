/*
 * Summarizes a user's ratings for one grape: the ratings count and average, with a level id, each
 * mapped from a snake_case key.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

public class UserRatedGrapeBackend
{
	@SerializedName("id")
	public long id;
	
	@SerializedName("level_id")
	public int levelId;
	
	@SerializedName("grape_id")
	public long grapeId;
	
	@SerializedName("ratings_count")
	public int ratingsCount;
	
	@SerializedName("ratings_average")
	public float ratingsAverage;
}
