/*
 * Opens the taste feedback screen on the vintage details activity; it casts the adapter's host to
 * VintageDetailsActivity, so it only works when the adapter is hosted there.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.activities.VintageDetailsActivity;

final public class EditVintageClickListener implements View.OnClickListener {

    public final TasteCharacteristicsAdapter host;

    public EditVintageClickListener(final TasteCharacteristicsAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        VintageDetailsActivity activity = ((VintageDetailsActivity) host.host);
        activity.showTasteFeedback(false);
    }
}
