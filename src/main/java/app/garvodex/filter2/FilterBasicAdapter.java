/*
 * Provides a single-row section that hosts the basic filter panel and can be shown or hidden.
 * Creating the view holder builds a WineFilterPanel over the inflated layout, binds it to the
 * search and the showAll flag, and stores it in the adapter's filterHelper field.
 * CountryClickListener reads the selected wine types from that field. Loading needs no work and
 * reports success at once.
 */
package app.garvodex.filter2;

import recycler.sections.ListItem;

import app.recycler.binding.AdapterConfig;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import soltator.web.app.R;

import app.loading.LazyLoadTask;
import app.loader.LoadCallback;
import garvodex.slider.FilterTouchListener;
import garvodex.slider.WineFilterPanel;

public class FilterBasicAdapter extends ListItem implements LazyLoadTask {
    public final String header;
    /**
     * Drives getItemCount: true gives one row and false gives none. show and hide only flip this
     * flag, so the list changes only when the owner refreshes it.
     */
    public boolean visible = true;
    public GarvoDexSearch search;
    /**
     * Null until the first view holder is created; each new holder replaces it with a panel over
     * its own view.
     */
    public WineFilterPanel filterHelper;
    public final boolean showAll;

    public static final int DEFAULT_INDEX = 0;

    public FilterBasicAdapter(AdapterConfig itemAdapter, GarvoDexSearch search, boolean showAll) {
        super(itemAdapter);
        this.search = search;
        // header is final and set to null here, so the title branch in onBindViewHolder never
        // runs.
        this.header = null;
        this.showAll = showAll;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterBasicViewHolder holder = (FilterBasicViewHolder) viewHolder;
        if (header != null) {
            holder.titleView.setText(header);
            holder.titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_explorer_filter_basic, parent, false);
        return new FilterBasicViewHolder(view);
    }

    @Override
    public void show() {
        this.visible = true;
    }

    @Override
    public void hide() {
        this.visible = false;
    }

    @Override
    public void load(LoadCallback loadCallback) {
        // There is nothing to fetch, so the callback succeeds synchronously on the calling thread.
        loadCallback.onSuccess();
    }

    @Override
    public void cancel() {
    }

    public class FilterBasicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public FilterBasicViewHolder(View itemView) {
            super(itemView);
            filterHelper = new WineFilterPanel(itemView, null);
            filterHelper.bindSearch(search, showAll);
            // The touch listener wraps the panel, and it is attached only if the layout has a
            // price slider.
            FilterTouchListener filterTouchListener = new FilterTouchListener(filterHelper);
            View view = filterHelper.priceSlider;
            if (view!=null)
            view.setOnTouchListener(filterTouchListener);
            titleView = itemView.findViewById(R.id.title);

        }
    }
}
