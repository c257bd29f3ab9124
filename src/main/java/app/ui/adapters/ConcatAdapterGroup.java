/*
 * Builds a sectioned list group from two sections, a notifications section followed by a loading
 * section, kept in that order in the inherited binders list. clearItems empties the notification
 * groups and reports the removed range so the list view drops those rows.
 */
package app.ui.adapters;

import app.recycler.sections.AdapterGroup;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.explorer.LoadingAdapter;

public class ConcatAdapterGroup extends AdapterGroup {
    public final NotificationsAdapter cartAdapter;
    public final LoadingAdapter summaryAdapter;

    public ConcatAdapterGroup(AppCompatActivity activity, NotificationsAdapter.NotificationListener notificationListener) {
        this.cartAdapter = new NotificationsAdapter(this, activity, new ArrayList<>(), notificationListener);
        this.binders.add(this.cartAdapter);
        this.summaryAdapter = new LoadingAdapter(this, activity);
        this.binders.add(this.summaryAdapter);
    }

    /**
     * Synchronized so two clears cannot interleave between reading the size and clearing the list.
     */
    public synchronized void clearItems() {
        NotificationsAdapter cartAdapter = this.cartAdapter;
        // The size is captured before clear(); for example, with 5 groups the removal reported
        // afterwards covers positions 0 to 4, which would be an empty range if read after
        // clearing.
        int size = cartAdapter.notificationGroups.size();
        cartAdapter.notificationGroups.clear();
        cartAdapter.a.notifySectionItemRangeRemoved(cartAdapter, 0, size);
    }
}
