/*
 * Wraps a Throwable in a public field that can be reassigned.
 */
package app.jobs.events;

public class ErrorHolder {

    public Throwable error;

    public ErrorHolder(Throwable error) {
        this.error = error;
    }
}
