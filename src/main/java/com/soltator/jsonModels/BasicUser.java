package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.WineImage;

/**
 * This class contains the description of a basic user POJO for parsing with Gson
 */
public class BasicUser{

	/** alias of the user */
	@SerializedName("alias")
	public String alias;
	/** background image of the user */
	@SerializedName("background_image")
	public WineImage backgroundImage;
	/** id of the user */
	@SerializedName("id")
	public Long id;
    /** image of the user */
	@SerializedName("image")
	public WineImage image;
	/** seo name of the user */
	@SerializedName("seo_name")
	public String seoName;
	/** relationship of the user */
	@SerializedName("relationship")
	public UserRelationship userRelationship;
	/** statistics of the user */
	@SerializedName("statistics")
	public UserStatisticsBasic userStatistics;
	/** visibility of the user */
	@SerializedName("visibility")
	public UserVisibility visibility;

}
