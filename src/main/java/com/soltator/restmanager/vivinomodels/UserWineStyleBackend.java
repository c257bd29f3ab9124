/*
 * Extends UserWineStyle with the user's country and friends rankings and an id read from the id
 * key.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;

public class UserWineStyleBackend extends UserWineStyle
{
	public static class MyRankings
	{
		public Ranking country;
		
		public Ranking friends;
	}
	
	public MyRankings rankings;
	
	@SerializedName("id")
	public long id;
}
