/*
 * Click listener that, while the slide is attached to an activity, creates a new
 * FacebookLoginFlow, registers its callbacks on that activity and starts a login with both flags
 * false.
 */
package app.listeners.slide;

import android.app.Activity;
import android.view.View;

import com.soltator.activities.fragments.ContinueAccountSlide;

import app.vintage.FacebookLoginFlow;

/**
 * "Continue with Facebook" on the account slide: starts the Facebook login for the host screen.
 */
public final class ContinueWithFacebookListener implements View.OnClickListener {
    public final ContinueAccountSlide slide;

    public ContinueWithFacebookListener(ContinueAccountSlide slide) {
        this.slide = slide;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = slide.getActivity();
        // A detached fragment has no activity, so the tap is ignored instead of starting a login
        // with no host.
        if (activity == null) {
            return;
        }
        FacebookLoginFlow flow = new FacebookLoginFlow();
        // The callbacks are registered before logIn, so the login's result has somewhere to go.
        flow.registerCallbacks(activity);
        flow.logIn(activity, false, false);
    }
}
