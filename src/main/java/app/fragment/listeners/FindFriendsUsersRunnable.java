/*
 * Runnable that applies one loaded page of users to the find friends fragment. It resets the
 * connection helper, finishes the request, wraps each user in a profile item and hands the items
 * to the adapter, flagging the first page (offset 0). A non-empty page advances the offset and
 * re-enables scrolling on a later frame. An empty page stops further paging.
 */
package app.fragment.listeners;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.FindFriendsFragment.LoadListener;
import com.soltator.jsonModels.BasicUser;

import app.social.follow2.UserSearchAdapter;
import app.ui.adapters.BasicUserProfileAdapter;
import app.ui.adapters.UserProfileAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FindFriendsUsersRunnable implements Runnable
{
    public final LoadListener listener;

    public final List<BasicUser> users;


    public FindFriendsUsersRunnable(LoadListener listener, List<BasicUser> users)
    {
        this.listener = listener;
        this.users = users;
    }


    @Override
    public final void run()
    {
        LoadListener loadListener = listener;

        List<BasicUser> users = this.users;

        loadListener.fragment.connectionHelper.reset();

        FindFriendsFragment.finishRequest(loadListener.fragment);

        FindFriendsFragment fragment = loadListener.fragment;

        // Read before the offset is advanced below, so it reflects the page that was just loaded.
        boolean isFirstPage = fragment.offset == 0;

        UserProfileAdapter adp = fragment.friendsAdapter;

        if (adp != null)
        {

            ArrayList<UserSearchAdapter.UserSearchItem> usersInserted = new ArrayList<>();

            if (users != null && !users.isEmpty())
            {
                for (BasicUser u : users)
                {
                    usersInserted.add(new BasicUserProfileAdapter(adp, u));
                }
            }

            // Called even when no users came back, in which case the list passed is empty.
            adp.setFriends(usersInserted, isFirstPage);

        }

        if (users == null || users.isEmpty())
        {
            // no further users
            // An empty page leaves loading set to true, which stops any further page requests.
            fragment.loading = true;

            // Only an empty first page shows the stats section, e.g. offset 0 with no users; an
            // empty later page leaves it alone.
            if (fragment.offset == 0)
            {
                fragment.friendsAdapter.setStatsSectionVisible(true);
            }
        }
        else
        {
            // The offset counts users and moves by a page of 20, e.g. 0, then 20, then 40.
            fragment.offset += 20;
            // Posting to the view's queue runs the re-enable after the current work on the UI
            // thread, not inside this update.
            fragment.recyclerView.post(new EnableScrollListenerRunnable(loadListener));
        }
    }
}
