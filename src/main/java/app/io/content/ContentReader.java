package app.io.content;

import app.io.stream.StreamOpener;

/**
 * Reads the content behind a content Uri for the file transfer tasks; the reading is StreamOpener's.
 */
public class ContentReader extends StreamOpener {
}
