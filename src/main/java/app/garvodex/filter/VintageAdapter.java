/*
 * Shows vintage years as filter rows, each with a fixed calendar icon and the year as its label.
 * VintageListener declares no methods. Binding and clicking both cast it to
 * FilterSelectVintageActivity.VintageSelectionListener and use that listener activity's
 * selectedYears directly. That collection is therefore the selection state, shared by this adapter
 * and VintageClickListener.
 */
package app.garvodex.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.garvodex.viewholder.FilterItemViewHolder;

import soltator.web.app.R;
import com.soltator.garvodex.activities.FilterSelectVintageActivity;

import java.util.ArrayList;

public class VintageAdapter extends RecyclerView.Adapter {

    public ArrayList<Integer> vintages;
    public VintageListener listener;

    /**
     * Empty interface. The listener passed in must be a
     * FilterSelectVintageActivity.VintageSelectionListener, or the casts in binding and clicking
     * throw ClassCastException.
     */
    public interface VintageListener {
    }

    public VintageAdapter(ArrayList<Integer> vintages, VintageListener listener) {
        this.vintages = vintages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return vintages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItemViewHolder filterItemViewHolder = (FilterItemViewHolder) holder;
        // The vintage is a boxed Integer. Integer.toString below unboxes it, so a null entry would
        // throw NullPointerException.
        Integer vintage = vintages.get(position);

        filterItemViewHolder.icon.setImageResource(R.drawable.ic_date_28);
        holder.itemView.setOnClickListener(
            new VintageClickListener(this, vintage, filterItemViewHolder)
        );

        filterItemViewHolder.name.setText(Integer.toString(vintage));

        FilterSelectVintageActivity.VintageSelectionListener listenerImpl = (FilterSelectVintageActivity.VintageSelectionListener) this.listener;
        // contains compares Integer values, so the mark follows the year itself, such as 2015, not
        // the row position.
        if (listenerImpl.activity.selectedYears.contains(vintage)) {
            filterItemViewHolder.selection.setVisibility(View.VISIBLE);
        } else {
            filterItemViewHolder.selection.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_binder_item, parent, false);
        return new FilterItemViewHolder(itemView);
    }
    
}
