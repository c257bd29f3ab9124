/*
 * Handles the retry button on the offline winery screen. When online, it shows the first
 * ViewFlipper child and loads the winery again; otherwise it shows child 2 and sets the try-again
 * and no-connection texts.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WineryDetailsActivity;

import app.checkout.util.CheckoutUtils;

public class WineryOfflineRetryListener implements View.OnClickListener {

    public final WineryDetailsActivity activity;

    public WineryOfflineRetryListener(WineryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CheckoutUtils.isOnline()) {
            // The child indices 0 and 2 are fixed positions in the activity's ViewFlipper, so
            // reordering its children changes what each branch shows.
            activity.viewFlipper.setDisplayedChild(0);
            activity.loadWinery();
        } else {
            activity.viewFlipper.setDisplayedChild(2);
            activity.tryAgainText.setText(activity.getResources().getString(soltator.web.app.R.string.try_again_when_you_are_online));
            activity.errorMessageText.setText(activity.getString(soltator.web.app.R.string.no_internet_connection));
        }
    }
}
