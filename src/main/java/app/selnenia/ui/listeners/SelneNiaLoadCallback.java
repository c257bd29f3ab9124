package app.selnenia.ui.listeners;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

/**
 * Image load callback for the {@link SelneNiaActivity} that shows the adventure's header image once loading finishes (failed or not).
 */
public class SelneNiaLoadCallback implements com.squareup.picasso.Callback {

    private final SelneNiaActivity activity;
    private final Adventure adventure;

    /**
     * Constructor.
     */
    public SelneNiaLoadCallback(final SelneNiaActivity activity, final Adventure adventure) {
        this.activity = activity;
        this.adventure = adventure;
    }

    @Override
    public void onError(final Exception e) {
        // Error and success both show the same header, so a failed load still reveals the header
        // image.
        SelneNiaActivity.showHeaderImage(activity, adventure.image);
    }

    @Override
    public void onSuccess() {
        SelneNiaActivity.showHeaderImage(activity, adventure.image);
    }
}
