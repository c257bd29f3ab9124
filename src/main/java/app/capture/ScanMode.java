/*
 * The three capture modes that ScanSaver branches on; only QUICK_COMPARE and SINGLE save a record.
 */
package app.capture;

public enum ScanMode {
    QUICK_COMPARE, WINE_LIST, SINGLE
}
