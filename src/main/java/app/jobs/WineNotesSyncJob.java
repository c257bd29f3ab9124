/*
 * Forwards the vintage id and review filter unchanged; the filter is an Integer, so it can be
 * null.
 */
package app.jobs;

/**
 * Syncs the reviews (notes) of the vintage's wine, see VintageReviewsSyncJob.
 */
public class WineNotesSyncJob extends VintageReviewsSyncJob {

    public WineNotesSyncJob(long vintageId, Integer reviewFilter) {
        super(vintageId, reviewFilter);
    }
}
