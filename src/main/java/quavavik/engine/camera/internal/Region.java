/*
 * The app's card scanner: a rectangle of the analysed image, as fractions of its size.
 */
package quavavik.engine.camera.internal;

public class Region {
    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * The fields are mutable and unchecked, so nothing here keeps left at or below right, or the
     * values between 0 and 1.
     */
    public Region(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
