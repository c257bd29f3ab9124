package app.ixvidor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.ralvatix.R;

/**
 * Row holding a title and an add-wine button; both views must exist in the inflated layout.
 */
public class WineryViewHolder extends RecyclerView.ViewHolder {
	public final TextView titleView;
	public final Button addWineButton;

	public WineryViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.addwine_winery_itemlayout, parent, false));
		titleView= (TextView)itemView.findViewById(R.id.title);
		addWineButton= (Button)itemView.findViewById(R.id.add_wine);
	}

	/**
	 * Shows the query nothing matched; the add-wine button opens the edit screen, and only when
	 * the vintage being edited has a label scan to add the wine from.
	 */
	public void setData(String excludedString, FragmentActivity activity, boolean hasLabelScan) {
		titleView.setText(excludedString);
		addWineButton.setOnClickListener(new EditWineLauncher(this, activity));
		addWineButton.setVisibility(hasLabelScan ? View.VISIBLE : View.GONE);
	}
}
