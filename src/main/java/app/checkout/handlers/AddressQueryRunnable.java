/*
 * Decides what the address finder shows for the query it is given. An empty or null query gets the
 * empty-state message with the home icon and the empty title and subtitle. A non-empty query is
 * treated as a failure and shows the activity's error view.
 */
package app.checkout.handlers;

import android.text.TextUtils;

import soltator.web.app.R;
import com.soltator.checkout.activities.AddressFinderActivity;

public final class AddressQueryRunnable implements Runnable {
    public final AddressFinderActivity.AddressResultsListener owner;
    public final String query;

    public AddressQueryRunnable(AddressFinderActivity.AddressResultsListener owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void run() {
        AddressFinderActivity.AddressResultsListener resultsListener = this.owner;
        if (TextUtils.isEmpty(this.query)) {
            resultsListener.activity.showMessage(R.drawable.ic_home_48, R.string.address_finder_empty_title, R.string.address_finder_empty_subtitle);
        } else {
            AddressFinderActivity.showError(resultsListener.activity);
        }
    }
}
