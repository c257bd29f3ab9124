/*
 * Wraps one value handed to the constructor and gives it back unchanged through a final public
 * field.
 */
package d.a.a.b.b;

/**
 * The configuration that the case screens are shown with.
 */
public class c {
    public final d.a.a.b.a.b a;

    public c(d.a.a.b.a.b configuration) {
        this.a = configuration;
    }
}
