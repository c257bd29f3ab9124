/*
 * Throttled click handler for a buy row's wishlist button. It toggles the vintage's wishlist state
 * and then sets the button's checked state and label to match. The interval given to the
 * constructor is passed on to ThrottledClickListener. A checked button means the vintage is
 * treated as wishlisted and is removed, and an unchecked button adds it through a handler built
 * from the row's vintage and extra id.
 */
package app.vintage.details;

import android.view.View;

import app.core.ThrottledClickListener;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.VintageWishlistHandler;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import org.greenrobot.greendao.query.QueryBuilder;

import soltator.web.app.R;

public class WishlistToggleClickListener extends ThrottledClickListener {

    public final BuyItemAdapter row;
    public final BuyItemAdapter.BuyItemViewHolder viewHolder;

    public WishlistToggleClickListener(BuyItemAdapter row, long interval, BuyItemAdapter.BuyItemViewHolder viewHolder) {
        super(interval);
        this.row = row;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onThrottledClick(View v) {
        if (this.viewHolder.wishButton.isChecked()) {
            UserVintage userVintage = row.userVintage;
            QueryBuilder<UserVintage> queryBuilderUserVintage = WineDatabaseHelper.getUserVintageDao()
                            .queryBuilder();
            // The filters are the User_id condition from AppUtils.resolveApplication, the row's
            // vintage, and a non-null Wishlisted_at.
            queryBuilderUserVintage.where(
                                    AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                                    AppUtils.resolveVintage(row.vintage, UserVintageDao.Properties.Vintage_id),
                                    UserVintageDao.Properties.Wishlisted_at.isNotNull()
                            );

            // The count is taken first, and the matching row is fetched only when at least one
            // exists.
            boolean wishlisted = queryBuilderUserVintage.count() > 0;

            if (wishlisted) {
                QueryBuilder<UserVintage> wishlistedQueryBuilder = WineDatabaseHelper.getUserVintageDao()
                                .queryBuilder();
                wishlistedQueryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                                        AppUtils.resolveVintage(row.vintage, UserVintageDao.Properties.Vintage_id),
                                        UserVintageDao.Properties.Wishlisted_at.isNotNull());
                // limit(1) keeps unique() from throwing when several wishlisted rows match.
                wishlistedQueryBuilder.limit(1);
                userVintage = wishlistedQueryBuilder.unique();
            }

            // With no wishlisted row in the database, the row's own UserVintage is toggled
            // instead. If that is null too, nothing is toggled, but the button is still reset
            // below.
            if (userVintage != null) {
                VintageWishlistHandler wishlist = new VintageWishlistHandler(userVintage);
                wishlist.toggleWishlist();
            }
            // The button is switched to unchecked whatever the toggle did.
            viewHolder.wishButton.setChecked(false);
            viewHolder.wishButton.setText(R.string.wishlist);

        } else {
            VintageWishlistHandler wishlist = new VintageWishlistHandler(row.vintage, row.extraId, true);
            wishlist.toggleWishlist();
            // The button is marked checked right after the toggle call, without reading any result
            // from it.
            viewHolder.wishButton.setChecked(true);
            viewHolder.wishButton.setText(R.string.wish_listed);
        }
    }
}
