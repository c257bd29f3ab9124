/*
 * Runs when a friends page load ends. It resets the connection helper and finishes the request,
 * and it shows the stats section only when offset is 0. It then posts EnableScrollListenerTask to
 * the recycler view, so that task runs after this one returns.
 */
package app.fragment.listeners;

import com.soltator.fragments.FindFriendsFragment;

public final class FriendsFragmentRunnable implements Runnable {
    public final FindFriendsFragment.FriendsLoader owner;

    public FriendsFragmentRunnable(FindFriendsFragment.FriendsLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FindFriendsFragment.FriendsLoader owner = this.owner;
        owner.fragment.connectionHelper.reset();
        FindFriendsFragment.finishRequest(owner.fragment);
        FindFriendsFragment fragment = owner.fragment;
        if(fragment.offset == 0) {
            fragment.friendsAdapter.setStatsSectionVisible(true);
        }

        owner.fragment.recyclerView.post(new EnableScrollListenerTask(owner));
    }
}
