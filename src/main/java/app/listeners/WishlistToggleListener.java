/*
 * Checked-change handler that adds a vintage to the wishlist or removes it through
 * VintageWishlistHandler. Adding builds a handler from the vintage and the screen's owner id.
 * Removing looks up the vintage's wishlisted user-vintage row in the local database and falls back
 * to the entry given to the constructor.
 */
package app.listeners;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import android.widget.CompoundButton;

import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.database.WineDatabaseHelper;
import app.vintage.VintageWishlistHandler;
import app.util.AppUtils;

public final class WishlistToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final Vintage vintage;
    public final ShowImageActivity.ShowImageArgs showImageData;
    public final UserVintage userVintage;

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        // Starts as the constructor's entry and is replaced only when the database holds a
        // matching wishlisted row.
        UserVintage wishlistEntry = userVintage;
        if (isChecked)
        {
            (new VintageWishlistHandler(vintage, showImageData.ownerId, true)).toggleWishlist();
        } else
        {
            // Use the stored wishlisted entry of this vintage when there is one
            QueryBuilder countQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            // Rows must match the user condition from resolveApplication, the vintage condition
            // from resolveVintage, and a non-null Wishlisted_at.
            countQuery.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[] {
                AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()
            });
            // The count query and the fetch use the same conditions. With limit(1), unique()
            // returns a single row even when several match.
            if (countQuery.count() > 0L)
            {
                QueryBuilder wishlistedQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                wishlistedQuery.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[] {
                    AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id), UserVintageDao.Properties.Wishlisted_at.isNotNull()
                });
                wishlistedQuery.limit(1);
                wishlistEntry = (UserVintage)wishlistedQuery.unique();
            }
            (new VintageWishlistHandler(wishlistEntry)).toggleWishlist();
        }
    }

    public WishlistToggleListener(Vintage vintage, ShowImageActivity.ShowImageArgs showImageArgs, UserVintage userVintage)
    {
        this.vintage = vintage;
        showImageData = showImageArgs;
        this.userVintage = userVintage;
    }
}
