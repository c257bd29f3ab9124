package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.soltator.MyApplication;

import app.database.WineDatabaseHelper;
import app.repository.DatabaseHelperBase;
import app.vintage.FlavorDetector;

import vendor.common.dao.database.Database;

public final class DatabaseInitializer implements Runnable {
    public final MyApplication application;

    public DatabaseInitializer(MyApplication myApplication) {
        this.application = myApplication;
    }

    @Override
    public final void run() {
        MyApplication myApplication = this.application;
        // Opens the database off the main thread; readers wait on initLatch until this run
        // finishes.
        WineDatabaseHelper wineDatabaseHelper = new WineDatabaseHelper(false, myApplication, "soltator-db", null);
        SQLiteDatabase database = WineDatabaseHelper.db = wineDatabaseHelper.getWritableDatabase();
        WineDatabaseHelper.opened = true;
        database.enableWriteAheadLogging();
        Database database2 = (WineDatabaseHelper.session = new DatabaseHelperBase(WineDatabaseHelper.db).newSession()).getDatabase();
        // First attempt passes true; on failure retries once with false, and a second failure is
        // only logged.
        try {
            wineDatabaseHelper.createFtsTables(database2, true);
        } catch (Exception unused) {
            try {
                wineDatabaseHelper.createFtsTables(database2, false);
            } catch (Exception exc) {
                Log.w(WineDatabaseHelper.TAG, "Exception: " + exc);
            }
        }
        // Released even when FTS setup failed, so waiters never block on a failed setup.
        WineDatabaseHelper.initLatch.countDown();
        FlavorDetector.getInstance();
    }
}
