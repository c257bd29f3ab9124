/*
 * Opens the bound winery in the Google Maps app when the map is tapped, using a geo URI built from
 * the winery's latitude and longitude with its URL-encoded name as the query. The tapped LatLng
 * itself is ignored.
 */
package app.vintage.details;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.soltator.databasemanager.vivinomodels.Winery;
import app.util.AppUtils;

public final class MapLocationClickListener implements GoogleMap.OnMapClickListener {

    public final WineryAdapter presenter;

    public MapLocationClickListener(WineryAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // A null winery, a null longitude or a longitude of exactly zero all count as no position,
        // and the tap does nothing.
        if (presenter.winery != null && presenter.winery.getLongitude() != null && presenter.winery.getLongitude() != 0d) {

            Uri gmmIntentUri = Uri.parse(AppUtils.newBuilderWith("geo:")
                    .append(presenter.winery.getLatitude()).append(" ,")
                    .append(presenter.winery.getLongitude()).append("?q=")
                    .append(Uri.encode(presenter.winery.getName()))
                    .toString());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // setPackage limits the intent to the Maps app, and the resolveActivity check skips
            // the launch when nothing can handle it.
            mapIntent.setPackage("com.google.android.apps.maps");
            if (mapIntent.resolveActivity(presenter.activity.getPackageManager()) != null) {
                presenter.activity.startActivity(mapIntent);
            }
        }
    }
}
