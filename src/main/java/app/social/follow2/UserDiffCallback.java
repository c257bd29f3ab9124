/*
 * Compares two user search lists for DiffUtil: rows match by id, and matched rows count as
 * unchanged when the items are equal.
 */
package app.social.follow2;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

public class UserDiffCallback extends DiffUtil.Callback {

    public final List<UserSearchAdapter.UserSearchItem> oldItems;

    public final List<UserSearchAdapter.UserSearchItem> newItems;

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldItems.get(oldItemPosition).equals(this.newItems.get(newItemPosition));
    }

    /**
     * A null old id never matches, so such rows are always reported as removed and reinserted; for
     * example an old id of null and a new id of null gives false.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Long oldId = this.oldItems.get(oldItemPosition).getId();
        Long newId = this.newItems.get(newItemPosition).getId();
        return oldId != null && oldId.equals(newId);
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    /**
     * Only the two lists are kept.
     */
    public UserDiffCallback(UserSearchAdapter userSearchAdapter, List<UserSearchAdapter.UserSearchItem> oldItems, List<UserSearchAdapter.UserSearchItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }
}
