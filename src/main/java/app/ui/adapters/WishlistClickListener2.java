/*
 * Toggles a top-list vintage on or off the wishlist when the row's wishlist button is tapped, then
 * records the button's new checked state in the adapter's wishListStates map keyed by vintage id.
 * A checked button means the vintage is wishlisted: the listener looks up a local UserVintage row
 * with a non-null wishlist time and, when one is found, unchecks the button, resets its text and
 * toggles that row through VintageWishlistHandler. An unchecked button is checked, relabelled, and
 * the vintage itself is passed to the handler with the new state.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import app.util.AppUtils;
import app.database.WineDatabaseHelper;
import app.vintage.VintageWishlistHandler;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.jsonModels.TopListItem;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

public final class WishlistClickListener2 implements View.OnClickListener {
    public final TopListAdapter adapter;
    public final TopListAdapter.TopListViewHolder holder;

    public final TopListItem item;

    public WishlistClickListener2(TopListAdapter fragment, TopListAdapter.TopListViewHolder holder, TopListItem item) {
        this.adapter = fragment;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        TopListAdapter.TopListViewHolder holder = this.holder;
        TopListItem topListItemBackend = this.item;
        CheckedTextView wishListCheck = holder.wishlistButton;
        if (topListItemBackend != null && topListItemBackend.getVintage() != null) {
            UserVintage userVintage = null;
            if (wishListCheck.isChecked()) {
                QueryBuilder<UserVintage> qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                Property userIdProperty = UserVintageDao.Properties.User_id;
                // greenDAO ANDs the first condition with every condition in the array, so a row
                // must match the resolved user id condition, this vintage id and a non-null
                // Wishlisted_at.
                WhereCondition userCondition = AppUtils.resolveApplication(userIdProperty);
                WhereCondition[] arr = new WhereCondition[2];
                arr[0] = UserVintageDao.Properties.Vintage_id.eq(topListItemBackend.getVintage().getId());
                arr[1] = UserVintageDao.Properties.Wishlisted_at.isNotNull();
                qb.where(userCondition, arr);
                // load the wishlisted entry only when one exists for this vintage
                if (qb.count() > 0L) {
                    // A fresh builder is built for the load; limit(1) keeps unique() from throwing
                    // when more than one row matches.
                    qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    userCondition = AppUtils.resolveApplication(userIdProperty);
                    arr = new WhereCondition[] {
                            UserVintageDao.Properties.Vintage_id.eq(topListItemBackend.getVintage().getId()),
                            UserVintageDao.Properties.Wishlisted_at.isNotNull()
                    };
                    qb.where(userCondition, arr);
                    qb.limit(1);
                    userVintage = qb.unique();
                }
                // With no matching row the button stays checked and nothing is toggled, so true is
                // stored below.
                if (userVintage != null) {
                    wishListCheck.setChecked(false);
                    wishListCheck.setText(R.string.wish_list);
                    new VintageWishlistHandler(userVintage).toggleWishlist();
                }
            } else {
                wishListCheck.setChecked(true);
                wishListCheck.setText(R.string.wish_listed);
                // isChecked is read after setChecked(true), so the handler always receives true
                // here.
                new VintageWishlistHandler(topListItemBackend.getVintage(), null, wishListCheck.isChecked()).toggleWishlist();
            }
            // Stored on every tap that has a vintage, including when nothing changed, as the
            // button's final state for that vintage id.
            this.adapter.wishListStates.put(topListItemBackend.getVintage().getId(), wishListCheck.isChecked());
        }
    }
}
