/*
 * Sends the email to the Gmail contacts import API call asynchronously, with results going to a
 * FindFriendsLoadCallback built on the helper's listener.
 */
package app.vintage;

import com.soltator.fragments.FindFriendsFragment;

import app.api.ApiClient;
import app.fragment.listeners.FindFriendsLoadCallback;

import java.util.Objects;

public final class ImportGmailContactsTask implements Runnable {
    public final GoogleSignInHelper owner;
    public final String email;

    @Override
    public final void run() {
        GoogleSignInHelper googleSignInHelper = this.owner;
        String email = this.email;
        FindFriendsFragment findFriendsFragment = (FindFriendsFragment) googleSignInHelper.listener;
        // The listener must be a non-null FindFriendsFragment: another type fails the cast and
        // null fails requireNonNull, both before any request is sent.
        Objects.requireNonNull(findFriendsFragment);
        ApiClient.getInstance().getApi().importGmailContacts(email).enqueue(new FindFriendsLoadCallback(findFriendsFragment));
    }

    public ImportGmailContactsTask(GoogleSignInHelper googleSignInHelper, String email) {
        this.owner = googleSignInHelper;
        this.email = email;
    }
}
