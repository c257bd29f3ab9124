/*
 * The app's card scanner: the state of the scanning camera, shared by the scanner's views.
 */
package quavavik.camera;

import android.os.SystemClock;

public class CameraState {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final CameraState INSTANCE = new CameraState();

    /**
     * Taken from elapsedRealtime when the instance is built, so later elapsed times are not
     * affected by changes to the wall clock.
     */
    public final long startTime = SystemClock.elapsedRealtime();
    public int previewWidth;
    public int previewHeight;
    public long errorTime;
    public long disconnectedTime;
    public Integer sensorSensitivity;
    public Float focusDistance;
    /** When the card's four sides were first seen together, or null. */
    public Long fullDetection;

    public static CameraState getInstance() {
        return INSTANCE;
    }

    /** Milliseconds since the scanner started. */
    public long elapsedTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * Returns the current elapsedTime boxed as a Long, in the form fullDetection stores.
     */
    public Long createFullDetection() {
        return elapsedTime();
    }
}
