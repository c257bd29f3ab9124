/*
 * Holds the inflated summary layout and its nested RecyclerView, which ReviewSectionAdapter fills
 * with its adapter group.
 */
package app.labelscan.sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import soltator.web.app.R;

public class SummaryViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerView recyclerView;

    public SummaryViewHolder(ViewGroup parent) {
        super(AppUtils.inflateLayout(parent, R.layout.summary_recycler_view, parent, false));
    
        recyclerView = (RecyclerView)itemView.findViewById(R.id.recycler_view);
    }

}
