/*
 * Shows a scanned image file in the scanning fragment's preview, then tells the scan host the work
 * is done, whatever the outcome. Picasso loads the file resized and center-cropped to 480 by 640,
 * with PicassoHelper.transformationCornerRadiusFive applied. If that load fails, the file is
 * decoded directly at the same size instead.
 */
package app.fragment.listeners;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import com.soltator.fragments.ScanningFragment;
import com.soltator.views.PicassoHelper;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

public class ScanImageLoader implements Runnable {
    public final ScanningFragment fragment;
    public final File file;
    public final ScanningFragment.ScanHost callback;

    public ScanImageLoader(final ScanningFragment fragment, final File file, final ScanningFragment.ScanHost callback) {
        this.fragment = fragment;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without a context the fragment is detached, so no image is loaded, but the host still
        // receives onScanComplete.
        if (this.fragment.getContext() == null) {
            this.callback.onScanComplete();
            return;
        }
        RequestCreator imageRequestBuilder = Picasso.get().load(this.file);
        // noFade makes the image appear without Picasso's fade-in.
        imageRequestBuilder.noFade();
        imageRequestBuilder.resize(480, 640);
        imageRequestBuilder.centerCrop();
        Transformation transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
        imageRequestBuilder.transform(transformationCornerRadiusFive);
        imageRequestBuilder.networkPolicy(NetworkPolicy.NO_CACHE);
        imageRequestBuilder.into(this.fragment.previewImage, new Callback() {
            @Override
            public void onError(final Exception ex) {
                ScanImageLoader.this.fragment.previewImage.setImageBitmap(BitmapFromFile.getBitmapFromFileScaled(ScanImageLoader.this.file, 480, 640));
                ScanImageLoader.this.callback.onScanComplete();
            }

            @Override
            public void onSuccess() {
                // Each of the three exits from this loader calls onScanComplete exactly once.
                ScanImageLoader.this.callback.onScanComplete();
            }
        });
    }
}
