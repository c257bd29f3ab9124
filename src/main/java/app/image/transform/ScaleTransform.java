package app.image.transform;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

import app.util.AppUtils;

/**
 * Scales the bitmap to a target width and keeps the aspect ratio.
 */
public class ScaleTransform implements Transformation {
    public float targetWidth = 0.0f;

    public ScaleTransform(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    /**
     * Returns a unique key to use for the target transformation.
     */
    @Override
    public String key() {
        // The width is part of the key, so each target width is kept separately.
        return AppUtils.newBuilderWith("scaled").append(targetWidth).toString();
    }

    /**
     * Transform the source bitmap into a new bitmap. If you create a new bitmap instance, you must
     * call {@link Bitmap#recycle()} on {@code source}. You may return the original if no
     * transformation is required.
     */
    @Override
    public Bitmap transform(Bitmap source) {
        // Calculate the scale ratio bases on image width.
        float scale = targetWidth / source.getWidth();
        // For example, a source of 400x300 with target 200 gives scale 0.5 and an output of
        // 200x150.
        Bitmap scaledBitmap
                = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), true);
        // The scaled bitmap is copied as mutable, and the source is recycled, so the source must
        // not be used after this call.
        Bitmap output = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        source.recycle();
        return output;
    }
}
