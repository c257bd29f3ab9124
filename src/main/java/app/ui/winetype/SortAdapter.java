/*
 * Shows sort choices as checkable rows, each with a label and an icon taken from parallel lists at
 * the same index, and tracks the chosen row in selectedPosition. Each bound row gets its own
 * SortClickListener, which updates the selection and reaches back to this adapter through the view
 * holder.
 */
package app.ui.winetype;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.views.WhitneyCheckedTextView;

import java.util.ArrayList;
import java.util.List;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import soltator.web.app.R;

public class SortAdapter extends ListItem {
    public static final String TAG = "n";

    public SortListener listener;

    public List<String> sortLabels = new ArrayList<>();
    public List<Integer> sortIcons = new ArrayList<>();
    /**
     * While false, at most three sort rows are offered.
     */
    public boolean showAll = true;

    public SortAdapter(AdapterConfig config, SortListener listener) {
        super(config);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // E.g. five labels give 3 rows while showAll is false and 5 when it is true; lists of
        // three or fewer are always shown in full.
        if (sortLabels.size() > 3 && !showAll) {
            return 3;
        }
        return sortLabels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SortViewHolder(parent);
    }

    /**
     * Index of the checked row, or null when none is chosen; SortClickListener sets it.
     */
    public Integer selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        SortViewHolder holder = (SortViewHolder) rawHolder;

        String sortLabel = sortLabels.get(position);
        // sortIcons must hold an entry for every label index that is shown, or get throws.
        Integer sortIcon = sortIcons.get(position);

        holder.sortTypeText.setText(sortLabel);
        holder.iconView.setImageResource(sortIcon);
        Integer selected = holder.getAdapter().selectedPosition;
        // Only the row whose position equals the stored selection is checked; every other row, and
        // every row when nothing is selected, is unchecked on bind.
        holder.sortTypeText.setChecked(selected != null && selected.equals(position));

        // Each bind creates a new listener that captures this row's position and label.
        holder.itemView.setOnClickListener(new SortClickListener(holder, position, sortLabel));
    }

    /**
     * Declares no methods; FilterSortAdapter implements it and is passed in as the listener.
     */
    public interface SortListener {
    }

    public class SortViewHolder extends RecyclerView.ViewHolder {
        public final WhitneyCheckedTextView sortTypeText;
        public final ImageView iconView;

        public SortViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_item, parent, false));

            sortTypeText = (WhitneyCheckedTextView) itemView.findViewById(R.id.sortType_TextView);
            iconView = itemView.findViewById(R.id.icon_ImageView);
            CoreApplication.instance.getApplicationContext();
        }

        /**
         * Gives the click listener the enclosing adapter, whose selection it updates.
         */
        SortAdapter getAdapter() {
            return SortAdapter.this;
        }
    }

}
