/*
 * Opens the quantity picker bottom sheet for a checkout price from the buy section. It picks the
 * vintage id, the tracking label and the merchant, and can attach the user's bottle image. The
 * sheet is shown on the activity of the buy adapter's host.
 */
package app.vintage.details;

import android.net.Uri;
import android.view.View;

import app.vintage.UserVintageUtils;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

public class QuantityPickerClickListener2 implements View.OnClickListener {
  public final BuyItemAdapter host;
  public final PriceAvailabilityBackend priceAvailability;
  public final Vintage vintage;
  public final CheckoutPriceBackend checkoutPrice;
  public final MerchantBackend merchant;
  public final UserVintage userVintage;

  public QuantityPickerClickListener2(BuyItemAdapter host, 
    PriceAvailabilityBackend priceAvailability, 
    Vintage vintage, 
    CheckoutPriceBackend checkoutPrice, 
    MerchantBackend merchant, 
    UserVintage userVintage) {
      this.host = host;
      this.priceAvailability = priceAvailability;
      this.vintage = vintage;
      this.checkoutPrice = checkoutPrice;
      this.merchant = merchant;
      this.userVintage = userVintage;
  }

  @Override
  public void onClick(View ignore) {
    BuyItemAdapter host = this.host;
    PriceAvailabilityBackend priceAvailability = this.priceAvailability;

    // The vintage from the price availability wins when present. For example, availability vintage
    // 42 with page vintage 7 gives 42.
    long vintageId = priceAvailability != null && priceAvailability.vintage != null ? 
      priceAvailability.vintage.id : 
        vintage.getId();

    // When the host gives no value, a fixed screen label is passed in its place.
    String currentLanguage = host.host.getUserLanguage();
    if (currentLanguage == null)
      currentLanguage = "Wine Page - Buy";

    // The page vintage id is passed as well as the chosen id, so vintage must be non-null even
    // when availability supplies one; merchant must be non-null too.
    QuantityPickerBottomSheetDialogFragment dialog = QuantityPickerBottomSheetDialogFragment.createForPrice(
      checkoutPrice, vintageId, vintage.getId(), merchant.getId(), currentLanguage, host.host.getFromScreen());
      
    // Stays null unless there is a user vintage with an image URI, in which case it holds that URI
    // as a string.
    String tempText = null;
    if (userVintage != null) {
      Uri imageUri = UserVintageUtils.getImageUri(userVintage);
      if (imageUri != null)
        tempText = imageUri.toString();
    }

    // Set after creation but before show, so the sheet already has it when it is displayed.
    dialog.pendingText = tempText;
    dialog.show(host.host.getActivity2().getSupportFragmentManager(), dialog.getTag());
  }
}
