package app.market.adapters;

import app.bands.MarketBandType;
import app.callbacks.BandCallback;

/**
 * Callback handed to a band binder; posts the binder's outcome to the main thread.
 */
public class BinderCallback implements BandCallback {

    public final MarketAdapter adapter;
    public final MarketBandType item;

    // region Constructors

    /**
     * @param item The type used by the binder that the callback originates from.
     */
    public BinderCallback(MarketAdapter adapter, MarketBandType item) {
        this.adapter = adapter;
        this.item = item;
    }

    // endregion

    //region Public Methods

    @Override
    public void onSuccess(Object... params) {
        String tag = MarketAdapter.TAG;
        new StringBuilder("onSuccess: ").append(item).toString();
        // On success the items are added on the main thread.
        adapter.mainHandler.post(new ItemsAddTask(this, item, params));
    }


    @Override
    public void onError() {
        String tag = MarketAdapter.TAG;
        new StringBuilder("onError: ").append(item).toString();
        // On failure the card for this band type is removed on the main thread, so it does not
        // stay stuck.
        adapter.mainHandler.post(new SuperCardCampaignRemover(this, item));
    }

    //endregion
}
