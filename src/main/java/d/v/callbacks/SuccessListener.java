package d.v.callbacks;

/**
 * Reports either success or a request to retry.
 */
public interface SuccessListener {
    public void onSuccess ();

    public void onRetry ();
}
