/*
 * Removes the onboarding block from the home feed. It drops the first ONBOARDING entry from the
 * feed adapter's items, empties and then refreshes the adapter's onboarding store, and finally
 * redraws the whole feed.
 */
package app.fragment.listeners;

import com.soltator.fragments.HomeFeedFragment;

import app.activity.feed.OnboardingAdapter;
import app.ui.adapters.ActivityFeedAdapter;
import app.ui.adapters.ActivityFeedAdapter.FeedItemType;

import java.util.Iterator;

public final class OnboardingResetRunnable implements Runnable {
    public final HomeFeedFragment fragment;

    @Override
    public final void run() {
        final HomeFeedFragment instance = this.fragment;
        final ActivityFeedAdapter adapter = instance.adapter;
        // Holding the adapter's lock keeps other code that synchronizes on it from changing items
        // during the scan.
        synchronized (adapter) {
            final Iterator<FeedItemType> iterator = adapter.items.iterator();
            while (iterator.hasNext()) {
                final FeedItemType item = iterator.next();
                if (FeedItemType.ONBOARDING.equals(item)) {
                    adapter.items.remove(item);
                    final OnboardingAdapter onboardingStore = adapter.onboardingStore;
                    synchronized (onboardingStore) {
                        onboardingStore.items.clear();
                    }
                    adapter.onboardingStore.refresh();
                    // The removal goes through the list, not the iterator, and the loop is left at
                    // once, so the iterator is never advanced after the change.
                    break;
                }
            }
        }
        // Runs outside the lock, and also when no onboarding entry was found.
        instance.adapter.notifyDataSetChanged();
    }

    public OnboardingResetRunnable(final HomeFeedFragment fragment) {
        this.fragment = fragment;
    }
}
