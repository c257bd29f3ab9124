/*
 * Checked exception whose message names the vintage id; a null id prints as null.
 */
package app.errors;

/**
 * Thrown when a vintage lacks the data (such as a price) that a view needs.
 */
public class DataException extends Exception {

    public DataException(Long vintageId) {
        super("Missing data for vintage " + vintageId);
    }
}
