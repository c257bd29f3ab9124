/*
 * Grid wine cell that adds a visible wine type label to WineViewHolder's image and name. It binds
 * through the parent first, then sets the label, passing a null type id when the summary has no
 * wine.
 */
package app.ixvidor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.ralvatix.R;

import app.checkout.util.CheckoutUtils;
import app.wine.data.WineSummary;

public class WineTypeViewHolder extends WineViewHolder implements SearchResultBindable {
	public final TextView wineTypeView;

	public WineTypeViewHolder(ViewGroup parent) {
		super(parent);
		wineTypeView = (TextView) itemView.findViewById(R.id.wineType);
		wineTypeView.setVisibility(View.VISIBLE);
	}

	@Override
	public void bind(WineSummary wineSummary,String serachquery) {
		super.bind(wineSummary);
		Wine wine=wineSummary.getWine();
		wineTypeView.setText(CheckoutUtils.getWineTypeLabel(wine != null ? wine.getType_id() : null,itemView.getContext()));
	}
}
