/*
 * Frequency levels, each with a text label and an integer weight.
 */
package market.settings;

public enum FrequencyLevel {
    PREFERRED("preferred", 7),  // Highest weight
    OFTEN("often", 4),
    SOMETIMES("sometimes", 2),
    RARELY("rarely", 1),
    NEVER("never", 0);

    public final String label;
    /**
     * Weights fall from 7 to 0, and NEVER contributes nothing.
     */
    public final int weight;

    FrequencyLevel(String label, int weight) {
        this.label = label;
        this.weight = weight;
    }
}
