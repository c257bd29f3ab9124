/*
 * The app's card scanner: the card detector. The model that finds cards does not run here; the engine only keeps its options.
 */
package quavavik.camera;

public class ScanEngine {
    /**
     * Public and mutable, and null until a caller assigns one.
     */
    public ScanOptions options;
}
