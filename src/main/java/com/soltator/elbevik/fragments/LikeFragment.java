/*
 * Fills the like tab with listInterestedItems for the current user. The kind chooses the tables:
 * regions, grapes, or wine styles for every other kind, each paired with its user table and id
 * column.
 */
package com.soltator.elbevik.fragments;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import java.util.List;

import app.evdazo.WineDetails;
import app.market.actions.WinePreferenceQueries;

/**
 * The taste profile tab of the styles, regions or grapes the user liked.
 */
public class LikeFragment extends BaseUPPFragment {

    @Override
    public List<WineDetails.WineDetailsEntry> getItems(ObjectTypeId objectTypeId) {
        // The current user decides whose ratings are read.
        long userId = CoreApplication.getCurrentUserId();
        // Regions are matched through the user-rated region table's RegionId column.
        if (ObjectTypeId.REGION.equals(objectTypeId)) {
            return WinePreferenceQueries.listInterestedItems(RegionDao.TABLENAME, UserRatedRegionDao.TABLENAME,
                    UserRatedRegionDao.Properties.RegionId.columnName, userId, objectTypeId);
        } else if (ObjectTypeId.GRAPE.equals(objectTypeId)) {
            // Grapes are matched through the user-rated grape table's GrapeId column.
            return WinePreferenceQueries.listInterestedItems(GrapeDao.TABLENAME, UserRatedGrapeDao.TABLENAME,
                    UserRatedGrapeDao.Properties.GrapeId.columnName, userId, objectTypeId);
        }
        // Any kind other than REGION or GRAPE, including STYLE, lists wine styles.
        return WinePreferenceQueries.listInterestedItems(WineStyleDao.TABLENAME, UserWineStyleDao.TABLENAME,
                UserWineStyleDao.Properties.Style_id.columnName, userId, objectTypeId);
    }
}
