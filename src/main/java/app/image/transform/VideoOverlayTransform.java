package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.squareup.picasso.Transformation;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;

import app.util.AppUtils;

/**
 * Scales the bitmap to the target width and draws a play icon at its center.
 */
public class VideoOverlayTransform implements Transformation {
    public float targetWidth;

    public VideoOverlayTransform(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    /**
     * Returns a unique key to use for the target transformation.
     */
    @Override
    public String key() {
        return AppUtils.newBuilderWith("video_overlay").append(targetWidth).toString();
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
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale), true);
        // Drawing on a Canvas needs a mutable bitmap, which is why the scaled bitmap is copied
        // first.
        Bitmap workingBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        Canvas canvas = new Canvas(workingBitmap);
        Bitmap overlay = PicassoHelper.getBitmap(R.drawable.ic_play_48dp);
        // The icon's top-left corner is offset by half its size so the icon sits centered; integer
        // division may shift it by one pixel.
        canvas.drawBitmap(overlay, (canvas.getWidth() / 2) - (overlay.getWidth() / 2), (canvas.getHeight() / 2) - (overlay.getHeight() / 2), null);
        // The overlay and the source are both recycled, so neither must be used after this call.
        overlay.recycle();
        source.recycle();
        return workingBitmap;
    }
}
