/*
 * Shows a single loading row built from the loading_binder layout while the section is visible.
 * The row needs no data, so binding only casts the holder and sets nothing; whether the row
 * appears depends only on the visible flag inherited from the base section.
 */
package app.social.follow2;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.recycler.binding.AdapterConfig;

import soltator.web.app.R;

public class LoadingAdapter extends BaseSectionAdapter {

    /**
     * A plain holder; the row has no child views to look up.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    public LoadingAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, boolean visible) {
        super(adapterConfig, fragmentActivity, visible);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new LoadingViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.loading_binder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
    }
}
