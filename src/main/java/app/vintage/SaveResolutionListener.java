/*
 * Turns the outcome of a Play services save task into SuccessListener calls: success calls
 * onSuccess, and any failure calls onRetry after first either launching the error's resolution
 * screen from the stored activity or logging a warning.
 */
package app.vintage;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import d.v.callbacks.SuccessListener;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
public final class SaveResolutionListener implements OnCompleteListener {

    public final SuccessListener callback;
    public final Activity activity;

    @Override
    public final void onComplete(Task task) {
        SuccessListener callback = this.callback;
        Activity activity = this.activity;
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            Exception exception = task.getException();
            // Only a ResolvableApiException carries a resolution; its result returns to the
            // activity's onActivityResult under request code 779, while onRetry below is still
            // called without waiting for that result.
            if (exception instanceof ResolvableApiException) {
                ResolvableApiException resolvable = (ResolvableApiException) exception;
                try {
                    // Start the resolution flow with request code 779
                    resolvable.startResolutionForResult(activity, 779);
                } catch (IntentSender.SendIntentException sendException) {
                    // A failure to launch is only logged, and control still reaches onRetry.
                    Log.e(GoogleSignInHelper.TAG, "Failed to send resolution.", sendException);
                }
            } else {
                Log.w(GoogleSignInHelper.TAG, "Save failed");
            }

            callback.onRetry();
        }

    }

    public SaveResolutionListener(SuccessListener callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

}
