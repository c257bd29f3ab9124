/*
 * Base view holder that adds a public selected flag, which starts as false.
 */
package app.rendavan.feed.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

	public boolean selected = false;

	public BaseViewHolder(View itemView) {
		super(itemView);
	}

}
