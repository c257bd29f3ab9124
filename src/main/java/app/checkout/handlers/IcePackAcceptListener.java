/*
 * Accept button on the ice pack information screen. It returns RESULT_OK with
 * ARG_ICE_PACK_ACCEPTED set to true, then finishes with the exit transition.
 * IcePackInfoCloseListener closes the same screen without setting any result.
 */
package app.checkout.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.checkout.activities.IcePackInfoActivity;

public final class IcePackAcceptListener implements View.OnClickListener {
    public final IcePackInfoActivity activity;

    public IcePackAcceptListener(IcePackInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        IcePackInfoActivity activity = this.activity;
        Intent data = new Intent();
        data.putExtra("ARG_ICE_PACK_ACCEPTED", true);
        activity.setResult(Activity.RESULT_OK, data);
        activity.supportFinishAfterTransition();
    }
}
