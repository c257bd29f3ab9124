/*
 * Reports a wine to the adapter's listener once that wine signals a wish-list change, passing the
 * adapter's current item count along with it.
 */
package app.ixvidor.adapter;

import app.wine.data.WineSummary;

public final class AddResultHandler implements WineSummary.WishListListener {
	public final BaseIxviDorAdapter adapter;
	public final WineSummary wine;

	@Override
	public void onWishListChanged(boolean addToWishListModeOn) {
		adapter.listener.onWineSelected(wine,adapter.items.size());
	}

	public AddResultHandler(BaseIxviDorAdapter adapter, WineSummary wine) {
		this.adapter = adapter;
		this.wine = wine;
	}
}
