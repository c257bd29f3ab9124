/*
 * The app's card scanner: one group of digits read on a card, with where it was read.
 */
package quavavik.engine.camera.internal;

public class ViewHolder {
    public final String text;
    public final Region region;

    /**
     * Both fields are final, so a group's text and its place stay as they were read.
     */
    public ViewHolder(String text, Region region) {
        this.text = text;
        this.region = region;
    }
}
