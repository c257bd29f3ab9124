package app.ixvidor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.wine.data.WineSummary;

/**
 * Base class for wine item view holder.
 */
public abstract class BaseWineViewHolder extends RecyclerView.ViewHolder {
	public BaseWineViewHolder(View itemView) {
		super(itemView);
	}

	/**
	 * No-op by default, so holders with no data, such as the loading row, can be bound safely.
	 */
	public void bind(WineSummary dataItem){
		// noop
	}
}
