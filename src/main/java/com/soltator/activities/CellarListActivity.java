package com.soltator.activities;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.auth2.WineListType;
import soltator.web.app.R;

/**
 * The wines in the user's cellar: those with bottles in it, newest first.
 */
public class CellarListActivity extends BaseWineListActivity {

    @Override
    public String getListTag() {
        return "My cellar";
    }

    @Override
    public WineListType getDefaultFilterType() {
        return WineListType.MYCOLLECTION_WINES;
    }

    @Override
    public String getListTitle() {
        return "UV." + UserVintageDao.Properties.Cellar_count.columnName + " > 0" + buildLatestReviewFilter();
    }

    @Override
    public String getListSortClause() {
        return "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    }

    @Override
    public int getListLayoutResId() {
        return R.layout.no_wines_my_wines;
    }
}
