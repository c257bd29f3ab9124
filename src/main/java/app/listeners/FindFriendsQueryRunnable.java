/*
 * Replays a captured search string through the activity's queryTextListener when run, so the query
 * is handled as if that text had just been typed.
 */
package app.listeners;

import com.soltator.activities.FindFriendsActivity;

public final class FindFriendsQueryRunnable implements Runnable {
    public final FindFriendsActivity activity;
    public final String query;

    public FindFriendsQueryRunnable(FindFriendsActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        activity.queryTextListener.onQueryTextChange(query);
    }
}
