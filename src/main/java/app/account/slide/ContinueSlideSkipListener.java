/*
 * Click handler that calls skipRegistration() on the slide's callback, reading the callback from
 * the slide anew on each tap.
 */
package app.account.slide;

import android.view.View;

import com.soltator.activities.fragments.ContinueAccountSlide;

public final class ContinueSlideSkipListener implements View.OnClickListener
{
    public final ContinueAccountSlide slide;
    
    @Override
    public final void onClick(final View view) {
        this.slide.callback.skipRegistration();
    }

    public ContinueSlideSkipListener(ContinueAccountSlide slide) {
        this.slide = slide;
    }
}
