/*
 * Shows a paged list of users and appends a loading row at the end while loadState is RUNNING.
 * getItemCount, getItemViewType and onCreateViewHolder agree on this: the extra last position gets
 * view type 0 and the loading layout, and every other position gets type 1 and a UserViewHolder.
 * loadState is set from outside, and changing it alters the count.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.DiffUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import app.tallelia.UserViewHolder;

import app.users.paging.LoadState;

import androidx.paging.PagedListAdapter;

import soltator.web.app.R;

public class FriendsPagedAdapter extends PagedListAdapter<User, RecyclerView.ViewHolder> {
    /**
     * Items are the same user when their ids are equal and unchanged when equals holds, which lets
     * the paged list animate moves and updates rather than rebinding all rows.
     */
    public static final DiffUtil.ItemCallback<User> diffCallback = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return ((User) oldItem).getId().equals(((User) newItem).getId());
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return ((User) oldItem).equals((User) newItem);
        }
    };
    public LoadState loadState;
    public final FragmentActivity activity;

    public FriendsPagedAdapter(FragmentActivity fragmentActivity) {
        super(diffCallback);
        this.activity = fragmentActivity;
    }

    @Override
    public int getItemCount() {
        // one extra row for the loading indicator while a page is loading
        return super.getItemCount() + (LoadState.RUNNING.equals(this.loadState) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 20 loaded users and RUNNING, the count is 21 and position 20 is type 0;
        // when nothing is running, every position is type 1.
        return (!LoadState.RUNNING.equals(this.loadState) || position != getItemCount() - 1) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserViewHolder) {
            User item = getItem(position);
            // getItem can return null for a position whose page is not loaded yet, and the holder
            // is then left unbound; the bind callback redraws the whole list.
            if (item != null) {
                ((UserViewHolder) holder).bind(this.activity, this::notifyDataSetChanged, item, item.getBio());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.find_friend_user_item_full_width, parent, false));
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_results_loading, parent, false)) {
        };
    }
}
