package analytics.error;

/**
 * Checked exception that replaces IOException network failures through buildError.
 */
public class AnalyticsException extends Exception {

    /**
     * Initializes AnalyticsException with the given message.
     * @param message detail message of the exception
     */
    public AnalyticsException(String message) {
        super(message);
    }

}
