/*
 * Relays the outcome of a Google credentials request to a SuccessListener: a successful Status
 * calls onSuccess, and a failure that ResolvingResultCallbacks cannot resolve is logged and then
 * calls onRetry. With a null listener, both outcomes do nothing beyond the log.
 */
package app.vintage;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Status;

import d.v.callbacks.SuccessListener;

public class CredentialsResultCallback extends ResolvingResultCallbacks<Status> {
        public final SuccessListener callback;

        public CredentialsResultCallback(GoogleCredentialManager googleCredentialManager, Activity context, int status, SuccessListener callback) {
            // The int is the request code that ResolvingResultCallbacks uses when it starts a
            // resolution on the activity.
            super(context, status);
            this.callback = callback;
        }

        @Override
        public void onSuccess(@NonNull Status status) {
            if (this.callback != null) this.callback.onSuccess();
        }

        @Override
        public void onUnresolvableFailure(@NonNull Status status) {
            Log.w(GoogleCredentialManager.TAG, "CredentialsApi onUnresolvableFailure: " + status);

            if (this.callback != null) this.callback.onRetry();
        }
    }
