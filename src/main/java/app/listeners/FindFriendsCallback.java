/*
 * Receives the value a debouncer settles on and posts a query runnable with it to the find-friends
 * activity's UI thread, so the query work touches views only on that thread.
 */
package app.listeners;

import com.soltator.activities.FindFriendsActivity;

import app.vintage.Debouncer;

public final class FindFriendsCallback implements Debouncer.StringCallback {
    public final FindFriendsActivity activity;
    @Override
    public final void onValue(String value) {
        FindFriendsActivity findFriendsActivity = this.activity;
        findFriendsActivity.runOnUiThread(new FindFriendsQueryRunnable(findFriendsActivity, value));
    }

    public FindFriendsCallback(FindFriendsActivity findFriendsActivity) {
        this.activity = findFriendsActivity;
    }
}
