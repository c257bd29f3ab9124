/*
 * Pairs a text label with a double value, both fixed at construction.
 */
package app.jobs.events;

public class LabelValue {
    public final String label;
    public final double value;

    public LabelValue(String label, double value) {
        this.label = label;
        this.value = value;
    }
}
