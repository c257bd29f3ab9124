/*
 * Retrofit callback for a menu-scan result call. The constructor keeps no reference to the
 * activity it receives, and neither the response handler nor the failure handler changes any
 * state.
 */
package app.listeners;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

public class WineListMenuScanCallback implements Callback<MenuScanFull> {
    public WineListMenuScanCallback(WineListResultActivity activity) {
    }

    @Override
    public void onFailure(Call<MenuScanFull> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> response) {

    }
}
