/*
 * Market band of recommended merchants. When the remote flag allows, loadData fetches merchants
 * synchronously, rewrites the local merchant table with them and passes a new MerchantListAdapter
 * to the callback. onCreateViewHolder then plugs that adapter into the band's nested RecyclerView,
 * so a successful loadData has to come before any view holder is created.
 */
package app.market.band2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import soltator.web.app.R;

import app.api.ApiClient;
import app.bands.MarketBandType;
import app.database.WineDatabaseHelper;
import app.callbacks.BandCallback;
import app.market.adapters.MerchantListAdapter;
import app.market.band.BandAdapter;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;
import app.checkout.util.CheckoutUtils;
import app.sections.BandContext;

import java.io.IOException;
import java.util.List;

public class MerchantSection extends BandAdapter {
    public final FragmentActivity activity;
    /**
     * Null until a successful loadData, and each successful load replaces it.
     */
    public MerchantListAdapter merchantAdapter;

    public MerchantSection(BandContext context, FragmentActivity fragmentActivity) {
        super(context);
        this.activity = fragmentActivity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.MERCHANT;
    }

    @Override
    public String getTitle() {
        return "Recommended merchants";
    }

    @Override
    public synchronized void loadData(BandCallback bandCallback) throws IOException {
        // A flag value of 0 turns the band off; any other value lets the request go ahead.
        if (RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.shop_recommended_merchants) == 0) {
            bandCallback.onError();
            return;
        }
        // execute() blocks this thread until the server answers; country and state come from the
        // stored preferences, and the country is null when unset.
        retrofit2.Response response = ApiClient.getInstance().getApi().getMerchants(null, 0, 50, CoreApplication.instance.getWineListPreferences().getString("pref_key_country", (String) null), Address.getStateCode(CoreApplication.instance.getWineListPreferences().getString("pref_key_state", (String) null), this.activity)).execute();
        if (response.isSuccessful()) {
            List merchants = (List) response.body();
            // Deletion and saving share one transaction: if saving throws,
            // setTransactionSuccessful is skipped and the old rows are kept, while a null or empty
            // body leaves the table empty.
            WineDatabaseHelper.beginTransaction();
            try {
                WineDatabaseHelper.getMerchantDao().deleteAll();
                if (merchants != null && !merchants.isEmpty()) {
                    CheckoutUtils.saveMerchants(merchants);
                }
                WineDatabaseHelper.database.setTransactionSuccessful();
            } finally {
                WineDatabaseHelper.database.endTransaction();
            }
            // The adapter is built only after the table is rewritten, and it becomes the band's
            // item that onBindViewHolder reads back.
            MerchantListAdapter merchantListAdapter = new MerchantListAdapter(this.activity);
            this.merchantAdapter = merchantListAdapter;
            bandCallback.onLoaded(merchantListAdapter);
        } else {
            bandCallback.onError();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        MerchantViewHolder merchantViewHolder = new MerchantViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_merchants, viewGroup, false));
        merchantViewHolder.recyclerView.setAdapter(this.merchantAdapter);
        merchantViewHolder.showAllButton.setVisibility(View.GONE);
        // The show-all button appears only for more than five stored merchants: 6 stored shows it,
        // 5 keeps it hidden.
        if (WineDatabaseHelper.getMerchantDao().count() > 5) {
            merchantViewHolder.showAllButton.setVisibility(View.VISIBLE);
            merchantViewHolder.showAllButton.setOnClickListener(new ShowAllMerchantsClickListener(this, merchantViewHolder));
        }
        return merchantViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MerchantViewHolder merchantViewHolder = (MerchantViewHolder) viewHolder;
        // Reports the band as shown with the item count of the adapter passed to onLoaded.
        trackBandShown(position, "Number of merchants", ((MerchantListAdapter) getItem(position)).getItemCount());
    }

    public static class MerchantViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public View showAllButton;

        public MerchantViewHolder(View view) {
            super(view);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            this.showAllButton = view.findViewById(R.id.show_all_merchants);
        }
    }
}
