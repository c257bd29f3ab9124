/*
 * Extends Review with its activity item, the reviewing user and the reviewed vintage.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.ActivityItem;

import java.io.Serializable;

public class ReviewBackend extends Review implements Serializable
{
	public ActivityItem activity;
	public UserBackend user;
	public VintageBackend vintage;
}
