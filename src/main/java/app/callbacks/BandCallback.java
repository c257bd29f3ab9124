/*
 * Implementers override onSuccess and onError. onLoaded forwards its arguments unchanged, so both
 * names reach the same code.
 */
package app.callbacks;

/**
 * Told when a band has loaded its data (with what it loaded) or failed to.
 */
public interface BandCallback {
    void onSuccess(Object... params);

    void onError();

    /** The same as onSuccess; some bands report their result under this name. */
    default void onLoaded(Object... params) {
        onSuccess(params);
    }
}
