/*
 * Supplies the single header row of an order history list, which shows how many wines the order
 * holds, as a ListItem section owned by OrderHistoryAdapter.
 */
package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.views.WhitneyTextView;

import recycler.sections.ListItem;

public class WineCountDelegate extends ListItem {
    public final int count;

    /**
     * The count is fixed at construction, so later changes to the purchase list do not update it.
     */
    public WineCountDelegate(OrderHistoryAdapter adapter, int count) {
        super(adapter);
        this.count = count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountViewHolder countHolder = (CountViewHolder) holder;
        // getQuantityString picks the plural form from count and also formats count into the text,
        // so counts such as 1 and 3 can use different wording.
        countHolder.countView.setText(countHolder.itemView.getContext().getResources().getQuantityString(R.plurals.wines_count, count, count));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_count_item, parent, false);
        return new CountViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the count, including zero.
        return 1;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the delegate that created it.
     */
    public class CountViewHolder extends RecyclerView.ViewHolder {
        public WhitneyTextView countView;

        public CountViewHolder(View view) {
            super(view);
            countView = view.findViewById(R.id.order_history_wine_count);
        }
    }
}
