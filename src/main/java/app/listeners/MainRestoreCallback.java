/*
 * Retrofit callback for a restore instruction requested from the main screen. Every outcome stops
 * the performance trace. Only a successful response whose body asks for a restore rebuilds the
 * local tables and starts the upgrade flow.
 */
package app.listeners;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.metrics.Trace;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.Instruct;

import app.database.WineDatabaseHelper;
import app.vintage.UserUtils;


import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class MainRestoreCallback implements Callback<Instruct> {
    public final MainActivity activity;
    public final Trace trace;

    public MainRestoreCallback(MainActivity mainActivity, Trace trace) {
        this.activity = mainActivity;
        this.trace = trace;
    }

    @Override
    public void onFailure(Call<Instruct> call, Throwable t) {
        this.trace.putAttribute("status", "onFailure");
        this.trace.stop();
    }

    @Override
    public void onResponse(Call<Instruct> call, Response<Instruct> response) {
        this.trace.stop();
        if (response.isSuccessful()) {
            Instruct instruct = response.body();
            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            boolean restoreData = instruct.getRestoreData();
            // The restore flag is recorded as a Crashlytics custom key, so crash reports show
            // which path ran.
            instance.setCustomKey("restore data", Boolean.toString(restoreData));
            if (instruct.getRestoreData()) {
                this.activity.getPrefs().edit().putBoolean("kill_switch_8.19.3", false).apply();
                // Temporary tables are created before all tables are cleared and are restored from
                // afterwards; only then does the upgrade start and the main activity finish.
                WineDatabaseHelper.createTempTables(WineDatabaseHelper.database);
                WineDatabaseHelper.clearAllTables();
                WineDatabaseHelper.restoreFromTempTables(WineDatabaseHelper.database);
                UserUtils.startUpgrading(this.activity);
                this.activity.finish();
            }
        }
    }
}
