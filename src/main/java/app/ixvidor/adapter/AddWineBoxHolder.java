/*
 * Holds the grid-mode add row, inflated with the parent's layout params but left unattached so the
 * RecyclerView can add it itself.
 */
package app.ixvidor.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.ralvatix.R;

/**
 * Add button
 */
public class AddWineBoxHolder extends RecyclerView.ViewHolder {
	public AddWineBoxHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_wine_item_box, parent, false));
	}
}
