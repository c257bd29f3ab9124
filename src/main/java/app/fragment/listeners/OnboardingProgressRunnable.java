/*
 * Applies a new onboarding item list to the profile onboarding adapter with per-row change
 * animations and, for the basic task group only, moves the progress indicator to match.
 */
package app.fragment.listeners;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import com.soltator.fragments.ProfileOnboardingFragment;

import app.ui.adapters.OnboardingData;
import app.ui.adapters.OnboardingUpdateTask;
import app.vintage.OnboardingProgress;

import java.util.List;

public final class OnboardingProgressRunnable implements Runnable {
    public final ProfileOnboardingFragment fragment;
    public final int progress;
    /**
     * New onboarding items; this exact list object becomes the adapter's items.
     */
    public final List items;

    @Override
    public final void run() {
        final ProfileOnboardingFragment instance = this.fragment;
        final List items = this.items;
        final int progress = this.progress;
        final OnboardingData adapter = instance.adapter;
        final List<OnboardingData.OnboardingItem> previousItems = adapter.items;
        // The list is swapped before the diff is dispatched, so rows rebound by the dispatched
        // updates read the new items, while the diff still compares against previousItems.
        adapter.items = items;
        DiffUtil.calculateDiff(new OnboardingUpdateTask(adapter, previousItems, items), true).dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
        if (OnboardingProgress.TaskGroup.BASIC.equals(instance.onboardingType)) {
            // Progress is a share of the item count: 3 done of 4 items gives 3 / 4.0 = 0.75, times
            // 100 = 75 percent.
            instance.progressIndicator.setPercentage((int) (progress / (float)items.size() * 100.0f));
        }
    }

    public OnboardingProgressRunnable(final ProfileOnboardingFragment fragment, final List items, final int progress) {
        this.fragment = fragment;
        this.items = items;
        this.progress = progress;
    }
}
