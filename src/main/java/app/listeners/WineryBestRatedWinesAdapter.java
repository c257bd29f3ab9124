/*
 * RecyclerView adapter over a public vintages list. It builds plain padded TextViews in code and
 * binds each vintage's name. A tap starts the vintage page by class name, with the vintage id in
 * the "VINTAGE_ID" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

/**
 * The winery's best rated wines on the vintage page, one row each with the vintage's name. A tap
 * opens that vintage's page. VintageDetailsActivity fills vintages and calls onDataChanged.
 */
public class WineryBestRatedWinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Vintage> vintages = new ArrayList<>();

    public void onDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, since vintages is public and a caller may replace it.
        return vintages == null ? 0 : vintages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 12 dp of padding to pixels with the screen density, e.g. 12 × 2.0 = 24 px on a
        // density-2 screen, rounded to a whole pixel.
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener captures this row's vintage at bind time, and each rebind puts a new
        // listener in its place, so a tap always opens the vintage the row shows.
        final Vintage vintage = vintages.get(position);
        ((TextView) holder.itemView).setText(vintage.getName());
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent();
            // Setting the class by its name string starts the page without a compile-time
            // reference to that activity class.
            intent.setClassName(view.getContext(), "com.soltator.activities.VintageDetailsActivity");
            intent.putExtra("VINTAGE_ID", vintage.getId());
            view.getContext().startActivity(intent);
        });
    }
}
