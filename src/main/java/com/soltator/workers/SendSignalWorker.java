/*
 * Sends a SignalInput to the API in the background. enqueueSignal uses Java object serialization
 * to store the signal in the work data under "signal_input" and enqueues a uniquely named job that
 * waits for a network connection. doWork reads the bytes back, deserializes them and posts the
 * signal. The unique name combines a prefix chosen from the signal type's ordinal with the signal
 * value.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.soltator.jsonModels.SignalInput;

import app.api.ApiClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

public class SendSignalWorker extends ConnectedWorker {
    public SendSignalWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        SignalInput input = null;
        Object serializedInput = getInputData().getKeyValueMap().get("signal_input");
        // Data's key-value map holds byte arrays as boxed Byte[], so augmentBytes unboxes them
        // into a byte[] for the stream.
        byte[] augmentedBytes = serializedInput instanceof Byte[] ? augmentBytes((Byte[])serializedInput) : null;
        ObjectInputStream is = null;
        try {
            is = new ObjectInputStream(new ByteArrayInputStream(augmentedBytes));
            input = (SignalInput) is.readObject();
        } catch (ClassNotFoundException|IOException e) {
            Log.e("ConnectedWorker", "IOException", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("ConnectedWorker", "IOException", e);
                }
            }
        }
        // An unreadable input gives Failure, because retrying cannot fix it. Network errors and
        // server errors give Retry; other error statuses give Failure.
        if (input == null) {
            return Result.failure();
        }
        try {
            int code = ApiClient.getInstance().getService().sendSignal(input).execute().code();
            // A 5xx status is treated as transient and retried; for example 503 retries, while 404
            // falls through to the next check and fails.
            if (code >= 500) {
                Log.e("SendSignalWorker", "Server error " + code);
                return Result.retry();
            }
            if (code < 200 || code >= 300) {
                Log.e("SendSignalWorker", "Request rejected " + code);
                return Result.failure();
            }
        } catch (IOException e) {
            Log.e("SendSignalWorker", "IOException", e);
            return Result.retry();
        }

        return Result.success();
    }

    private byte[] augmentBytes(Byte[] bytes) {
        byte[] newBytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            newBytes[i] = bytes[i];
        }
        return newBytes;
    }

    public static void enqueueSignal(SignalInput signal) {
        byte[] signalInputBytes;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(bos);
            out.writeObject(signal);
        } catch (IOException e) {
            Log.e("ConnectedWorker", "IOException", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e("ConnectedWorker", "IOException", e);
            }
        }
        signalInputBytes = bos.toByteArray();
        Data entity = new Data.Builder().putByteArray("signal_input", signalInputBytes).build();
        String stubId;
        // Ordinals map to three prefixes, and any other ordinal uses "Report"; for example ordinal
        // 3 with value 42 gives the name SendSignalWorkerGrape42.
        switch (signal.type_name.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 9:
            case 10:
            case 11:
                stubId = "Style";
                break;
            case 3:
            case 4:
                stubId = "Grape";
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                stubId = "Region";
                break;
            default:
                stubId = "Report";
                break;
        }

        String tag = stubId + signal.value;

        // REPLACE cancels a still-pending request with the same name, so only the latest signal
        // for each prefix and value is sent.
        ConnectedWorker.enqueueUniqueWork("SendSignalWorker" + tag, entity, SendSignalWorker.class, ExistingWorkPolicy.REPLACE);
    }
}
