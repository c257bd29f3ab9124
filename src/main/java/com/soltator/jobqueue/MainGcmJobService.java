package com.soltator.jobqueue;

import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.soltator.MainApplication;

import com.birbit.android.jobqueue.JobManager;

/**
 * Scheduler service for the GCM path, which hands out the shared session manager.
 */
public class MainGcmJobService extends GcmJobSchedulerService {

    /**
     * Supplies the application's job manager to the scheduler service.
     */
    @Override
    public JobManager getJobManager() {
        return MainApplication.sessionManager;
    }
}
