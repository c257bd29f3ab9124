/*
 * Pairs a ProgressTracker listener with the view that shows an upload's done fraction; the view is
 * fixed at construction and never replaced.
 */
package app.ui.upload;

import app.checkout.util.ProgressTracker;

/**
 * Shows how far an upload got on its view, as a fraction from 0 to 1.
 */
public class UploadProgress implements ProgressTracker.Listener {

    /** A view that shows a fraction of work done. */
    public interface ProgressView {
        void setProgress(float fraction);
    }

    public final ProgressView view;

    public UploadProgress(ProgressView view) {
        this.view = view;
    }
}
