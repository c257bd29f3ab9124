/*
 * Forwards any click on its view to the adapter's toggle listener as a retry request.
 */
package app.checkout3;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final IcePackAdapter adapter;

    public ActionClickListener(IcePackAdapter icePackAdapter) {
        this.adapter = icePackAdapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.toggleListener.onRetry();
    }
}
