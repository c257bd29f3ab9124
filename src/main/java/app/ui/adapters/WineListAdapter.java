/*
 * Shows a user's wines, reviews or wishlist entries in a RecyclerView from an in-memory list of
 * UserVintageUnifiedBackend items. Each bound row stores its item in the row's tag. The click
 * listeners created here and in onBindViewHolder take this adapter and read the item back through
 * getBackend. The TrackingSource ordinal decides the section title, and isRestricted compares
 * userId with the signed-in user.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.vintage.TrackingSource;
import app.ui.wine.WineListItemBinder;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class WineListAdapter extends RecyclerView.Adapter<FeedItemViewHolder> {
    public UserVintageUnified.ActionType actionType;
    public final FragmentActivity activity;
    public Fragment fragment;
    public List<UserVintageUnifiedBackend> items = new ArrayList<>();
    public final TrackingSource settings;
    public final long userId;

    public WineListAdapter(FragmentActivity fragmentActivity, TrackingSource settings, long userId) {
        this.activity = fragmentActivity;
        this.settings = settings;
        this.userId = userId;
    }

    public void addItems(List<UserVintageUnifiedBackend> list) {
        // Appends rather than replaces and then redraws every row, so callers loading more pages
        // pass only the next page.
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<UserVintageUnifiedBackend> list = this.items;
        return list != null ? list.size() : 0;
    }

    public String getSectionTitle() {
        int ordinal = this.settings.ordinal();
        // Ordinals 14 and 16 give the reviews title, 15 gives the wishlist title, and every other
        // source has no title.
        if (ordinal != 14 && ordinal != 16) {
            if (ordinal != 15) {
                return null;
            }
            return "User wishlist";
        }
        return "User reviews";
    }

    public boolean isRestricted() {
        // True when the list belongs to someone other than the signed-in user.
        return !MainApplication.matchesCurrentUserId(this.userId);
    }

    @Override
    public void onBindViewHolder(FeedItemViewHolder cellarWineHolder, int position) {
        UserVintageUnifiedBackend backend = this.items.get(position);
        // The tag must be set before any listener can fire, since getBackend reads the item from
        // it.
        cellarWineHolder.itemView.setTag(backend);
        WineListItemBinder.bindWineItem(cellarWineHolder, backend, false, this.actionType, null, false);
        // The controls below are reset on every bind because holders are recycled; the review
        // sections are hidden here and shown again only for items with an activity.
        cellarWineHolder.toggleIcon.setVisibility(View.GONE);
        cellarWineHolder.reviewNote.setLines(-1);
        // Lifts the line limit so both notes show in full.
        cellarWineHolder.reviewNote.setMaxLines(Integer.MAX_VALUE);
        cellarWineHolder.personalNote.setLines(-1);
        cellarWineHolder.personalNote.setMaxLines(Integer.MAX_VALUE);
        cellarWineHolder.editLink.setVisibility(View.GONE);
        cellarWineHolder.actionIcon.setVisibility(View.GONE);
        Long likeId = null;
        cellarWineHolder.actionIcon.setOnClickListener(null);
        cellarWineHolder.personalInfoSection.setVisibility(View.GONE);
        cellarWineHolder.reviewLikesAndCommentsContainer.setVisibility(View.GONE);
        // Only items with a positive activityId show the personal info and like/comment sections
        // and get their listeners.
        if (backend.activityId > 0L) {
            cellarWineHolder.personalInfoSection.setVisibility(View.VISIBLE);
            cellarWineHolder.personalInfoSection.setOnClickListener(new ReviewClickListener2(this, backend));
            cellarWineHolder.actionType.setText("");
            cellarWineHolder.actionTime.setText("");
            cellarWineHolder.reviewLikesAndCommentsContainer.setVisibility(View.VISIBLE);
            cellarWineHolder.reviewLikeToggle.setOnClickListener(new VintageClickListener(this, backend));
            cellarWineHolder.reviewCommentToggle.setOnClickListener(new PersonalInfoClickListener(cellarWineHolder));
        }
        UserContext userContext = backend.userContext;
        if (userContext != null) {
            likeId = userContext.getLike_id();
        }
        // The like toggle is checked when like_id is positive or exactly -1; a missing user
        // context or like_id leaves it unchecked.
        cellarWineHolder.reviewLikeToggle.setChecked(likeId != null && (likeId.longValue() > 0L || likeId.longValue() == -1L));
    }

    @Override
    public FeedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeedItemViewHolder cellarWineHolder = new FeedItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_list_item, parent, false));
        // Listeners are attached once per holder at creation and find the current item through the
        // holder, so they follow the row across rebinds.
        cellarWineHolder.itemView.setOnClickListener(new WineOpenClickListener(this, cellarWineHolder));
        cellarWineHolder.cellarAddIcon.setVisibility(View.GONE);
        cellarWineHolder.cellarRemoveIcon.setVisibility(View.GONE);
        cellarWineHolder.wishlistToggle.setVisibility(View.VISIBLE);
        cellarWineHolder.wishlistToggle.setOnClickListener(new WineAddClickListener(this, cellarWineHolder));
        return cellarWineHolder;
    }

    public UserVintageUnifiedBackend getBackend(FeedItemViewHolder cellarWineHolder) {
        // Returns the item tagged on the row in onBindViewHolder.
        return (UserVintageUnifiedBackend) cellarWineHolder.itemView.getTag();
    }
}
