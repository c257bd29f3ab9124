/*
 * Event carrying the server id of an uploaded menu scan, posted by MenuImageUploadJob.
 */
package app.jobs;

public class MenuScanIdHolder {
    public int scanId;

    public MenuScanIdHolder(int scanId) {
        this.scanId = scanId;
    }
}
