/*
 * On a tap during the wine-club presentation, animates the tapped view over 250 ms so it slides
 * onto the next button and stretches to the button's width. It then logs a Next USP signup action
 * with the club id. A PresentationAnimatorListener, added after start, reacts to the animation's
 * events.
 */
package app.market.listeners;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.WineClubPresentationActivity;

import java.io.Serializable;

public final class WineClubPresentationClickListener implements View.OnClickListener {
    public final WineClubPresentationActivity activity;

    @Override
    public final void onClick(View view) {
        WineClubPresentationActivity wineClubPresentationActivity = this.activity;
        // Without a presentation list nothing animates and nothing is logged.
        if (wineClubPresentationActivity.presentationList != null) {
            // Move the tapped view onto the centre of the next button and scale it to the button's width
            float[] translationX = {0.0f, ((wineClubPresentationActivity.nextButton.getWidth() / 2.0f) + wineClubPresentationActivity.nextButton.getX()) - ((view.getWidth() / 2.0f) + view.getX())};
            // Vertical movement uses top edges rather than centres, so the view's top lines up
            // with the button's top.
            float[] translationY = {0.0f, wineClubPresentationActivity.nextButton.getY() - view.getY()};
            // The final scale is the width ratio, for example 200 / 80 = 2.5, applied about the
            // view's pivot, which by default is its centre.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("translationX", translationX), PropertyValuesHolder.ofFloat("translationY", translationY), PropertyValuesHolder.ofFloat("scaleX", 1.0f, (float) wineClubPresentationActivity.nextButton.getWidth() / view.getWidth()));
            animator.setDuration(250L);
            animator.start();
            animator.addListener(new PresentationAnimatorListener(wineClubPresentationActivity, view));
            Analytics.Event event = Analytics.Event.WINE_CLUB_SIGNUP_ACTION;
            Serializable[] payload = {"Club ID", wineClubPresentationActivity.wineClubId, "Type", "Signup", "Page", "Made for you", "Action", "Next USP"};
            CoreApplication.instance.logEventWithPayload(event, payload);
        }
    }

    public WineClubPresentationClickListener(WineClubPresentationActivity wineClubPresentationActivity) {
        this.activity = wineClubPresentationActivity;
    }
}
