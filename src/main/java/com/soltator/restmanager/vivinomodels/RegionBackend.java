/*
 * Extends Region with grape ids, featured, largest and best-rated wineries, a background image,
 * nested sub and parent regions and count statistics. Fields with @SerializedName map snake_case
 * JSON keys to camelCase names; the other fields use their own names as keys.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Region;

import java.io.Serializable;
import java.util.List;

public class RegionBackend extends Region implements Serializable
{
	public List<Long> grapes;
	
	/**
	 * Counts of wines, wineries, sub regions and parent regions, each read from the snake_case key
	 * on its annotation.
	 */
	public static class Statistics implements Serializable
	{
		@SerializedName("wines_count")
		public int winesCount;
		
		@SerializedName("wineries_count")
		public int wineriesCount;
		
		@SerializedName("sub_regions_count")
		public int subRegionsCount;
		
		@SerializedName("parent_regions_count")
		public int parentRegionsCount;
	}
	
	public List<WineryBackend> featured_wineries;
	
	public WineImageBackend background_image;
	
	/**
	 * These lists nest recursively, so each listed region can carry its own sub and parent
	 * regions.
	 */
	@SerializedName("sub_regions")
	public List<RegionBackend> subRegions;
	
	@SerializedName("parent_regions")
	public List<RegionBackend> parentRegions;
	
	public com.soltator.restmanager.vivinomodels.RegionBackend.Statistics statistics;
	
	@SerializedName("largest_winery")
	public WineryBackend largestWinery;
	
	@SerializedName("best_rated_winery")
	public WineryBackend bestRatedWinery;
}
