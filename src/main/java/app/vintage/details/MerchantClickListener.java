/*
 * Sends a merchant click to BuyItemAdapter.openMerchantResults with the host adapter and that
 * merchant.
 */
package app.vintage.details;

import android.view.View;

import com.soltator.restmanager.vivinomodels.MerchantBackend;

public class MerchantClickListener implements View.OnClickListener {
  public final BuyItemAdapter host;
  public final MerchantBackend merchant;

  public MerchantClickListener(BuyItemAdapter host, MerchantBackend merchant) {
    this.host = host;
    this.merchant = merchant;
  }

  @Override
  public void onClick(View ignore) {
    BuyItemAdapter.openMerchantResults(this.host, this.merchant);
  }
}
