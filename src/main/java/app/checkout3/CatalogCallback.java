/*
 * Signals completion of an operation that carries no result data.
 */
package app.checkout3;

public interface CatalogCallback {
    void onSuccess();
}
