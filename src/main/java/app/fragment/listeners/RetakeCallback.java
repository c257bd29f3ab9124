/*
 * Picasso load callback that reports the camera as closed to the scanning host on both success and
 * error, so the scan flow continues either way.
 */
package app.fragment.listeners;

import com.squareup.picasso.Callback;

import com.soltator.fragments.ScanningFragmentForRetake;



public class RetakeCallback implements Callback {

    public final ScanningFragmentForRetake.ScanningHost callback;

    public RetakeCallback(ScanningFragmentForRetake fragment, ScanningFragmentForRetake.ScanningHost callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        callback.onCameraClosed();
    }

    @Override
    public void onSuccess() {
        callback.onCameraClosed();
    }
}
