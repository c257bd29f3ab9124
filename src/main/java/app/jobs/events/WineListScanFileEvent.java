/*
 * Immutable message; both values are set once in the constructor, and the file is stored as given
 * without checking that it exists.
 */
package app.jobs.events;

import java.io.File;

/**
 * Posted with the picture file of a wine list scan; fromCamera tells its source.
 */
public class WineListScanFileEvent {
    public final File file;
    public final boolean fromCamera;

    public WineListScanFileEvent(File file, boolean fromCamera) {
        this.file = file;
        this.fromCamera = fromCamera;
    }
}
