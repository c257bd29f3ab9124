package app.loader;

/**
 * Told when a load has finished or failed.
 */
public interface LoadCallback {
    void onSuccess();

    void onError();
}
