/*
 * Provides one section row that titles a band of wines and hosts a caller-supplied
 * PerfectBottleAdapter in a nested list. The activity, title and adapter fields are read only when
 * the holder is created. The activity resolves the header color, the title sets the header text,
 * and the adapter is attached as is, so that same instance backs the nested list.
 */
package app.elbevik.binders;

import app.recycler.binding.AdapterConfig;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.PerfectBottleAdapter;

import soltator.web.app.R;

public class WineBandBinder extends ExpandableBinderAdapter {

    public PerfectBottleAdapter adapter;
    public FragmentActivity activity;
    public String title;

    public WineBandBinder(AdapterConfig adapterConfig) {
        super(adapterConfig);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        WineBandViewHolder wineBandViewHolder = new WineBandViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_band_detail, parent, false));
        wineBandViewHolder.header.setTextColor(activity.getColor(R.color.glass_bright));
        wineBandViewHolder.header.setText(title);
        wineBandViewHolder.recyclerView.setAdapter(adapter);
        return wineBandViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is rebound here, so changing title or adapter after creation does not update an
        // existing row.
        WineBandViewHolder wineBandViewHolder = (WineBandViewHolder) holder;
    }

    public static class WineBandViewHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final RecyclerView recyclerView;

        public WineBandViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
            recyclerView = view.findViewById(R.id.recycler_view);
        }
    }
}
