/*
 * Static access to the UserWinePreferenceDao of WineDatabaseHelper's daoSession, which must be
 * open before a call.
 */
package com.soltator.database;

import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;

import app.database.WineDatabaseHelper;

/**
 * Hands out the DAOs of the open database session.
 */
public final class DaoProvider {

    /**
     * Private so the class only serves its static method.
     */
    private DaoProvider() {
    }

    public static UserWinePreferenceDao getUserWinePreferenceDao() {
        return WineDatabaseHelper.daoSession.getUserWinePreferenceDao();
    }
}
