/*
 * Declares callbacks for refresh, cancel, retry, error, show, hide and clear events, plus location
 * and coordinate updates.
 */
package app.vintage;

import android.location.Location;

public interface MapEventListener {

    void onRefresh();

    void onCancel();

    void onError2();

    void onRetry();

    void onLocationChanged(Location location);

    void onShow();

    void onCoordinatesChanged(double latitude, double longitude);

    void onClear();

    void onHide();
}
