/*
 * Passes the editorial manager's load result to a band callback: a non-null editorial goes to
 * onLoaded, and a null one is reported through onError with no data.
 */
package app.market.band2;

import app.callbacks.BandCallback;
import app.market.actions.EditorialManager;

import com.soltator.restmanager.jsonModels.MarketEditorial;

public final class EditorialListener implements EditorialManager.EditorialListener {

    public final BandCallback callback;

    public EditorialListener(BandCallback callback) {
        this.callback = callback;
    }

    @Override public final void onEditorialLoaded(MarketEditorial marketEditorial) {
        if (marketEditorial != null) {
            callback.onLoaded(marketEditorial);
        } else {
            callback.onError();
        }
    }
}
