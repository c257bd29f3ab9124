/*
 * Toggles the wishlist state of the vintage in the clicked cellar row. It logs the button press
 * and queues a background job that adds or removes the entry. It then notifies nearby rows that
 * show the same vintage. Both the row's vintage and its neighbours are read through the list's
 * shared cursor, which this handler moves.
 */
package app.ui.adapters;

import android.database.CursorIndexOutOfBoundsException;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.analytics.Analytics;

import app.jobs.AbstractQueueJob;
import app.jobs.AddToWishlistJob;
import app.jobs.WishlistVintageJob;

import java.io.Serializable;

public final class WishlistClickListener implements View.OnClickListener {
    public final CellarWineList adapter;
    public final FeedItemViewHolder viewHolder;

    public WishlistClickListener(CellarWineList adapter, FeedItemViewHolder cellarWineHolder) {
        this.adapter = adapter;
        this.viewHolder = cellarWineHolder;
    }

    @Override
    public final void onClick(View view) {
        boolean addToWishlist;
        CellarWineList wineList = this.adapter;
        FeedItemViewHolder cellarWineHolder = this.viewHolder;
        UserVintage userVintage = wineList.loadVintage(cellarWineHolder);
        // A null wishlisted_at means the vintage is not yet wishlisted, so the click adds it;
        // otherwise WishlistVintageJob is queued instead.
        if (userVintage.getWishlisted_at() == null) {
            addToWishlist = true;
        } else {
            addToWishlist = false;
        }
        // Key/value pairs for the analytics event: the list id and a fixed button name.
        Serializable[] properties = {"List", wineList.listId, "Button", "My wishlist"};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.WINE_LIST_BUTTON_PRESS, properties);
        AbstractQueueJob addToWishlistJob;
        if (addToWishlist) {
            addToWishlistJob = new AddToWishlistJob(userVintage);
        } else {
            addToWishlistJob = new WishlistVintageJob(userVintage);
        }
        MainApplication.sessionManager.addJobInBackground(addToWishlistJob);
        // refresh nearby rows showing the same vintage
        int max = Math.max(0, cellarWineHolder.getAdapterPosition() - 2);
        for (int i = max; i < max + 5; i++) {
            wineList.cursor.moveToPosition(i);
            try {
                UserVintage readUnifiedVintage = wineList.readUnifiedVintage(wineList.cursor);
                // Rows for other entries with the same vintage id are refreshed with the new
                // wishlist state as payload; the clicked row itself, matched by local id, is
                // skipped.
                if (!readUnifiedVintage.getLocal_id().equals(userVintage.getLocal_id()) && readUnifiedVintage.getVintage_id() != null && readUnifiedVintage.getVintage_id().equals(userVintage.getVintage_id())) {
                    wineList.notifyItemChanged(i, Boolean.valueOf(addToWishlist));
                }
            } catch (CursorIndexOutOfBoundsException ignored) {
                // position past the end of the cursor
            }
        }
    }
}
