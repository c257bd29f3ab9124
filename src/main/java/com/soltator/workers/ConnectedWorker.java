/*
 * Base class for workers that need network access: enqueueUniqueWork builds a one-time request
 * that WorkManager holds until a network connection is available, attaches the given input data
 * and enqueues it under a unique name, where the existing-work policy decides what happens to a
 * pending request with the same name.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;


import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public abstract class ConnectedWorker extends Worker {

    public ConnectedWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueUniqueWork(String workerName, Data data, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy existingWorkPolicy) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(workerClass)
                .setConstraints(constraints)
                .setInputData(data)
                .build();
        WorkManager.getInstance(CoreApplication.instance).enqueueUniqueWork(workerName, existingWorkPolicy, build);
    }
}
