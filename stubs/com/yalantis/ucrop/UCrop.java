/*
 * Stand-in for com.yalantis.ucrop.UCrop (uCrop), which no registry serves: builds the crop
 * fragment for a source image, a destination file and an aspect ratio. Written from the app's
 * callers.
 */
package com.yalantis.ucrop;

import android.net.Uri;
import android.os.Bundle;

public final class UCrop {
    /**
     * These keys are package-private here, while uCrop declares them public, so only this package
     * can read them.
     */
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";

    private final Bundle options = new Bundle();

    private UCrop(Uri source, Uri destination) {
        options.putParcelable(EXTRA_INPUT_URI, source);
        options.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        options.putFloat(EXTRA_ASPECT_RATIO_X, x);
        options.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCropFragment getFragment() {
        return UCropFragment.newInstance(options);
    }
}
