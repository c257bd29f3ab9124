/*
 * Shows a list of a user's vintages related to one vintage, wine or winery, and picks the query
 * from the log type passed in the launching intent. initViews copies the type and the vintage,
 * wine and winery ids from the extras into public fields. getListTitle, getListSortClause and
 * isSortAndFilterEnabled then read those fields to build a condition string, an ordering and the
 * sort/filter switch.
 */
package com.soltator.activities;

import android.os.Bundle;

import app.auth2.WineListType;
import app.util.AppUtils;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.views.ViewUtils;

public class MyLogRelatedWines extends BaseWineListActivity
{
	public VintageDetailsActivity.LogType detailType;
	public long vintageId;
	public long wineId;
	public long wineryId;
	
	@Override public String getListTag() { return "My Log Related Wines"; }
	@Override public WineListType getDefaultFilterType()
	{
		return WineListType.WISHLISTED_WINES;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Only the other-user-vintages type turns sort and filter off; a null detailType gives true,
	 * since equals(null) is false.
	 */
	@Override public boolean isSortAndFilterEnabled() {
		return !VintageDetailsActivity.LogType.TYPE_LOG_OTHER_USER_VINTAGES.equals(detailType);
	}
	/**
	 * Returns an SQL condition rather than display text; for example TYPE_LOG_OTHER_VINTAGES with
	 * vintageId 5 and wineId 9 gives the UV vintage-id column <> 5 AND the V wine-id column = 9,
	 * followed by the latest-review filter text.
	 */
	@Override public String getListTitle()
	{
		if(VintageDetailsActivity.LogType.TYPE_LOG_OTHER_USER_VINTAGES.equals(detailType))
		{
			return "UV."+UserVintageDao.Properties.Vintage_id.columnName + " = " + vintageId;
		} 
		else if(VintageDetailsActivity.LogType.TYPE_LOG_OTHER_VINTAGES.equals(detailType))
		{
			return "UV."+UserVintageDao.Properties.Vintage_id.columnName
				   + " <> " + vintageId
				   + " AND V."+VintageDao.Properties.Wine_id.columnName
				   + " = " + wineId
				   + buildLatestReviewFilter();
		}
		else if(VintageDetailsActivity.LogType.TYPE_LOG_OTHER_WINES_SAME_WINERY.equals(detailType))
		{
			return "V."+VintageDao.Properties.Wine_id.columnName
				   + " <> " + wineId
				   + " AND W."+WineDao.Properties.Winery_id.columnName
				   + " = " + wineryId
				   + buildLatestReviewFilter();
		} 
		else if(VintageDetailsActivity.LogType.TYPE_LOG_WISHLIST_OTHER.equals(detailType))
		{
			return  "UV."+UserVintageDao.Properties.Vintage_id.columnName
					+ " <> " + vintageId
					+" AND UV."+UserVintageDao.Properties.Wishlisted_at.columnName+" IS NOT NULL AND V."
					+ VintageDao.Properties.Wine_id.columnName
					+ " = " + wineId
					+ buildLatestReviewFilter();
		}
		// A null or unmatched detailType falls through to an empty condition.
		return "";
	}

	@Override public String getListSortClause()
	{
		// Sibling vintages of one wine are ordered newest year first; every other type orders by
		// when the user vintage was created.
		if(VintageDetailsActivity.LogType.TYPE_LOG_OTHER_VINTAGES.equals(detailType))
		{
			return AppUtils.newBuilderWith("V.").append(VintageDao.Properties.Year.columnName).append(" DESC").toString();
		} else {
			return AppUtils.newBuilderWith("UV.").append(UserVintageDao.Properties.Created_at.columnName).append(" DESC").toString();
		}
	}

	@Override
	public void initViews() {
		findMenuItems = false;
		// Extras that lack a key leave that field at 0 or null.
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			if(extras.containsKey("arg_vintage_detail_type"))
			{
				detailType = (VintageDetailsActivity.LogType) extras.getSerializable("arg_vintage_detail_type");
			}
			if(extras.containsKey("VINTAGE_ID"))
			{
				vintageId = extras.getLong("VINTAGE_ID");
			}
			if(extras.containsKey("wine_id"))
			{
				wineId = extras.getLong("wine_id");
			}
			if(extras.containsKey("winery_id"))
			{
				wineryId = extras.getLong("winery_id");
			}
		}
	}

	@Override public void updateActionBarTitle()
	{
		String title = getIntent().getStringExtra("title");
		getSupportActionBar().setTitle(title);
		ViewUtils.setActionBarTypeface(this);
	}
}
