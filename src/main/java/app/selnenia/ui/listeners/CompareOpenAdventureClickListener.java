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
        // The cast throws if the header holds a non-bitmap drawable; a null drawable only skips
        // the blur.
        final BitmapDrawable drawable = (BitmapDrawable) activity.headerImage.getDrawable();
        if (drawable != null) {
            final Context context = activity.headerImage.getContext();
            final View targetView = new View(context);
            targetView.setTag(o.a.a.a_2.a);
            final o.a.a.c.a_2 blurOptions = new o.a.a.c.a_2();
            blurOptions.c = 10;
            blurOptions.d = 2;
            new o.a.a.a_2.a_3(context, drawable.getBitmap(), blurOptions, false, null).a(activity.headerImage);
        }

        final Intent intent = new Intent(activity, SelneNiaActivity.class);
        // Show the other user's adventure.
        intent.putExtra("ARG_ADVENTURE_ID", activity.otherUserAdventure.adventure.id);
        activity.startActivity(intent);
    }
}
