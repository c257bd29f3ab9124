/*
 * Opens the app database on whatever thread runs this task and publishes it through static fields
 * on WineDatabaseHelper: the database, the opened flag and a greenDAO session. It then builds
 * full-text-search tables, releases the helper's init latch and touches the FlavorDetector
 * singleton. The statics are assigned before the latch is counted down, so threads blocked on the
 * latch find them already set.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.DaoMaster;

import app.database.WineDatabaseHelper;
import app.vintage.FlavorDetector;

import org.greenrobot.greendao.database.Database;

public final class DatabaseInitializer implements Runnable {
    public final MyApplication application;

    public DatabaseInitializer(MyApplication myApplication) {
        this.application = myApplication;
    }

    @Override
    public final void run() {
        MyApplication myApplication = this.application;
        WineDatabaseHelper wineDatabaseHelper = new WineDatabaseHelper(false, myApplication, "soltator-db", null);
        SQLiteDatabase database = WineDatabaseHelper.database = wineDatabaseHelper.getWritableDatabase();
        WineDatabaseHelper.opened = true;
        database.enableWriteAheadLogging();
        Database daoDatabase = (WineDatabaseHelper.daoSession = new DaoMaster(WineDatabaseHelper.database).newSession()).getDatabase();
        try {
            // Tries createFtsTables with true first and retries with false on any exception; a
            // second failure is only logged, and startup continues.
            wineDatabaseHelper.createFtsTables(daoDatabase, true);
        } catch (Exception ignored) {
            try {
                wineDatabaseHelper.createFtsTables(daoDatabase, false);
            } catch (Exception e) {
                Log.w(WineDatabaseHelper.TAG, "Exception: " + e);
            }
        }
        // Counted down only after the session exists and both FTS attempts have finished, and it
        // runs even if both attempts failed.
        WineDatabaseHelper.initLatch.countDown();
        FlavorDetector.getInstance();
    }
}
