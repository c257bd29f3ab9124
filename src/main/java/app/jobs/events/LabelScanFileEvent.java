/*
 * Immutable pair of the picture file and its source flag, both fixed when the event is made.
 */
package app.jobs.events;

import java.io.File;

/**
 * Posted with the picture file of a label scan; fromCamera tells its source.
 */
public class LabelScanFileEvent {
    public final File file;
    public final boolean fromCamera;

    public LabelScanFileEvent(File file, boolean fromCamera) {
        this.file = file;
        this.fromCamera = fromCamera;
    }
}
