/*
 * Callbacks for cart results: cart loaded, cart cleared, or refresh failed.
 */
package app.vintage;

import com.soltator.restmanager.vivinomodels.CartBackend;

public interface CartCallback {

    void onCartLoaded(CartBackend cartBackend);

    void onCartCleared();

    void onCartRefreshFailed();

}
