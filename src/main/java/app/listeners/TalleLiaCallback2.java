/*
 * Retrofit callback that receives checkout prices and availability for a wine's vintages and hands
 * them to the activity. On a usable response it builds a vintage list and caches a merchant
 * partition per vintage id. On failure, or on an unusable response, it passes null instead. Both
 * paths then apply the vintage list, together with the local vintages given at construction, and
 * load the vintage for the wine id.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.TalleLiaActivity;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import app.checkout2.MerchantPartition;

import java.util.ArrayList;
import java.util.List;

public class TalleLiaCallback2 implements Callback<WineIndexCheckoutPricesAndAvailability> {
  public final long wineId;
  public final TalleLiaActivity activity;
  public final List localVintages;

  public TalleLiaCallback2(TalleLiaActivity talleLiaActivity, long wineId, List localVintages) {
    this.activity = talleLiaActivity;
    this.wineId = wineId;
    this.localVintages = localVintages;
  }

  @Override
  public void onFailure(Call<WineIndexCheckoutPricesAndAvailability> call, Throwable t) {
    // Here null stands for no remote vintages, so only the local list carries data.
    TalleLiaActivity.applyVintageList(this.activity, this.wineId, null, this.localVintages);
    TalleLiaActivity.loadVintage(this.activity, this.wineId);
  }

  @Override
  public void onResponse(Call<WineIndexCheckoutPricesAndAvailability> call, Response<WineIndexCheckoutPricesAndAvailability> response) {
    ArrayList remoteVintages;
    // A null response, an unsuccessful status, a missing body or a missing vintages list all give
    // null and behave like a failure. An empty vintages list instead gives an empty, non-null
    // list.
    if (response == null || !response.isSuccessful() || response.body() == null || response.body().vintages == null) {
      remoteVintages = null;
    } else {
      remoteVintages = new ArrayList();
      for (MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability : response.body().vintages) {
        PriceAvailabilityBackend priceAvailabilityBackend = merchantCheckoutPricesAndAvailability.availability;
        // Entries lacking availability or its vintage are skipped: they add neither a list entry
        // nor a cache entry.
        if (priceAvailabilityBackend != null && priceAvailabilityBackend.vintage != null) {
          PriceAvailabilityBackend.MyVintage myVintage = merchantCheckoutPricesAndAvailability.availability.vintage;
          remoteVintages.add(this.activity.new VintageEntry(myVintage.id, null, myVintage.year));
          MerchantPartition merchantPartition = new MerchantPartition();
          merchantPartition.partitionMerchants(merchantCheckoutPricesAndAvailability);
          // The partition built from the entry's merchants is stored under the vintage id, so
          // detail views can look it up by that id.
          this.activity.vintageDetailsCache.put(merchantCheckoutPricesAndAvailability.availability.vintage.id, merchantPartition);
        }
      }
    }
    TalleLiaActivity.applyVintageList(this.activity, this.wineId, remoteVintages, this.localVintages);
    TalleLiaActivity.loadVintage(this.activity, this.wineId);
  }
}
