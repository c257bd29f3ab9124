// Stand-in for Google Play services GCM's GcmTaskService (play-services-gcm, not served by the
// registries here). It is the base of the job queue's GcmJobSchedulerService: a bound service
// whose tasks run through onRunTask. Nothing schedules GCM tasks on this machine.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null here, unlike the library, whose binder delivers tasks to onRunTask.
        return null;
    }
}
