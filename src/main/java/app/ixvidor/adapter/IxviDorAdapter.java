/*
 * Grid adapter over a given result list that builds every row as a WineViewHolder, whatever its
 * view type. It also declares the callback contract the hosting activity must implement.
 */
package app.ixvidor.adapter;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.wine.data.WineSummary;

import java.util.List;

public class IxviDorAdapter extends BaseIxviDorAdapter {
    public IxviDorAdapter(AppCompatActivity activity,List<WineSummary> result) {
        super(activity, true);
        // The caller's list is used as the adapter's items.
        items = result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike the base, no grid cell sizing is applied here.
        RecyclerView.ViewHolder holder = new WineViewHolder(parent);
        attachClickListener(holder, viewType);
        return holder;
    }

    /**
     * Called with the chosen wine and item count, or when the add row is tapped.
     */
    public interface ClickListener {
		void onWineSelected(WineSummary wine, int winesCount);
		void onAddClicked();
	}
}
