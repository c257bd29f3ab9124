/*
 * Runnable that loads a captured image file into the scan fragment's frame and then tells the
 * scanning host that the camera is closed. Picasso makes the first attempt. If it fails, the file
 * is decoded directly at the same 480x640 size, so the host is notified on both paths.
 */
package app.fragment.listeners;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.soltator.fragments.ScanningFragmentForRetake;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;






public class ImageLoadTask implements Runnable {
    public final File file;
    public final ScanningFragmentForRetake.ScanningHost callback;
    public final ScanningFragmentForRetake fragment;

    public ImageLoadTask(ScanningFragmentForRetake fragment, File file, ScanningFragmentForRetake.ScanningHost callback) {
        this.fragment = fragment;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Load the file resized to 480x640 without using the cache
        RequestCreator creator = Picasso.get().load(file);
        // Fading is turned off, and centerCrop fills the 480x640 target by cropping whichever
        // dimension overflows.
        creator.noFade();
        creator.resize(480, 640);
        creator.centerCrop();
        creator.networkPolicy(NetworkPolicy.NO_CACHE);
        creator.into(fragment.scanFrame, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        // The fallback decode bypasses Picasso entirely, and the host callback
                        // still runs afterwards so the scan flow carries on.
                        fragment.scanFrame.setImageBitmap(BitmapFromFile.getBitmapFromFileScaled(file, 480, 640));

                        callback.onCameraClosed();
                    }

                    @Override
                    public void onSuccess() {
                        callback.onCameraClosed();
                    }
                });
    }
}
