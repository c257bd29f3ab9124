/*
 * Starts an adventure on click: it marks the stored progress as started if needed, blurs the
 * header, shrinks and lifts the title, fades out the intro and slides in the chapter pager, then
 * reports the shown chapter. The view steps run only for views that are not null.
 */
package app.selnenia.ui.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import adventure.logic.AdventureManager;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.Util;
import soltator.web.app.R;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

/**
 * Click listener that starts the adventure and animates in the first chapter.
 */
public final class SelneNiaStartClickListener implements View.OnClickListener{

    private final SelneNiaActivity activity;

    /**
     * Constructor.
     */
    public SelneNiaStartClickListener(final SelneNiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final AdventureManager adventureManager = AdventureManager.getInstance();
        final UserAdventure userAdventure = adventureManager.findUserAdventure(activity.adventureId);
        // Only a NOT_STARTED adventure is marked, so repeat clicks do not start it again; a
        // missing userAdventure skips this step, and calling equals on the constant tolerates a
        // null status.
        if (userAdventure != null && Progress.ProgressStatus.NOT_STARTED.equals(userAdventure.progress.status)) {
            adventureManager.markStarted(userAdventure);
        }

        // blur the header image
        final Drawable drawable = activity.headerImage.getDrawable();
        if (drawable != null) {
            final Context context = activity.headerImage.getContext();
            // Blur radius 10 and sampling 2 are the same ones the compare screen uses for its
            // header blur.
            // Assumes the header drawable is a BitmapDrawable; any other drawable type throws
            // ClassCastException.
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            jp.wasabeef.blurry.Blurry.with(context).radius(10).sampling(2).from(bitmap).into(activity.headerImage);
        }

        // Scale down and move the headerName.
        if (activity.headerName != null) {
            // Any exception while measuring or animating leaves the title where it is and the
            // start continues.
            try {
                final int top = activity.headerName.getTop();
                int height = activity.headerName.getHeight();
                final float desiredHeight = Util.dpToPx(activity, 100);
                float scale = 1;
                // A height of 0 means the title has not been measured yet, so a fixed scale of 0.4
                // is used.
                if (height == 0) {
                    scale = 0.4f;
                } else if (height > desiredHeight) {
                    // E.g. at a density of 3, 100 dp is 300 px; a 600 px title gets scale 0.5,
                    // while a title of 300 px or less keeps scale 1.
                    scale = desiredHeight / height;
                }
                // Half the scaled height plus the top offset, e.g. 600 px at scale 0.5 with top 50
                // gives 200; negated and offset by 36 dp (108 px) the title moves up 92 px.
                final float translationY = ((height * scale) / 2) + top;
                activity.headerName.animate().translationY(translationY * -1 + Util.dpToPx(activity, 36)).scaleX(scale).scaleY(scale).setDuration(300);
            } catch (final Exception ignored) {}
        }

        // Fade out the intro message and the continue button
        activity.fadeOutAndHide(activity.introMessage);
        activity.fadeOutAndHide(activity.continueButton);

        // Animate in first chapter header.
        if (activity.viewPagerContainer != null) {
            // The pager starts transparent, one screen width to the right and 100 dp lower, then
            // slides and fades into place over 300 ms.
            activity.viewPagerContainer.setAlpha(0);
            int screenWidth;
            try {
                screenWidth = (int) activity.getResources().getDimension(R.dimen.scrollview_width);
            } catch (Exception e) {
                // If the dimension resource cannot be read, the display width in pixels is used as
                // the offset.
                screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            }
            activity.viewPagerContainer.setTranslationX(screenWidth);
            activity.viewPagerContainer.setTranslationY(Util.dpToPx(activity, 100));
            activity.viewPagerContainer.setVisibility(View.VISIBLE);
            activity.viewPagerContainer.animate().alpha(1).translationX(0).translationY(0).setDuration(300);
        }

        // A null currentChapterIndex is reported as chapter 0.
        activity.trackChapterShown(activity.currentChapterIndex != null ? activity.currentChapterIndex : 0);
    }
}
