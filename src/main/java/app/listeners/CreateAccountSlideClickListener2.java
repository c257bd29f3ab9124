/*
 * Stateless shared click handler that forwards each click to openCreateAccount on
 * ProductShowcaseAdapter's static listener, which must be set before any click arrives.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;

public final class CreateAccountSlideClickListener2 implements View.OnClickListener {
    public static final CreateAccountSlideClickListener2 INSTANCE = new CreateAccountSlideClickListener2();

    @Override
    public final void onClick(View view) {
        ProductShowcaseAdapter.listener.openCreateAccount();
    }
}
