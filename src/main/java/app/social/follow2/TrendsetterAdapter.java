/*
 * Shows one row whose message is formatted with a source name, using the no_friends_binder layout.
 * The name comes from a TrendsetterCallbacks object the owner must assign before binding, since
 * onBindViewHolder calls it without a null check.
 */
package app.social.follow2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.recycler.binding.AdapterConfig;

import soltator.web.app.R;

public class TrendsetterAdapter extends BaseSectionAdapter {

    public TrendsetterCallbacks callbacks;

    public interface TrendsetterCallbacks {
        String getSourceName();
    }

    public static class TrendsetterViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public TrendsetterViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
        }
    }

    public TrendsetterAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, boolean visible) {
        super(adapterConfig, fragmentActivity, visible);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new TrendsetterViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.no_friends_binder, viewGroup, false));
    }

    /**
     * The source name fills the message's only placeholder; no fallback string is chosen for an
     * empty name, unlike NoMatchesAdapter, which switches strings.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((TrendsetterViewHolder) viewHolder).title.setText(this.activity.getString(R.string.you_are_a_true_trendsetter_we_have_not_found_soltator_users_amongst_your_x, new Object[]{this.callbacks.getSourceName()}));
    }
}
