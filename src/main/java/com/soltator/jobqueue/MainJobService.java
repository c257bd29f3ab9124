package com.soltator.jobqueue;

import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.soltator.MainApplication;

import com.birbit.android.jobqueue.JobManager;

/**
 * Scheduler service for the framework JobScheduler path, which hands out the shared session
 * manager.
 */
public class MainJobService extends FrameworkJobSchedulerService {

    /**
     * Supplies the application's job manager to the scheduler service.
     */
    @Override
    public JobManager getJobManager() {
        return MainApplication.sessionManager;
    }
}
