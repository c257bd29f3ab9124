/*
 * ViewHolder whose whole item view is a RadioButton built in code; setData puts a year label, the
 * checked state and a click listener on that one button.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * One year of the vintage year picker (app.ixvidor.adapter.VintageAdapter): a radio button
 * labelled with the year, 8888 standing for N.V. and 9999 for U.V.
 */
public class VintageViewHolder extends RecyclerView.ViewHolder {
    public final CompoundButton button;

    public VintageViewHolder(ViewGroup parent) {
        // The RadioButton is created here and passed to super, so itemView and button are the same
        // object and no layout file is inflated.
        super(new RadioButton(parent.getContext()));
        button = (CompoundButton) itemView;
        // Wrap-content RecyclerView.LayoutParams make each year button only as large as its label.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the year, checks the row when it is the chosen one and routes taps to the listener. */
    public void setData(int value, boolean isChecked, View.OnClickListener listener, Vintage vintage) {
        button.setText(value == 8888 ? "N.V." : value == 9999 ? "U.V." : String.valueOf(value));
        button.setChecked(isChecked);
        // The listener is set on every bind because a recycled holder would otherwise keep the
        // listener of the row it showed before.
        button.setOnClickListener(listener);
    }
}
