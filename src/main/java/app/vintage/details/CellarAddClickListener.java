/*
 * Toggles the wishlist state of a wine when clicked. It works from the user's own vintage when one
 * is known and otherwise from the plain vintage.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.vintage.VintageWishlistHandler;

public final class CellarAddClickListener implements View.OnClickListener {
  public final UserVintage userVintage;
  public final Vintage vintage;

  public CellarAddClickListener(UserVintage userVintage, Vintage vintage) {
    this.userVintage = userVintage;
    this.vintage = vintage;
  }

  @Override
  public final void onClick(View ignore) {
    UserVintage userVintage = this.userVintage;
    Vintage vintage = this.vintage;
    if (userVintage != null) {
      new VintageWishlistHandler(userVintage).toggleWishlist();
    } else {
      // With no user vintage, the handler is built from the vintage alone; the null and false
      // arguments are passed as given.
      new VintageWishlistHandler(vintage, null, false).toggleWishlist();
    }
  }
}
