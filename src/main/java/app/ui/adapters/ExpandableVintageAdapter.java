/*
 * List adapter for wine rows that binds each row through WineListItemBinder and then hides the
 * edit link, action icon and toggle icon. Taps on the personal info section open a review through
 * ReviewOpenListener. Holder creation loads the open and close rotate animations into shared
 * fields and wires the toggle icon to a ReviewExpandClickListener.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.vintage.TrackingSource;
import app.ui.wine.WineListItemBinder;

import soltator.web.app.R;

public class ExpandableVintageAdapter extends WineListAdapter {

    public static final String TAG = "i4";
    public final boolean allowSelection;
    public Animation enterAnimation;
    public Animation exitAnimation;

    public ExpandableVintageAdapter(AppCompatActivity activity, TrackingSource fromScreen, long eventId, boolean selection) {
        super(activity, fromScreen, eventId);
        allowSelection = selection;
    }

    @Override
    public void onBindViewHolder(FeedItemViewHolder holder, int position) {
        // A false tag marks the row as collapsed; VintageButtonClickListener clicks the toggle
        // only when this tag is true.
        holder.toggleIcon.setTag(false);
        final UserVintageUnifiedBackend uvt = this.items.get(position);
        holder.itemView.setTag(uvt);

        WineListItemBinder.bindWineItem(holder, uvt, false, actionType, null, allowSelection);
        holder.editLink.setVisibility(View.GONE);
        holder.actionIcon.setVisibility(View.GONE);
        // Holders are recycled, so any listener left from an earlier bind is removed.
        holder.actionIcon.setOnClickListener(null);
        holder.personalInfoSection.setOnClickListener(new ReviewOpenListener(this, uvt));
        holder.toggleIcon.setVisibility(View.GONE);
    }

	@Override
    public FeedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The animations are reloaded on every holder creation, and the fields keep the latest
        // pair.
        enterAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_open);
        exitAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.rotate_close);

        final FeedItemViewHolder holder = super.onCreateViewHolder(parent, viewType);

        holder.toggleIcon.setOnClickListener(new ReviewExpandClickListener(this, holder));

        return holder;
    }
}
