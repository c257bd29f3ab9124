package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;

import java.util.Collections;
import java.util.List;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

/**
 * Base for workers that run only while a network connection is available.
 */
public abstract class ConnectedWorker extends Worker {

    public ConnectedWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Enqueues one request under workerName with the network constraint and input data.
     * existingWorkPolicy decides what happens to pending work with the same name.
     */
    public static void enqueueUniqueWork(String workerName, Data data, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy existingWorkPolicy) {
        Constraints.Builder builder = new Constraints.Builder();
        builder.a = NetworkType.CONNECTED;
        Constraints constraints = new Constraints(builder);
        WorkRequest.Builder request = new OneTimeWorkRequest.Builder(workerClass);
        request.b.j = constraints;
        request.b.e_3 = data;
        OneTimeWorkRequest build = (OneTimeWorkRequest) request.build();
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(CoreApplication.instance);
        List<OneTimeWorkRequest> requests = Collections.singletonList(build);
        // A singleton list is never empty. The check matches the WorkManager rule that unique work
        // needs at least one request.
        if (requests.isEmpty()) {
            throw new IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.");
        }
        new WorkContinuationImpl(workManager, workerName, existingWorkPolicy, requests, null).enqueue();
    }
}
