/*
 * A stateless click handler shared through its single instance field. A click on the
 * create-account slide skips registration through the showcase adapter's static listener.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;

public final class CreateAccountSlideClickListener implements View.OnClickListener {
    public static final CreateAccountSlideClickListener instance = new CreateAccountSlideClickListener();
    @Override
    public final void onClick(View view) {
        int defaultPage = ProductShowcaseAdapter.CreateAccountSlide.DEFAULT_PAGE;
        ProductShowcaseAdapter.listener.skipRegistration();
    }
}
