/*
 * Forwards a click on the continue-account slide to the slide's callback, which opens email
 * sign-up; the callback must be set before the click, or the call throws NullPointerException.
 */
package app.fragment.listeners;

import android.view.View;

import com.soltator.fragments.ContinueAccountBaseSlide;

public final class ContinueAccountClickListener implements View.OnClickListener {
    public final ContinueAccountBaseSlide slide;

    public ContinueAccountClickListener(ContinueAccountBaseSlide continueAccountBaseSlide) {
        this.slide = continueAccountBaseSlide;
    }

    @Override
    public final void onClick(View view) {
        this.slide.callback.openEmailSignUp();
    }
}
