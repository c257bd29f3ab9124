package app.selnenia.ui.listeners;

import com.soltator.databasemanager.othermodels.Image;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

/**
 * Image load callback for the {@link SelneNiaActivity}, called when a header image is failed to be loaded (or succeeds).
 */
public class SelneNiaImageLoadCallback implements com.squareup.picasso.Callback {

    private final SelneNiaActivity activity;
    private final Image image;

    /**
     * Constructor.
     */
    public SelneNiaImageLoadCallback(final SelneNiaActivity activity, final Image image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onError(final Exception e) {
        // Shown on failure too, so the header never stays hidden when loading fails.
        activity.showHeader(image);
    }

    @Override
    public void onSuccess() {
        activity.showHeader(image);
    }
}
