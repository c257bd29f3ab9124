/*
 * Runnable that sends the user id as a string property, then counts that user's rows in the local
 * user vintage table and sends the count as the Wines property.
 */
package app.analytics2;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;

/**
 * Updates the signed-in user's analytics properties (id and number of wines) from the local
 * database; runs off the main thread.
 */
public class UserAnalyticsUpdater implements Runnable {

    public final long userId;

    public UserAnalyticsUpdater(long userId) {
        this.userId = userId;
    }

    @Override
    public void run() {
        Analytics.setStringProperty("User ID", String.valueOf(userId));
        long wines = WineDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(userId))
                .count();
        // The long row count is narrowed to int for the property.
        Analytics.setIntProperty("Wines", (int) wines);
    }
}
