/*
 * Shows a list of year values as selectable rows in a RecyclerView, marking the row whose value
 * equals selectedValue as checked. The constructor turns the selected label into an int, and each
 * bind compares every row's value with it. VintageClickListener then moves selectedValue to the
 * tapped value and rebinds the row that lost the selection.
 */
package app.ixvidor.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.checkout.util.CheckoutUtils;
import app.listeners.VintageViewHolder;

import java.util.List;

public class VintageAdapter extends RecyclerView.Adapter {

  public final FragmentActivity activity;
  public final List<Integer>    values;
  public int      selectedValue;
  public Vintage  vintage;

  public VintageAdapter( FragmentActivity activity,
                  String selected,
                  List<String> existingYears,
                  Vintage vintage ){

    this.activity = activity;

    values = CheckoutUtils.getYearOptions( existingYears );
    // The two labels are matched ignoring case and mapped to fixed codes that rows compare
    // against. A null or non-numeric label leaves selectedValue at 0, so no row is checked unless
    // values contains 0.
    if( "U.V.".equalsIgnoreCase( selected ) )
    {
      selectedValue = 9999;
    }
    else if( "N.V.".equalsIgnoreCase( selected ) )
    {
      selectedValue = 8888;
    }
    else if( selected != null )
    {
      try
      {
        selectedValue = Integer.parseInt( selected );
      }
      catch( NumberFormatException ex ) { /*Nothing to do*/ }
    }

    this.vintage = vintage;
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent,
                                                     int viewType ){
    return new VintageViewHolder( parent );
  }

  @Override
  public void onBindViewHolder( RecyclerView.ViewHolder holder,
                                int position ){
    VintageViewHolder castedHolder = (VintageViewHolder) holder;
    int value = values.get( position );
    boolean isChecked = value == selectedValue;
    // A new listener is made on every bind, and it reads the position from the holder at click
    // time rather than using this position.
    VintageClickListener listener = new VintageClickListener( this, castedHolder );

    Vintage vintage = this.vintage;
    castedHolder.setData( value, isChecked, listener, vintage );
    // The left margin is 15dp for the first row and 2dp for the rest, converted to pixels. At
    // density 2.0 that is 30 and 4 pixels, with the float truncated by the cast. Holders whose
    // params are not RecyclerView.LayoutParams are skipped.
    if( holder.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams ){
      ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).leftMargin =
              (int)TypedValue.
                      applyDimension( TypedValue.COMPLEX_UNIT_DIP,
                                      position == 0 ? 15 : 2,
                                      activity.getResources()
                                              .getDisplayMetrics() );
    }
  }

  @Override
  public int getItemCount(){
    return values.size();
  }

}
