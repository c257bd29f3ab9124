/*
 * Extends Vintage with the full wine, expert and critic reviews, image, facts, grape composition,
 * drinking window, statistics, rankings, verified and average prices, and awards.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VintageBackend extends Vintage implements Serializable
{
	public WineBackend wine;
	/**
	 * UserVintageUnifiedBackend reads this list to produce expert points and reviewer initials;
	 * null and empty are treated alike there.
	 */
	public List<ExpertReviewBackend> expert_reviews;
	public WineImageBackend image;
	public WineFactsBackend wine_facts;
	public Map<Long, Integer> grape_composition;
	public DrinkingWindow drinking_window;
	/**
	 * Source of the average rating returned by UserVintageUnifiedBackend.getAvgRating.
	 */
	public VintageStatistics statistics;
	public List<WineCriticReviewBackend> wine_critic_reviews;
	public List<VintageToplistRankingBackend> top_list_rankings;
	public VintageRanking ranking;
	public PriceBackend verified_price;
	public PriceBackend prices_average;
	public List<AwardBackend> awards;
}
