/*
 * Opens the other user's adventure from the compare screen in SelneNiaActivity, first blurring the
 * compare screen's header image in place if it has a drawable.
 */
package app.selnenia.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.soltator.wine_adventure.activities.SelneNiaActivity;
import com.soltator.wine_adventure.activities.SelneNiaCompareActivity;

/**
 * {@link View.OnClickListener} opening the {@link SelneNiaActivity} for the compared adventure.
 */
public final class CompareOpenAdventureClickListener implements View.OnClickListener{

    private final SelneNiaCompareActivity activity;

    /**
     * Constructor.
     */
    public CompareOpenAdventureClickListener(final SelneNiaCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // The blur targets the same ImageView it reads from, so this screen's header stays blurred
        // while and after the new activity opens.
        final BitmapDrawable drawable = (BitmapDrawable) activity.headerImage.getDrawable();
        if (drawable != null) {
            final Context context = activity.headerImage.getContext();
            // Sampling 2 downscales the bitmap before the radius-10 blur is applied.
            jp.wasabeef.blurry.Blurry.with(context).radius(10).sampling(2).from(drawable.getBitmap()).into(activity.headerImage);
        }

        // The id comes from otherUserAdventure, so the opened screen shows the compared adventure
        // rather than one held by this listener.
        final Intent intent = new Intent(activity, SelneNiaActivity.class);
        // Show the other user's adventure.
        intent.putExtra("ARG_ADVENTURE_ID", activity.otherUserAdventure.adventure.id);
        activity.startActivity(intent);
    }
}
