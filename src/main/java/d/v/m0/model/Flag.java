/*
 * Holds one public boolean, set at construction and changeable afterward.
 */
package d.v.m0.model;

public class Flag {
    public boolean enabled;

    public Flag(boolean aEnabled) {
        enabled = aEnabled;
    }
}
