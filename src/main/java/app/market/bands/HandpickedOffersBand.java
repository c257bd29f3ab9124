/*
 * Shows a promo-offers band whose list adapter is built asynchronously by a PromoController, set
 * up in the constructor with the activity and with the merchant id as category. load hands the
 * controller a callback: on success it stores the delivered adapter, logs a band-shown event and
 * reports success, and on a controller error it reports failure. The row view is built once in
 * onCreateViewHolder, which installs that stored adapter, so the view should only be created after
 * load has succeeded.
 */
package app.market.bands;

import app.recycler.binding.AdapterConfig;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import soltator.web.app.R;

import app.analytics.Analytics;
import app.loader.LoadCallback;
import app.market.actions.PromoController;
import app.market.adapters.ExploreResultsAdapter;
import app.market.band.VintageListSection;

import java.io.IOException;
import java.io.Serializable;

public class HandpickedOffersBand extends VintageListSection {

    public ExploreResultsAdapter offersAdapter;

    public PromoController offersController;

    public HandpickedOffersBand(AdapterConfig config, FragmentActivity activity, long merchantId) {
        super(config);

        this.offersController = new PromoController();
        offersController.logTag = HandpickedOffersBand.class.getSimpleName();
        offersController.activity = activity;
        offersController.categoryId = merchantId;
        this.activity = activity;
    }

    @Override
    public synchronized void load(LoadCallback callback) throws IOException {
        // Clears a previous cancel and keeps the callback so that notifySuccess and notifyError
        // can report this load.
        canceled = false;
        this.callback = callback;
        offersController.viewMode = countItems();
        offersController.loadPromoOffers(new PromoController.PromoCallbacks() {
            @Override
            public void onOffersLoaded(ExploreResultsAdapter adapter) {
                HandpickedOffersBand.this.offersAdapter = adapter;
                // The band's position in the analytics payload is taken as countItems() at the
                // moment the offers arrive.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_SHOW_BAND,
                        new Serializable[]{"Band type", "Promo offers", "Position of the band", countItems()});
                notifySuccess();
            }

            @Override
            public void onError() {
                notifyError();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromoController.PromoViewHolder offersHolder = (PromoController.PromoViewHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        PromoController.PromoViewHolder offersHolder = new PromoController.PromoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.handpicked_soltator_offers_binder, parent, false));
        // Uses the adapter stored by onOffersLoaded; the controller then binds its own parts of
        // the holder before the title and button texts are set.
        offersHolder.offersList.setAdapter(offersAdapter);
        offersController.bindPromoHolder(offersHolder);
        offersHolder.titleView.setText(R.string.handpicked_soltator_offers);
        offersHolder.subtitleView.setVisibility(View.GONE);
        offersHolder.showAllButton.setText(R.string.more_offers_from_this_merchant);
        return offersHolder;
    }
}
