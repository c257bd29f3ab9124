/*
 * Contract for a view that can refresh, take an image file, switch loading on or off, show an
 * error, report whether it is empty, and expose a CameraPreviewState.
 */
package d.v.callbacks;

import java.io.File;

import cameraengine.preview.CameraPreviewState;

public interface ViewController {
    void refresh ();

    void setImageFile (File imageFile);

    void setLoading (boolean loading);

    CameraPreviewState getDataSource();

    void showError ();

    boolean isEmpty ();
}
