/*
 * Orders Vintage objects descending by the wishlisted_at of their UserVintage, looked up in the
 * map by vintage id. It does this by comparing the second argument's date against the first's.
 */
package app.market.band;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;
import java.util.Map;

public final class WishlistedAtComparator implements Comparator {
   public final Map userVintages;

   public WishlistedAtComparator(Map userVintages) {
      this.userVintages = userVintages;
   }

   @Override
   public final int compare(Object first, Object second) {
      Map vintages = this.userVintages;
      // Each compared vintage's id must map to a UserVintage with a non-null wishlisted_at, or the
      // comparison throws a NullPointerException.
      return ((UserVintage)vintages.get(((Vintage)second).getId())).getWishlisted_at().compareTo(((UserVintage)vintages.get(((Vintage)first).getId())).getWishlisted_at());
   }
}
