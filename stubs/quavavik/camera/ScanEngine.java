/*
 * Stand-in for the card scanning SDK (a renamed outside SDK that no registry serves): the card detector. The model that finds cards does not run here; the engine only keeps its options.
 */
package quavavik.camera;

public class ScanEngine {
    public ScanOptions options;
}
