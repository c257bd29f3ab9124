package app.selnenia.ui.listeners;

import com.soltator.wine_adventure.activities.SelneNiaCompareActivity;

/**
 * Image load callback for the {@link SelneNiaCompareActivity}, called when the header image is failed to be loaded (or succeeds).
 */
public class CompareImageLoadCallback implements com.squareup.picasso.Callback {

    private final SelneNiaCompareActivity activity;

    /**
     * Constructor.
     */
    public CompareImageLoadCallback(final SelneNiaCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Exception e) {
        // Both outcomes run the same next load of the other user's adventure image.
        SelneNiaCompareActivity.loadAdventureImage(activity, activity.otherUserAdventure.adventure.image);
    }

    @Override
    public void onSuccess() {
        SelneNiaCompareActivity.loadAdventureImage(activity, activity.otherUserAdventure.adventure.image);
    }
}
