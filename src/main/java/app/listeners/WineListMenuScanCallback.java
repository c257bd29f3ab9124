package app.listeners;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

/**
 * Both callbacks are empty, so the scan response is ignored and the activity passed in is not
 * kept.
 */
public class WineListMenuScanCallback implements w.f<MenuScanFull> {
    public WineListMenuScanCallback(WineListResultActivity activity) {
    }

    @Override
    public void k(w.d_2<MenuScanFull> call, Throwable t) {

    }

    @Override
    public void w(w.d_2<MenuScanFull> call, w.a0_2<MenuScanFull> response) {

    }
}
