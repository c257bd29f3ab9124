/*
 * Ends the current activity with RESULT_OK and puts the tapped winery's id in the result under
 * arg_winery_id.
 */
package app.ixvidor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Winery;

public class WineryClickListener
        implements View.OnClickListener{

  public final Winery winery;
  public final FragmentActivity activity;


  public WineryClickListener( final WineryViewHolder2 held,
                                 Winery winery, FragmentActivity activity ){

    this.winery = winery;
    this.activity = activity;
  }

  @Override
  public void onClick( View view ){
    Intent data = new Intent();
    data.putExtra( "arg_winery_id", winery.getId() );

    activity.setResult(Activity.RESULT_OK,data);
    // The result is set before finishing, because it must be in place when the activity finishes
    // after its transition.
    activity.supportFinishAfterTransition();
  }
}
