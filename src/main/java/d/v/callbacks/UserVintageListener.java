/*
 * Reports a new VC price with whether to close the view, a cancellation, or a selected
 * UserVintage.
 */
package d.v.callbacks;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public interface UserVintageListener {
  void onVcPriceChanged(Float newVcPriceAmount, boolean closeView);

  void onCancel();

  void onUserVintageSelected(UserVintage userVintage);
}
