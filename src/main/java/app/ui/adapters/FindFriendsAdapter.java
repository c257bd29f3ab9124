/*
 * RecyclerView adapter for a find-friends list. It inflates one row layout per user into a
 * UserViewHolder and binds each row with its User and that user's bio.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import app.tallelia.UserViewHolder;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class FindFriendsAdapter extends RecyclerView.Adapter {
    public FragmentActivity activity;
    /**
     * onCreateViewHolder reads this field each time, so it must be changed before rows are created
     * to take effect.
     */
    public int itemLayoutId = R.layout.find_friend_user_item;
    public final List<User> users = new ArrayList();

    public FindFriendsAdapter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public int getItemCount() {
        List<User> list = this.users;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        User user = this.users.get(position);
        // notifyDataSetChanged is passed as a callback, so an action inside one row can rebind
        // every row.
        userViewHolder.bind(this.activity, this::notifyDataSetChanged, user, user.getBio());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutId, parent, false));
    }
}
