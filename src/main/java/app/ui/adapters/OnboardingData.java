/*
 * Shows the items list with one plain TextView row per item, created in code with 16dp padding.
 * Each row is wired to a ProfileOnboardingClickListener that gets this adapter and the row's
 * holder. Binding sets the title from the item's string resource and adds or removes
 * strike-through to match the item's done state. The list is replaced by assigning items, and this
 * class sends no change notifications itself.
 */
package app.ui.adapters;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.vintage.OnboardingProgress;

/**
 * The onboarding checklist of the profile: one row per task, done tasks struck through. A tap
 * opens the onboarding screen at that task.
 */
public class OnboardingData extends RecyclerView.Adapter<OnboardingData.ItemHolder> {
    public final FragmentActivity activity;
    public final OnboardingProgress.TaskGroup onboardingType;
    public final boolean autoExpanded;
    /**
     * Starts empty, so a new adapter shows no rows until a list is assigned.
     */
    public List<OnboardingItem> items = new ArrayList<>();

    public OnboardingData(FragmentActivity activity, OnboardingProgress.TaskGroup onboardingType, boolean autoExpanded) {
        this.activity = activity;
        this.onboardingType = onboardingType;
        this.autoExpanded = autoExpanded;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 16dp to pixels and rounds the result; for example, 16 times a density of 2.625
        // gives 42 pixels.
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        ItemHolder holder = new ItemHolder(view);
        // The listener is made once per holder here rather than in onBindViewHolder, so rebinding
        // a recycled row doesn't create a new one.
        view.setOnClickListener(new ProfileOnboardingClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        OnboardingItem item = items.get(position);
        holder.title.setText(item.titleResId);
        int flags = holder.title.getPaintFlags();
        // The flag is cleared as well as set because a recycled TextView may still have it from a
        // done item.
        holder.title.setPaintFlags(item.completed ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ItemHolder(TextView itemView) {
            super(itemView);
            this.title = itemView;
        }
    }

    /** One onboarding task: its title and whether it is done. */
    public static class OnboardingItem {
        public final int titleResId;
        public final boolean completed;

        public OnboardingItem(int titleResId, boolean completed) {
            this.titleResId = titleResId;
            this.completed = completed;
        }
    }
}
