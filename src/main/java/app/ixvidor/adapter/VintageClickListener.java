/*
 * Handles a tap on a year row. When online, it moves the adapter's selection to the tapped value
 * and reports it to the activity; otherwise it shows a no-internet snackbar and leaves the
 * selection as is.
 */
package app.ixvidor.adapter;

import android.view.View;

import com.soltator.CoreApplication;

import app.checkout.util.CheckoutUtils;
import app.listeners.VintageViewHolder;
import app.wine.data.CountListener;

public class VintageClickListener
        implements View.OnClickListener {

  public final VintageAdapter adapter;
  public final VintageViewHolder holder;

  public VintageClickListener( VintageAdapter adapter,
                               VintageViewHolder holder ){
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick( View v ){

    if (!CheckoutUtils.isOnline()) {
      CoreApplication.showNoInternetSnackbar( adapter.activity );
    } else {

      int adapterPosition = holder.getAdapterPosition();
      // A negative position means the holder is no longer tied to an adapter row, so the tap is
      // dropped.
      if (adapterPosition < 0) {
        return;
      }
      int value = adapter.values.get(adapterPosition);
      if (value != adapter.selectedValue) {
        // The old position is looked up before selectedValue changes, and selectedValue is set
        // before notifying, so the rebind of that row shows it unchecked.
        int selectedPosition = adapter.values.indexOf(adapter.selectedValue);
        adapter.selectedValue = value;
        adapter.notifyItemChanged(selectedPosition);

        // The tapped row is checked directly rather than rebound. The activity must implement
        // CountListener or the cast throws ClassCastException.
        holder.button.setChecked(true);
        ((CountListener)adapter.activity ).onCountChanged(adapter.selectedValue);
      }

    }

  }


}
