/*
 * Ends a presentation animation by revealing the activity's next button, retiring the animated
 * view and programmatically clicking next, so the pager advances once the animation finishes.
 */
package app.market.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.soltator.elbevik.activities.WineClubPresentationActivity;

public class PresentationAnimatorListener extends AnimatorListenerAdapter {
    public final WineClubPresentationActivity activity;
    public final View view;

    public PresentationAnimatorListener(WineClubPresentationActivity wineClubPresentationActivity, View view) {
        this.activity = wineClubPresentationActivity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.nextButton.setVisibility(View.VISIBLE);
        // INVISIBLE, so the view keeps its layout space. Clearing its listener stops a second
        // advance.
        this.view.setVisibility(View.INVISIBLE);
        // The listener is cleared before performClick, so a tap on the retired view during the
        // advance triggers nothing.
        this.view.setOnClickListener(null);
        // This runs whatever click listener the next button currently has, exactly as if the user
        // had tapped it.
        this.activity.nextButton.performClick();
    }
}
