/*
 * Shows a fixed number of data-less rows inflated from one layout and marks a single row with a
 * different background. Selection changes through setSelectedPosition, which refreshes the whole
 * list so the old row falls back to the normal background.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class HighlightAdapter extends RecyclerView.Adapter {
    public int selectedPosition;
    public int backgroundRes;
    public int itemCount;

    public class HighlightViewHolder extends RecyclerView.ViewHolder {
        public HighlightViewHolder(View v) {
            super(v);
        }
    }

    public int itemLayoutRes;
    public int selectedBackgroundRes;

    public HighlightAdapter(int itemLayoutRes, int selectedBackgroundRes, int backgroundRes, int itemCount) {
        this.selectedPosition = 0;
        this.itemLayoutRes = itemLayoutRes;
        this.selectedBackgroundRes = selectedBackgroundRes;
        this.backgroundRes = backgroundRes;
        this.itemCount = itemCount;
    }

    /**
     * Out-of-range values, such as -1 or itemCount, are stored but trigger no refresh, so rows
     * keep their backgrounds until the next rebind, after which none is highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (this.selectedPosition >= 0 && this.selectedPosition < itemCount) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new HighlightViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false));
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HighlightViewHolder highlightViewHolder = (HighlightViewHolder) holder;
        // Both branches set a background because holders are recycled and may carry the other one.
        if (position == selectedPosition) {
            highlightViewHolder.itemView.setBackgroundResource(selectedBackgroundRes);
        } else {
            highlightViewHolder.itemView.setBackgroundResource(backgroundRes);
        }
    }
}
