/*
 * Handles the vintage popup menu on the taste characteristics section: deleting the user's
 * vintage, switching between the user's input and the average, or opening taste feedback. Each
 * branch that changes what is shown marks the state as editing, clears the animated positions,
 * keeps the earlier pairs in previousPairs and then asks the activity to refresh the taste binder.
 */
package app.vintage.details;

import android.view.MenuItem;

import app.jobs.DeleteUserVintageJob;
import com.soltator.MainApplication;
import com.soltator.activities.VintageDetailsActivity;

import java.util.List;

import soltator.web.app.R;

import androidx.appcompat.widget.PopupMenu;
final public class VintageMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final TasteCharacteristicsAdapter host;
    public final List wines;

    public VintageMenuItemClickListener(final TasteCharacteristicsAdapter host, final List wines) {
        this.host = host;
        this.wines = wines;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        final VintageDetailsActivity activity = ((VintageDetailsActivity) host.host);
        switch (item.getItemId()) {
            case R.id.delete:
                // Delete queues a job for the local user vintage id, then updates the activity's
                // own state: previousPairs takes the displayed pairs and userStructure is cleared
                // before the refresh.
                MainApplication.sessionManager.addJob(new DeleteUserVintageJob(activity.localUserVintageId));
                activity.tasteCharacteristicsState.editing = true;
                activity.tasteCharacteristicsState.animatedPositions.clear();
                activity.tasteCharacteristicsState.previousPairs = activity.tasteCharacteristicsState.displayedPairs;
                activity.tasteCharacteristicsState.userStructure = null;
                activity.refreshBinder(activity.tasteBinder);
                break;
            case R.id.show_my_input:
                // The two show branches differ only in showUserInput; both take previousPairs from
                // the list given at construction and write host.state rather than the activity's
                // state.
                host.state.showUserInput = true;
                host.state.editing = true;
                host.state.animatedPositions.clear();
                host.state.previousPairs = wines;
                activity.refreshBinder(activity.tasteBinder);
                break;
            case R.id.show_average:
                host.state.showUserInput = false;
                host.state.editing = true;
                host.state.animatedPositions.clear();
                host.state.previousPairs = wines;
                activity.refreshBinder(activity.tasteBinder);
                break;

            case R.id.edit:
                activity.showTasteFeedback(false);
                break;
        }
        // Returns true for every item, including ids not matched above, so the click always counts
        // as handled.
        return true;
    }
}
