package d.v.callbacks;

/**
 * Reports success, a request to retry, or a failure.
 */
public interface SuccessListener {
    public void onSuccess ();

    public void onRetry ();
    /** The attempt failed for good (the sign-in screens report it). */
    default void onFailure() {}
}
