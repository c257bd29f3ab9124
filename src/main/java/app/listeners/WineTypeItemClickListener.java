/*
 * Records the wine type picked from a list and closes the selection screen. The choice is saved to
 * preferences, the tapped row shows a checkmark, the adapter's selection is updated, and the
 * activity finishes 100 ms later.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltator.activities.SelectWineTypeActivity;
import com.soltator.databasemanager.othermodels.WineType;

import app.ui.adapters.WineTypeAdapter;

import androidx.core.content.ContextCompat;

import soltator.web.app.R;

public class WineTypeItemClickListener implements AdapterView.OnItemClickListener {
	public final SelectWineTypeActivity activity;
	
	public WineTypeItemClickListener(SelectWineTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView,
	                        View view,
	                        int position,
	                        long id) {
		final SelectWineTypeActivity activity = this.activity;
		WineType selectedType = (WineType) adapterView.getItemAtPosition(position);
		
		// The enum's name() is stored under "wine_type" in the private "wine_list" preferences,
		// and apply writes it without blocking the click.
		activity.getSharedPreferences("wine_list", Context.MODE_PRIVATE).edit().putString("wine_type", selectedType.name()).apply();
		
		TextView txtWineType = (TextView) view.findViewById(R.id.txtWineType);
		// The tapped row gets the checkmark at once, without waiting for the adapter refresh
		// below.
		txtWineType.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getDrawable(com.soltator.views.R.drawable.dialog_checkmark), null);
		
		WineTypeAdapter wineTypeAdapter = activity.wineTypeAdapter;
		// Setting selectedType before notifyDataSetChanged lets the rebinding rows reflect the new
		// choice.
		wineTypeAdapter.selectedType = selectedType;
		wineTypeAdapter.notifyDataSetChanged();
		
		// Finish shortly after the checkmark is shown
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		}, 100);
	}
}
