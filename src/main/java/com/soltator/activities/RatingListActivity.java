package com.soltator.activities;

import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import app.auth2.WineListType;

import java.util.ArrayList;

import soltator.web.app.R;

/**
 * A wine list activity showing the rated wines.
 */
public class RatingListActivity extends BaseWineListActivity {

    /**
     * The list is created and discarded right away, so the constructor keeps no state.
     */
    public RatingListActivity() {
        new ArrayList<>();
    }

    @Override
    public int getListLayoutResId() {
        return R.layout.no_wines_ratings;
    }

    @Override
    public String getListSortClause() {
        //Prefix the column with the alias of its table in the joined query
        return "R2." + ReviewDao.Properties.Created_at.columnName + " DESC";
    }

    /**
     * Despite its name, this returns a filter clause and not a title: only user vintages that have
     * a review are kept.
     */
    @Override
    public String getListTitle() {
        //Prefix the column with the alias of its table in the joined query
        return "UV." + UserVintageDao.Properties.Review_id.columnName + " NOT NULL";
    }

    @Override
    public String getListTag() {
        return "My ratings";
    }

    @Override
    public boolean isSortAndFilterEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set the action type
        listFragment.adapter.actionType = UserVintageUnified.ActionType.WAS_RATED;
    }

    @Override
    public WineListType getDefaultFilterType() {
        return WineListType.RATED_WINES;
    }
}
