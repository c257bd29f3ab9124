/*
 * Handles a tap on a wine row by attaching an AddResultHandler to the tapped summary as its
 * wish-list listener. The activity hears about the wine only when that summary later reports a
 * wish-list change.
 */
package app.ixvidor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.wine.data.WineSummary;

public final class VintageItemClickListener implements View.OnClickListener {
	public final BaseIxviDorAdapter adapter;
	public final RecyclerView.ViewHolder viewHolder;

	@Override
	public void onClick(View v) {
		// The adapter position is -1 while the row is detached or pending removal, so both bounds
		// are checked before indexing items.
		if (viewHolder.getAdapterPosition() >= 0 && adapter.items.size() > viewHolder.getAdapterPosition()) {
			WineSummary wineSummary = adapter.items.get(viewHolder.getAdapterPosition());

			if (wineSummary != null) {
				AddResultHandler addResultHandler = new AddResultHandler(adapter, wineSummary);
				wineSummary.setWishListListener(addResultHandler);
			}
		}
	}

	public VintageItemClickListener(BaseIxviDorAdapter adapter, RecyclerView.ViewHolder viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}
}
