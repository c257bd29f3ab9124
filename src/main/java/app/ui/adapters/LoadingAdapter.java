/*
 * Section for a sectioned RecyclerView that shows a single loading row while loadingVisible is
 * true and no rows otherwise. The row is inflated from binder_stardust_loading and has no data to
 * bind.
 */
package app.ui.adapters;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.StardustTextureView;

import soltator.web.app.R;

import app.util.AppUtils;

public class LoadingAdapter extends ListItem {

    /**
     * Read by getItemCount on each call: true gives one row, false none.
     */
    public boolean loadingVisible = true;

    public LoadingAdapter(AdapterConfig config) {
        super(config);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoadingViewHolder loadingHolder = ((LoadingViewHolder) holder);
        // The loading view has nothing to bind
    }

    @Override
    public int getItemCount() {
        return loadingVisible ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoadingViewHolder(AppUtils.inflateLayout(parent, R.layout.binder_stardust_loading, parent, false));
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
            StardustTextureView shimmerView = view.findViewById(R.id.chip_group_stardust);
        }
    }
}
