package app.review.binder;

import android.view.View;

import app.ui.adapters.LabelledItem;

/**
 * Row click handler for a SelectableBinder item; single-select rows act like radio buttons,
 * multi-select rows toggle freely.
 */
public final class CheckItemListener implements View.OnClickListener {

    public final SelectableBinder binder;

    public final SelectableBinder.CheckViewHolder holder;

    @Override
    public final void onClick(View v) {
        SelectableBinder binder = this.binder;
        SelectableBinder.CheckViewHolder holder = this.holder;

        // index of the clicked row within this binder's items
        int index = binder.adapter.getPositionInBand(holder.getAdapterPosition());
        if (!binder.multiSelect) {
            // In single-select mode a click on the already checked row is ignored, so the one
            // selection cannot be cleared by tapping it.
            if (binder.displayItems.get(index).enabled) {
                return;
            }

            for (LabelledItem e : binder.displayItems) {
                e.enabled = false;
            }
            // Clears every row before the clicked one is toggled on, leaving exactly one checked
            // item.
            binder.notifySectionDataChanged();
        }
        holder.textView.toggle();
        // The model copies the view's new checked state, so a rebind by onBindViewHolder() shows the same value.
        binder.displayItems.get(index).enabled = holder.textView.isChecked();
    }

    public CheckItemListener(SelectableBinder binder, SelectableBinder.CheckViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }
}
