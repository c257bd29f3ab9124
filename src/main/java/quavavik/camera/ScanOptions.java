/*
 * The app's card scanner: the settings of a scan.
 */
package quavavik.camera;

public class ScanOptions {
    /**
     * The two modes a scan can run in, NONE or TEXT.
     */
    public enum Mode {
        NONE,
        TEXT
    }

    /**
     * The two light sources a scan can pick through its light setting.
     */
    public enum Light {
        LAST_AMBIENT_LIGHT,
        TORCH
    }

    /** The scanning box, in image pixels. */
    public static class Bounds {
        public final int left;
        public final int top;
        public final int width;
        public final int height;

        /**
         * The box is stored as an origin plus a size, so its right edge is left + width. For
         * example, left 100 and width 400 give a right edge at 500.
         */
        public Bounds(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * All settings are final, so a scan's options cannot change once built; other settings need a
     * new ScanOptions.
     */
    public final String message;
    public final float threshold;
    public final Mode mode;
    public final Bounds bounds;
    public final Light light;

    public ScanOptions(String message, float threshold, Mode mode, Bounds bounds, Light light) {
        this.message = message;
        this.threshold = threshold;
        this.mode = mode;
        this.bounds = bounds;
        this.light = light;
    }
}
