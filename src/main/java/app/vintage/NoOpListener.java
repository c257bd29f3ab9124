/*
 * Supplies a Markwon images configuration hook whose callback leaves the plugin unchanged.
 */
package app.vintage;


import io.noties.markwon.image.ImagesPlugin;
public final class NoOpListener implements ImagesPlugin.ImagesConfigure {
    @Override
    public void configureImages(ImagesPlugin plugin) {
    }
}
