/*
 * Holds the list-mode add row, inflated against the parent for layout params but not attached to
 * it.
 */
package app.ixvidor.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.ralvatix.R;

public class AddWineItemHolder extends RecyclerView.ViewHolder {
	public AddWineItemHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.addwine_itemlayout, parent, false));
	}
}
