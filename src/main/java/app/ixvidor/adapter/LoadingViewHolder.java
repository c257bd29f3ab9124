/*
 * Holds the loading-indicator row shown at the end of search results and keeps the inherited no-op
 * bind.
 */
package app.ixvidor.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soltator.ralvatix.R;

public class LoadingViewHolder extends BaseWineViewHolder {
	public LoadingViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_loading, parent, false));
	}

}
