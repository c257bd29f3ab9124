/*
 * Stand-in for the camera engine's preview (a renamed camera app engine that no registry serves).
 * The camera is a device that this build does not drive: the preview shows an empty surface in its
 * parent, offers no flash and no picture sizes, a tap only marks the focus frame (focus fails, as
 * there is no lens), and a picture request reports a camera error to the app's settings.
 */
package cameraengine.preview;

import android.hardware.SensorEvent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cameraengine.controller.CameraData;

public class CameraPreviewState {

    /** The cameras of the device: there are none here. */
    public static class CameraInfos {
        public static final int FACING_BACK = 0;
        public static final int FACING_FRONT = 1;

        public int getCount() {
            return 0;
        }

        public int getFacing(int cameraId) {
            return FACING_BACK;
        }
    }

    public final CameraInfos cameraInfos = new CameraInfos();
    public int cameraId;
    public final CameraSettings settings;
    public final View surface;

    public final List<String> supportedFlashModes = new ArrayList<>();
    public boolean shutterSoundSupported;

    public boolean hasFocusArea;
    public int focusX;
    public int focusY;

    private String flashMode = "flash_off";
    private boolean previewing;
    private boolean sizeChanged;
    private boolean focusRequested;
    private boolean focusFailed;
    private long focusTime = -1;
    private float[] gravity;
    private float[] geomagnetic;

    public CameraPreviewState(CameraSettings settings, ViewGroup parent) {
        this.settings = settings;
        this.surface = new View(parent.getContext());
        parent.addView(surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onAccelerometerChanged(SensorEvent event) {
        gravity = event.values.clone();
    }

    public void onMagneticChanged(SensorEvent event) {
        geomagnetic = event.values.clone();
    }

    public boolean isFlashSupported() {
        return !supportedFlashModes.isEmpty();
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public String getFocusMode() {
        return "focus_mode_auto";
    }

    public List<CameraData.CameraSize> getPictureSizes(boolean video) {
        return new ArrayList<>();
    }

    public void startPreview() {
        previewing = true;
    }

    public void pausePreview(boolean stop) {
        previewing = false;
    }

    public void restartPreview() {
        previewing = true;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void resetState() {
        hasFocusArea = false;
        focusFailed = false;
        focusTime = -1;
        focusRequested = false;
    }

    public void setSizeChanged(boolean sizeChanged) {
        this.sizeChanged = sizeChanged;
    }

    public void setFocusRequested(boolean focusRequested) {
        this.focusRequested = focusRequested;
    }

    /** Marks the focus frame where the user tapped; without a lens the focus fails. */
    public void focusOnTouch(MotionEvent event) {
        hasFocusArea = true;
        focusX = (int) event.getX();
        focusY = (int) event.getY();
        focusFailed = true;
        focusTime = SystemClock.uptimeMillis();
        surface.invalidate();
    }

    public boolean isFocusing() {
        return false;
    }

    public boolean isFocusSuccess() {
        return false;
    }

    public boolean isFocusFailed() {
        return focusFailed;
    }

    /** Milliseconds since the last focus, or -1 without one. */
    public long getFocusFrameTime() {
        return focusTime < 0 ? -1 : SystemClock.uptimeMillis() - focusTime;
    }

    public void selectCamera(int cameraId) {
        this.cameraId = cameraId;
        restartPreview();
    }

    /** Stops the preview for good. */
    public void finish(boolean stopPreview, boolean releaseCamera) {
        previewing = false;
    }

    /** Stops a running video capture; without a camera none runs, so the preview only stops. */
    public void stopCapture(boolean stopPreview, boolean releaseCamera) {
        previewing = false;
    }

    /** There is no camera to take a picture with: the app is told of a camera error. */
    public void takePicture(boolean photoSnapshot, boolean continuous) {
        settings.onCameraError();
    }
}
