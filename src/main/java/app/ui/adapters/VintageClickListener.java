/*
 * On click, passes the adapter's activity and a LikeToggleCallback built from this adapter and
 * vintage to CheckoutUtils.requireLogin. The listener does no other work.
 */
package app.ui.adapters;

import android.view.View;

import app.checkout.util.CheckoutUtils;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

public final class VintageClickListener implements View.OnClickListener {
    public final WineListAdapter host;
    public final UserVintageUnifiedBackend vintage;

    public VintageClickListener(WineListAdapter wineListAdapter, UserVintageUnifiedBackend userVintageUnifiedBackend) {
        host = wineListAdapter;
        vintage = userVintageUnifiedBackend;
    }

    public final void onClick(View view) {
        WineListAdapter wineListAdapter = host;
        UserVintageUnifiedBackend userVintageUnifiedBackend = vintage;
        CheckoutUtils.requireLogin(wineListAdapter.activity, new LikeToggleCallback(wineListAdapter, userVintageUnifiedBackend));
    }
}
