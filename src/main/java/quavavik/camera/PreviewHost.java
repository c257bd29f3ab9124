/*
 * The app's card scanner: where the card frame sits on the preview: the image's size and the frame's place, in view pixels.
 */
package quavavik.camera;

import android.graphics.RectF;
import android.util.Size;

public class PreviewHost {
    /** The size of the analysed image. */
    public Size image = new Size(1, 1);
    /** The card frame on the view. */
    public final RectF frame = new RectF();
    public float viewWidth;
    public float viewHeight;

    public void copyFrameRect(RectF out) {
        // Copies the frame's four edges into the caller's rect, so changing that rect leaves frame
        // untouched.
        out.set(frame);
    }

    public float cardTop() {
        return frame.top;
    }

    public float cardBottom() {
        return frame.bottom;
    }

    /** Image columns to view pixels. */
    public float scaleX() {
        // View width divided by image width. For example, a 1080-pixel view over a 720-column
        // image gives 1.5. A zero image width yields 1 instead of a division by zero.
        return image.getWidth() == 0 ? 1f : viewWidth / image.getWidth();
    }

    /**
     * Always 0: the image's left edge sits at the view's left edge.
     */
    public float offsetX() {
        return 0f;
    }

    /** Image rows to view pixels. */
    public float scaleY() {
        // Same rule as scaleX for rows. For example, a 1920-pixel view over a 1280-row image gives
        // 1.5.
        return image.getHeight() == 0 ? 1f : viewHeight / image.getHeight();
    }

    public float offsetY() {
        return 0f;
    }
}
