/*
 * Closes the ice pack information screen with its exit transition without setting a result, so the
 * caller sees RESULT_CANCELED unless a result was set earlier.
 */
package app.checkout.handlers;

import android.view.View;

import com.soltator.checkout.activities.IcePackInfoActivity;

public final class IcePackInfoCloseListener implements View.OnClickListener {
    public final IcePackInfoActivity activity;

    public IcePackInfoCloseListener(IcePackInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.supportFinishAfterTransition();
    }
}
