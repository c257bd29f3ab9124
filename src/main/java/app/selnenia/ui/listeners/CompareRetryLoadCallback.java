package app.selnenia.ui.listeners;

import com.soltator.wine_adventure.activities.SelneNiaCompareActivity;

/**
 * Image load callback for the {@link SelneNiaCompareActivity} that shows the images once loading finishes (failed or not).
 */
public class CompareRetryLoadCallback implements com.squareup.picasso.Callback {
    private final SelneNiaCompareActivity activity;

    /**
     * Constructor.
     */
    public CompareRetryLoadCallback(final SelneNiaCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Exception e) {
        // Images are shown whether or not loading succeeded.
        activity.showImages();
    }

    @Override
    public void onSuccess() {
        activity.showImages();
    }
}
