/*
 * Hosts a nested grape list inside one section. Creating a holder builds an inner AdapterGroup
 * holding a new GrapesAdapter and attaches it to the holder's RecyclerView. Binding copies grapes,
 * showAll and pendingIds into that GrapesAdapter and asks its section to refresh.
 */
package app.vintage.details;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import app.util.AppUtils;
import app.recycler.binding.AdapterConfig;
import app.recycler.sections.AdapterGroup;
import soltator.web.app.R;

import androidx.collection.LongSparseArray;
public class GrapeListAdapter extends BaseSectionAdapter {
    public final FragmentActivity activity;
    public final Long wineId;
    public final Long vintageId;
    /**
     * Replaced each time a holder is created, so binding always feeds the adapter of the most
     * recently created holder. It stays null until onCreateViewHolder has run, and
     * onBindViewHolder depends on it.
     */
    public GrapesAdapter grapeAdapter;

	public LongSparseArray<Integer> pendingIds;
    public List<Grape> grapes;
    public boolean showAll;

    public GrapeListAdapter(AdapterConfig conf, FragmentActivity activity, Long wineId, Long vintageId) {
        super(conf);
		// Starts empty with room for 10 entries. It is handed to the inner adapter as its
		// percentages.
		this.pendingIds = new LongSparseArray<>(10);
        this.activity = activity;
        this.wineId = wineId;
        this.vintageId = vintageId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        GrapeListHolder holder = new GrapeListHolder(AppUtils.inflateLayout(parent, R.layout.grapes_layout, parent, false));

        AdapterGroup innerGroup = new AdapterGroup();
        grapeAdapter = new GrapesAdapter(innerGroup, this.activity, vintageId, wineId);

        innerGroup.adapters.add(grapeAdapter);
        holder.recyclerView.setAdapter(innerGroup);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GrapeListHolder grapeHolder = (GrapeListHolder) holder;

        // Plain reference assignments, so the inner adapter works on the same list and array
        // objects this section holds.
        grapeAdapter.grapes = grapes;
        grapeAdapter.showPercentages = showAll;
        grapeAdapter.percentages = pendingIds;
        grapeAdapter.notifySectionDataChanged();
    }

    public static class GrapeListHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;

        public GrapeListHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        }
    }
}
