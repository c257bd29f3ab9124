/*
 * Lists the user's rated vintages of one wine style, identified by a style id in the launching
 * intent. initViews reads the id and loads the WineStyle, getListTitle turns the id into a query
 * condition, and updateActionBarTitle shows the style's regional and varietal names.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.database.WineDatabaseHelper;
import app.auth2.WineListType;
import app.util.AppUtils;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.ViewUtils;

public class MyWineStyleActivity extends BaseWineListActivity
{
	public long styleId;
	public WineStyle style;

	@Override
	public String getListTag() {
		return "My Wine Style";
	}

	@Override public WineListType getDefaultFilterType() {
		return WineListType.WISHLISTED_WINES;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override public boolean isSortAndFilterEnabled() {
		return false;
	}
	/**
	 * Keeps only user vintages that have a review, whose R2 rating is above 0 and whose W style
	 * column equals styleId; with styleId 3 the last part reads the style column =3.
	 */
	@Override public String getListTitle()
	{
		return AppUtils.newBuilderWith("UV.").append(UserVintageDao.Properties.Review_id.columnName).append(" IS NOT NULL")
			.append(" AND R2.").append(ReviewDao.Properties.Rating.columnName).append(" > 0")
			.append(" AND W.").append(WineDao.Properties.Style_id.columnName).append("=").append(styleId).toString();
	}

	@Override public String getListSortClause()
	{
		return AppUtils.newBuilderWith("UV.").append(UserVintageDao.Properties.Created_at.columnName).append(" DESC").toString();
	}

	@Override public void initViews() {
		findMenuItems = false;
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			// Bundle.getLong yields 0 when the key is absent.
			styleId = extras.getLong("style_id");
			// style stays null when no row has this id, and updateActionBarTitle then leaves the
			// action bar as it was.
			style = WineDatabaseHelper.getWineStyleDao().load(styleId);
		}
	}

	@Override public void updateActionBarTitle()
	{
		if(style != null)
		{
			getSupportActionBar().setTitle(style.getRegional_name());
			getSupportActionBar().setSubtitle(style.getVarietal_name());
			ViewUtils.setActionBarTypeface(this);
		}
	}
}
