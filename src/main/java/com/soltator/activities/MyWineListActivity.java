/*
 * Lists the current user's own wines, newest user vintage first, with sort and filter turned off
 * and a dedicated empty-state layout.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;
import app.vintage.UserVintageUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import soltator.web.app.R;

public class MyWineListActivity extends BaseWineListActivity {

	/**
	 * Built once when the class loads and returned unchanged by getListSortClause.
	 */
	public static String defaultSortOrder = AppUtils.newBuilderWith("UV.").append(UserVintageDao.Properties.Created_at.columnName).append(" DESC").toString();

	@Override public String getListTag()
	{
		return "My wines";
	}
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// With no user vintages yet, the first_scan view in the empty layout becomes a shortcut
		// that opens the camera capture screen.
		if (UserVintageUtils.countForUser(CoreApplication.getCurrentUserId()) == 0) {
			TextView firstScan = (TextView) findViewById(R.id.first_scan);
			firstScan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(MyWineListActivity.this, CaptureCameraActivity.class));
				}
			});
		}
	}

	@Override public boolean isSortAndFilterEnabled() {
		return false;
	}
	@Override public int getListLayoutResId() {
		return R.layout.no_wines_my_wines;
	}

	@Override public String getListSortClause()
	{
		return defaultSortOrder;
	}
}
