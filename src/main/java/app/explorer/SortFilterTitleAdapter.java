/*
 * Shows a one-row header whose text is a string resource; SearchSectionAdapter places one above
 * each group of suggestions.
 */
package app.explorer;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import soltator.web.app.R;

import recycler.sections.ListItem;
import app.recycler.binding.AdapterConfig;
public class SortFilterTitleAdapter extends ListItem {
    /**
     * String resource id that is written into the title view on every bind.
     */
    public int titleRes;

    public SortFilterTitleAdapter(AdapterConfig adapter, int titleRes) {
        super(adapter);
        this.titleRes = titleRes;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((TitleViewHolder) viewHolder).titleView.setText(this.titleRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new TitleViewHolder(viewGroup);
    }

    @Override
    public int getItemCount() {
        // A title section always has exactly one row, whatever its content.
        return 1;
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public TitleViewHolder(ViewGroup parent) {
            super(AppUtils.inflateLayout(parent, R.layout.sort_filter_title, parent, false));
            titleView = (TextView) itemView.findViewById(R.id.sort_filter_title);
        }
    }
}
