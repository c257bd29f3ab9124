package app.filetransfer.thumbnail;

import app.logging.LogManager;
import app.logging.Logger;

/**
 * Settings used while composing the meta information of a selected image.
 */
public class ThumbnailSettings {

    /**
     * The logger for objects of this class.
     */
    public static final Logger LOG = LogManager.getLogger(ThumbnailSettings.class);

    public final Tag options;

    /**
     * The builder's options reference is copied once, so later changes to the builder's field do
     * not reach this instance.
     */
    public ThumbnailSettings(SettingsBuilder builder) {
        this.options = builder.options;
    }

    public static class Tag {
    }

    /**
     * A builder for Thumbnail Settings.
     */
    public static class SettingsBuilder {
        /**
         * The value for {@link ThumbnailSettings#options}.
         */
        public Tag options;
    }
}
