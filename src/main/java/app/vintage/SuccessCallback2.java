/*
 * Single-method callback signalling that an operation finished successfully, with no result.
 */
package app.vintage;

public interface SuccessCallback2 {
    void onSuccess();
    
}
