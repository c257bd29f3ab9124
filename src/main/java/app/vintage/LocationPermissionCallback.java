/*
 * Callbacks for a location permission change and for a retry request.
 */
package app.vintage;

public interface LocationPermissionCallback {
    void onConsentChanged(boolean hasPermission);

    void onRetry();
}
