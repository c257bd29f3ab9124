/*
 * Unchecked exception with no message; BaseRequest's cache failure handling checks this type.
 */
package analytics.error;

public class NotFoundException extends RuntimeException {
}
