/*
 * Click handler for the regions chip of a taste profile. It fades in the chip texture, shows up to
 * three of the adapter's regions in the holder's list, sets the tried-count text and refreshes the
 * show-all link for the regions tab.
 */
package app.ui.adapters;

import android.util.Pair;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import app.evdazo.WineDetails;
import app.market.actions.WinePreferenceQueries;

import java.util.List;

import soltator.web.app.R;

public final class RegionsClickListener implements View.OnClickListener {

	public RegionsClickListener(TasteProfileAdapter host, TasteProfileAdapter.TasteProfileViewHolder viewHolder) {
		this.host = host;
		this.viewHolder = viewHolder;
	}

	@Override
	public final void onClick(View v) {
		TasteProfileAdapter adapter = this.host;
		TasteProfileAdapter.TasteProfileViewHolder holder = this.viewHolder;
		adapter.fadeInTexture(holder.texture, holder.regionsChip);
		List<WineDetails.WineDetailsEntry> regions = adapter.regions;
		if(regions != null) {
			// Shows at most the first three regions: five regions give three rows, two give two,
			// and an empty list gives an empty adapter.
			app.market.adapters.TasteProfileAdapter triedAdapter = new app.market.adapters.TasteProfileAdapter(adapter.activity, regions.subList(0, Math.min(regions.size(), 3)), adapter.user.getId().longValue());
			triedAdapter.objectType = ObjectTypeId.REGION;
			holder.recyclerView.setAdapter(triedAdapter);
		}

		Pair counts = WinePreferenceQueries.countUserRatedRegions(adapter.user.getId());
		// The user's own profile gets the you-have-tried wording; another user's profile names
		// that user's alias; both use the two counts from the query.
		if(CoreApplication.getCurrentUserId() == adapter.user.getId().longValue()) {
			holder.triedText.setText(CoreApplication.instance.getString(R.string.you_have_tried_x_of_y_regions, counts.first, counts.second));
		} else {
			holder.triedText.setText(CoreApplication.instance.getString(R.string.user_tried_x_of_y_regions, adapter.user.getAlias(), counts.first, counts.second));
		}

		adapter.updateShowAllVisibility(R.id.regions, holder);
	}

	public final TasteProfileAdapter host;
	public final TasteProfileAdapter.TasteProfileViewHolder viewHolder;
}
