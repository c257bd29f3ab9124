/*
 * Stand-in for the card scanning SDK (a renamed outside SDK that no registry serves): a side of the card frame where the detector saw an edge (0 top, 1 right, 2 bottom, 3 left).
 */
package card.scan.camera.frame;

public class DetectedBorder {
    private final int side;

    public DetectedBorder(int side) {
        this.side = side;
    }

    public int getSide() {
        return side;
    }
}
