package app.vintage;

/**
 * Callback for a successful operation.
 */
public interface SuccessCallback {
    
    /**
     * Called on success.
     */
    void onSuccess();
    
}
