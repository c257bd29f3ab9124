/*
 * Renders one row telling the user a search found nothing, with a button to try again. Both the
 * message text and the retry action come from a NoMatchesCallbacks object that the owner must
 * assign to callbacks before the row is bound or clicked, since neither path checks it for null.
 */
package app.social.follow2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.recycler.binding.AdapterConfig;

import soltator.web.app.R;

public class NoMatchesAdapter extends BaseSectionAdapter {

    public NoMatchesCallbacks callbacks;

    /**
     * Supplies the source name and query shown in the message, and receives the retry tap.
     */
    public interface NoMatchesCallbacks {
        String getSourceName();

        String getSearchQuery();

        void onTryNewSearch();
    }

    public static class NoMatchesViewHolder extends RecyclerView.ViewHolder {

        public final TextView subTitle;

        public final View tryNewSearch;

        public NoMatchesViewHolder(View view) {
            super(view);
            this.subTitle = (TextView) view.findViewById(R.id.sub_title);
            this.tryNewSearch = view.findViewById(R.id.try_a_new_search);
        }
    }

    public NoMatchesAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, boolean visible) {
        super(adapterConfig, fragmentActivity, visible);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        NoMatchesViewHolder noMatchesViewHolder = new NoMatchesViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.no_matches_binder, viewGroup, false));
        // The listener is attached once at creation, not on each bind, because it reads callbacks
        // only when clicked and so sees whichever object is assigned at that moment.
        noMatchesViewHolder.tryNewSearch.setOnClickListener(new TryNewSearchClickListener(this));
        return noMatchesViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NoMatchesViewHolder noMatchesViewHolder = (NoMatchesViewHolder) viewHolder;
        // An empty or null source name picks the generic friends message, formatted with the query
        // alone; for example source "" and query "red" gives the one-argument string with "red",
        // while a non-empty source fills both placeholders.
        if (!TextUtils.isEmpty(this.callbacks.getSourceName())) {
            noMatchesViewHolder.subTitle.setText(this.activity.getString(R.string.we_did_not_find_any_of_your_x_on_soltator_matching_y, new Object[]{this.callbacks.getSourceName(), this.callbacks.getSearchQuery()}));
        } else {
            noMatchesViewHolder.subTitle.setText(this.activity.getString(R.string.we_did_not_find_any_of_your_friends_on_soltator_matching_y, new Object[]{this.callbacks.getSearchQuery()}));
        }
    }
}
