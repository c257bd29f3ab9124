/*
 * Wraps one string, fixed at construction; a null string is stored as given.
 */
package app.jobs.events;

public class StringHolder {

    public final String text;

    public StringHolder(final String text) {
        this.text = text;
    }
}
