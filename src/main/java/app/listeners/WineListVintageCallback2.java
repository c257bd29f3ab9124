/*
 * Retrofit callback that, on a successful vintage response with a positive id, updates the
 * activity's match with that id and the current text of the selected match view. Failures and ids
 * of zero or less change nothing.
 */
package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WineListVintageCallback2 implements Callback<VintageBackend> {
   public final WineListResultActivity activity;

   public WineListVintageCallback2(WineListResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Call<VintageBackend> call, Throwable error) {
   }

   @Override
   public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
      if(response.isSuccessful()) {
         long vintageId = response.body().getId();
         // An id of 0 or less is treated as no vintage found.
         if(vintageId > 0L) {
            WineListResultActivity activity = this.activity;
            activity.updateMatch(vintageId, activity.selectedMatch.getText());
         }
      }
   }
}
