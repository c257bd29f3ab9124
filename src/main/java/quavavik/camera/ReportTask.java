/*
 * The app's card scanner: the report of a scan. There is no report server here: the report stays in the view's scan information.
 */
package quavavik.camera;

import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;

import com.torrator.android.quavavik.QuavaVikView;

public class ReportTask extends AsyncTask<Void, Void, Bundle> {

    /** What the camera told of itself. */
    public static class CameraInfo {
        public String hardwareLevel;
        public int[] availableCapabilities;
        public boolean manualSensor;
        public Float minimumFocusDistance;
        public String focusDistanceCalibration;
        public Rect sensorSize;
        public boolean opticalStabilization;
        public Integer maxAutofocusRegions;
        public String infoVersion;
        public boolean manualFocusFailed;
    }

    public final QuavaVikView view;
    public final String method;
    public final CameraInfo cameraInfo;
    /**
     * Filled with key and id in the constructor; doInBackground returns this same bundle.
     */
    public final Bundle payload = new Bundle();

    public ReportTask(QuavaVikView view, String method, CameraInfo cameraInfo, String key, String id) {
        this.view = view;
        this.method = method;
        this.cameraInfo = cameraInfo;
        // Stored under the literal keys "key" and "id", which anything reading the bundle has to
        // use.
        payload.putString("key", key);
        payload.putString("id", id);
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        // No work happens off the main thread: the result is the bundle built in the constructor,
        // and AsyncTask passes it on to onPostExecute.
        return payload;
    }
}
