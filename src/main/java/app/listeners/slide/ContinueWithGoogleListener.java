/*
 * Click listener that starts GoogleSignInHelper's sign-in from the slide's activity. It maps the
 * ShareCallback results onto the slide's callback: onShare becomes onAuthSucceeded and onCancel
 * becomes onAuthCancelled.
 */
package app.listeners.slide;

import android.app.Activity;
import android.view.View;

import com.soltator.activities.fragments.ContinueAccountSlide;

import app.vintage.GoogleSignInHelper;
import d.v.callbacks.ShareCallback;

/**
 * "Continue with Google" on the account slide: starts the Google sign-in; a cancel is passed on
 * to the slide's host.
 */
public final class ContinueWithGoogleListener implements View.OnClickListener {
    public final ContinueAccountSlide slide;

    public ContinueWithGoogleListener(ContinueAccountSlide slide) {
        this.slide = slide;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = slide.getActivity();
        // Without an activity the fragment is detached and sign-in can't start, so the tap does
        // nothing.
        if (activity == null) {
            return;
        }
        GoogleSignInHelper.getInstance().signInWithGoogle(activity, new ShareCallback() {
            @Override
            public void onShare(String initials, String recommendation) {
                // The slide's callback is read when the result arrives, not at tap time, and a
                // null callback drops the result.
                if (slide.callback != null) {
                    slide.callback.onAuthSucceeded();
                }
            }

            @Override
            public void onCancel() {
                if (slide.callback != null) {
                    slide.callback.onAuthCancelled();
                }
            }
        });
    }
}
