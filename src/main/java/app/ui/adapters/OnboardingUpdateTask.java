/*
 * Feeds DiffUtil the old and new checklists so the onboarding adapter can update only the rows
 * that changed.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares the onboarding checklist before and after a progress update: a row is the same task
 * when its title is, and unchanged when its done state is too.
 */
public class OnboardingUpdateTask extends DiffUtil.Callback {
    public final OnboardingData adapter;
    public final List<OnboardingData.OnboardingItem> oldItems;
    public final List<OnboardingData.OnboardingItem> newItems;

    public OnboardingUpdateTask(OnboardingData adapter, List<OnboardingData.OnboardingItem> oldItems, List<OnboardingData.OnboardingItem> newItems) {
        this.adapter = adapter;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so an update from no list reports every new row as
        // inserted.
        return oldItems == null ? 0 : oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems == null ? 0 : newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two items that share a title resource would count as one task to DiffUtil.
        return oldItems.get(oldItemPosition).titleResId == newItems.get(newItemPosition).titleResId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this only for rows it has already matched, so the titles are equal here
        // and only the done state is compared.
        return oldItems.get(oldItemPosition).completed == newItems.get(newItemPosition).completed;
    }
}
