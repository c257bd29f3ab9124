/*
 * A Retrofit callback that records, per vintage, how many merchants can sell it, and notifies its
 * caller only when that count is positive. The shared map is written on every outcome. A positive
 * count is stored under the vintage id. An error response, an empty body, a zero count or a
 * network failure removes the entry instead, so an old count does not linger, and no callback
 * follows.
 */
package app.vintage;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;
import retrofit2.Callback;
import retrofit2.Call;
public final class MerchantPricesCallback implements Callback<MerchantCheckoutPricesAndAvailability> {
  public final HashMap countsByVintageId;
  public final Vintage vintage;
  public final SuccessCallback callback;

  @Override
  public void onResponse(Call<MerchantCheckoutPricesAndAvailability> call, Response<MerchantCheckoutPricesAndAvailability> response) {
	if (response.isSuccessful()) {
	  MerchantCheckoutPricesAndAvailability pricesAndAvailability = response.body();
	  // Counts the active merchants that have prices
	  int availableMerchants = 0;
	  if (pricesAndAvailability != null) {
		List<MerchantWithCheckoutPrices> merchantCheckoutPrices = pricesAndAvailability.merchants_with_prices;
		if (merchantCheckoutPrices != null) {
		  for (MerchantWithCheckoutPrices price : merchantCheckoutPrices) {
			Merchant merchant = price.merchant;
			// A merchant counts only with status 3 and at least one price; e.g. merchants (status
			// 3, 2 prices), (status 3, no prices) and (status 1, 4 prices) give a count of 1.
			if (merchant != null && merchant.getStatus() == 3) {
			  ArrayList<CheckoutPriceBackend> prices = price.prices;
			  if (prices != null && !prices.isEmpty()) {
				availableMerchants++;
			  }
			}
		  }
		}
	  }

	  if (availableMerchants > 0) {
		this.countsByVintageId.put(this.vintage.getId(), availableMerchants);
		this.callback.onSuccess();
		return;
	  }
	}

	this.countsByVintageId.remove(Long.valueOf(this.vintage.getId()));
  }

  @Override
  public void onFailure(Call<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
	this.countsByVintageId.remove(Long.valueOf(this.vintage.getId()));
  }

  public MerchantPricesCallback(HashMap countsByVintageId, Vintage vintage, SuccessCallback callback) {
	this.countsByVintageId = countsByVintageId;
	this.vintage = vintage;
	this.callback = callback;
  }
}
