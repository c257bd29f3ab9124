/*
 * Opens a rear-facing camera through the camera2 API, sizes the texture view to a matching preview
 * size and keeps a repeating preview request running, focused either at a fixed manual distance or
 * by continuous autofocus aimed at the host's card area. Control runs from surfaceTextureListener
 * to openCamera, then through stateCallback.onOpened, which creates the capture session;
 * onConfigured then calls startPreview, and each frame result goes to processCaptureResult. The
 * single-permit cameraLock is taken before the camera is opened and given back by the device
 * callbacks or by the open failure handlers. Every failure path posts a ReportTask with
 * scanSuccessful false, sets failureReported on scanView and, in most paths, stops scanning.
 * processCaptureResult can turn manual focus off and rebuild the request when the lens does not
 * reach the requested distance.
 */
package quavavik.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import com.torrator.android.quavavik.AutoFitTextureView;
import com.torrator.android.quavavik.QuavaVikView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import support.collections.IntArrays;
import androidx.core.content.ContextCompat;

@TargetApi(21)
public class FilterFragment extends PreviewBase {
    /**
     * Supplies the context, activity, background handler, report key and id, failure listener and
     * camera-state lock used throughout.
     */
    public QuavaVikView scanView;
    /**
     * Created with one permit in the constructor, so only one open request can be outstanding at a
     * time.
     */
    public Semaphore cameraLock;
    /**
     * Receives the chosen preview size, disconnect and error times, and the sensitivity and focus
     * distance of every frame.
     */
    public CameraState cameraState;
    /**
     * Only read by startPreview, which asks for torch mode when it is true; the constructor starts
     * it false.
     */
    public boolean flashEnabled;


    /**
     * Its cardTop and cardBottom values place the autofocus region in startPreview.
     */
    public PreviewHost host;

    /**
     * Opens the camera once the texture exists and reapplies the transform whenever the texture is
     * resized.
     */
    public final TextureView.SurfaceTextureListener surfaceTextureListener;

    /**
     * Stays null until openCamera finds a usable camera; configureTransform does nothing while it
     * is null, and onOpened sizes the texture buffer from it.
     */
    public Size previewSize;

    /**
     * Set up in the constructor and passed to CameraManager.openCamera, so its methods run on
     * scanView's background handler.
     */
    public final CameraDevice.StateCallback stateCallback;

    /**
     * The first camera in the id list that is not front-facing and has a stream configuration map.
     */
    public String cameraId;

    public AutoFitTextureView textureView;
    public CameraDevice cameraDevice;
    /**
     * The request most recently built by startPreview and submitted as the repeating request.
     */
    public CaptureRequest request;
    /**
     * Wraps the texture view's SurfaceTexture and is the single output of the capture session and
     * the target of each request.
     */
    public Surface surface;
    /**
     * Rebuilt from the preview template on every startPreview call, so settings never carry over
     * from an earlier request.
     */
    public CaptureRequest.Builder requestBuilder;
    /**
     * Set in onConfigured; startPreview only submits its request once this is non-null.
     */
    public CameraCaptureSession captureSession;
    /**
     * Sends partial and complete frame results alike to processCaptureResult.
     */
    public CameraCaptureSession.CaptureCallback captureCallback;
    /**
     * Starts true; startPreview clears it when manual focus cannot be used, and
     * processCaptureResult clears it after repeated focus mismatches.
     */
    public boolean manualFocusEnabled;
    /**
     * The lens distance sent with the manual-focus request, compared against each frame's reported
     * distance.
     */
    public Float requestedFocusDistance;
    /**
     * Counts frames whose reported focus distance differs from the requested one by more than 0.1.
     */
    public int focusErrorCount;
    /**
     * Filled in by startPreview, so reports sent before the first preview carry whatever value was
     * there before.
     */
    public ReportTask.CameraInfo cameraInfo;

    /**
     * Chooses the camera and preview size, then asks the system to open the camera asynchronously.
     * Needs the CAMERA permission; without it the scan fails at once and nothing is opened.
     */
    @SuppressLint("MissingPermission")
    public final void openCamera(int width, int height) {
        // Without the permission a failure report is posted and the listener's onFailure is
        // called, and the method returns before touching the camera service.
        if (ContextCompat.checkSelfPermission(this.scanView.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ReportTask report = new ReportTask(this.scanView, "POST", this.cameraInfo, this.scanView.reportKey, this.scanView.reportId);
            report.payload.putBoolean("scanSuccessful", false);
            report.payload.putString("error", "no camera permissions");
            this.scanView.addScanInfo(report.payload);
            report.execute(new Void[0]);
            this.scanView.failureReported = true;
            this.scanView.listener.onFailure(3);
            return;
        } else {
            (new StringBuilder()).append("C2AM setUpCameraOutputs ").append(width).append(" x ").append(height).toString();
            Activity activity = this.scanView.getActivity();
            CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);

            try {
                // Walks the cameras in list order; the break after a match keeps the first
                // suitable one.
                String[] cameraIds = manager.getCameraIdList();
                int count = cameraIds.length;

                for (int index = 0; index < count; ++index) {
                    String cameraIdList = cameraIds[index];
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraIdList);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    // LENS_FACING_FRONT is 0, so back-facing and external cameras pass, and so
                    // does a camera that reports no facing.
                    if (facing == null || facing.intValue() != 0 /* FRONT */) {
                        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        if (map != null) {
                            Size[] sizes = map.getOutputSizes(ImageFormat.JPEG);
                            // Orders sizes by area; the largest JPEG size serves only as the
                            // aspect ratio that preview sizes must match.
                            SizeComparator comparator = new SizeComparator((byte) 0);
                            Size largest = Collections.max(Arrays.asList(sizes), comparator);
                            // When the display rotation and the sensor orientation differ by a
                            // quarter turn, the view's width and height run along the sensor's
                            // height and width. For example, rotation 0 with a sensor at 90 swaps
                            // them.
                            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                            int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
                            boolean swappedDimensions = false;
                            switch (rotation) {
                                case 1: // Surface.ROTATION_90
                                case 3: // Surface.ROTATION_270
                                    if (sensorOrientation == 0 || sensorOrientation == 180) {
                                        swappedDimensions = true;
                                    }
                                    break;
                                case 0: // Surface.ROTATION_0
                                case 2: // Surface.ROTATION_180
                                    if (sensorOrientation == 90 || sensorOrientation == 270) {
                                        swappedDimensions = true;
                                    }
                                    break;
                                default:
                                    Log.e("DYS", "Display rotation is invalid: " + rotation);
                            }

                            // The display size caps the preview, swapped in step with the view
                            // size so that both sides are measured in sensor terms.
                            Point displaySize = new Point();
                            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
                            int displayWidth = displaySize.x;
                            int displayHeight = displaySize.y;
                            int rotatedPreviewWidth = width;
                            int rotatedPreviewHeight = height;
                            int maxPreviewWidth = displayWidth;
                            int maxPreviewHeight = displayHeight;
                            if (swappedDimensions) {
                                rotatedPreviewWidth = height;
                                rotatedPreviewHeight = width;
                                maxPreviewWidth = displayHeight;
                                maxPreviewHeight = displayWidth;
                            }

                            // Caps the preview at 1920x1080 whatever the display size; e.g. a
                            // swapped 2340x1080 display becomes 1920x1080.
                            if (maxPreviewWidth > 1920) {
                                maxPreviewWidth = 1920;
                            }

                            if (maxPreviewHeight > 1080) {
                                maxPreviewHeight = 1080;
                            }

                            // Example: a 1080x1920 portrait view with a sensor at 90 gives a
                            // 1920x1080 target and 1920x1080 limits. With a 4032x3024 (4:3)
                            // largest size, no 4:3 size reaches 1920 wide while staying within
                            // 1080 high, so the largest smaller 4:3 size, such as 1440x1080, is
                            // chosen.
                            this.previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, largest);
                            (new StringBuilder()).append("C2AM setUpCameraOutputs selected ").append(this.previewSize.getWidth()).append(" x ").append(this.previewSize.getHeight()).toString();
                            // Copies the chosen size into the shared camera state so that other
                            // code can read the preview dimensions.
                            CameraState state = this.cameraState;
                            Size selectedSize = this.previewSize;
                            if (selectedSize != null) {
                                state.previewHeight = selectedSize.getHeight();
                                state.previewWidth = selectedSize.getWidth();
                            }

                            int aspectWidth;
                            int aspectHeight;
                            // In portrait the view aspect is the preview size turned, e.g.
                            // 1920x1080 gives 1080:1920.
                            if (this.scanView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                aspectWidth = this.previewSize.getWidth();
                                aspectHeight = this.previewSize.getHeight();
                            } else {
                                aspectWidth = this.previewSize.getHeight();
                                aspectHeight = this.previewSize.getWidth();
                            }

                            // Makes the texture view take the preview's aspect ratio, so the image
                            // is shown without stretching.
                            this.textureView.setAspectRatio(aspectWidth, aspectHeight);
                            // Recorded only for the camera whose size was set up, and the break
                            // stops the search there.
                            this.cameraId = cameraIdList;
                            break;
                        }
                    }
                }
            } catch (CameraAccessException e) {
                Log.e("DYS", "Failed to choose camera device", e);
                this.reportCameraError("camera list access exception", e);
            } catch (NullPointerException e) {
                ReportTask report = new ReportTask(this.scanView, "POST", this.cameraInfo, this.scanView.reportKey, this.scanView.reportId);
                report.payload.putBoolean("scanSuccessful", false);
                report.payload.putString("error", "wrong api npe");
                this.scanView.addScanInfo(report.payload);
                report.execute(new Void[0]);
                this.scanView.failureReported = true;
                this.scanView.stopScanning();
            }


            // Applies the rotation and scale for the chosen preview size to the current view size
            // before the camera opens.
            this.configureTransform(width, height);
            CameraManager cameraManager = (CameraManager) this.scanView.getActivity().getSystemService(Context.CAMERA_SERVICE);

            try {
                // Waits at most 2.5 seconds for the permit; the device callbacks hand it back, or
                // the failure handlers below do.
                if (!this.cameraLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                    // Thrown as a RuntimeException so that the last handler below reports it as a
                    // camera wait timeout.
                    throw new RuntimeException("Time out waiting to lock camera opening.");
                }

                // The open completes later through stateCallback on the background handler; this
                // call only starts it.
                cameraManager.openCamera(this.cameraId, this.stateCallback, this.scanView.backgroundHandler);
            } catch (CameraAccessException e) {
                // The permit is handed back here because a rejected open is not followed by any
                // device callback.
                this.cameraLock.release();
                Log.e("DYS", "Failed to open Camera", e);
                this.reportCameraError("open camera access exception", e);
            } catch (IllegalArgumentException e) {
                this.cameraLock.release();
                // An invalid camera id ends up here; it is logged, reported and scanning stops.
                DyLog.error("IAE while trying to open camera", e);
                ReportTask report = new ReportTask(this.scanView, "POST", this.cameraInfo, this.scanView.reportKey, this.scanView.reportId);
                report.payload.putBoolean("scanSuccessful", false);
                report.payload.putString("error", "open camera illegal argument");
                this.scanView.addScanInfo(report.payload);
                report.execute(new Void[0]);
                this.scanView.failureReported = true;
                this.scanView.stopScanning();
                return;
            } catch (InterruptedException e) {
                Log.e("DYS", "Interrupted while waiting for camera", e);
                ReportTask report = new ReportTask(this.scanView, "POST", this.cameraInfo, this.scanView.reportKey, this.scanView.reportId);
                report.payload.putBoolean("scanSuccessful", false);
                report.payload.putString("error", "camera wait interrupted");
                this.scanView.addScanInfo(report.payload);
                report.execute(new Void[0]);
                this.scanView.failureReported = true;
                this.scanView.stopScanning();
                return;
            } catch (RuntimeException e) {
                Log.e("DYS", "Timeout while waiting for camera", e);
                ReportTask report = new ReportTask(this.scanView, "POST", this.cameraInfo, this.scanView.reportKey, this.scanView.reportId);
                report.payload.putBoolean("scanSuccessful", false);
                report.payload.putString("error", "camera wait timeout");
                this.scanView.addScanInfo(report.payload);
                report.execute(new Void[0]);
                this.scanView.failureReported = true;
                this.scanView.stopScanning();
                return;
            }

            QuavaVikView view = this.scanView;
            // The flag is written under the view's cameraStateLock so that readers on other
            // threads see a consistent value; it is set once the open request is made, not when
            // the device opens.
            synchronized (view.cameraStateLock) {
                view.cameraOpened = true;
            }
        }
    }

    /**
     * Builds the preview request for the open device and submits it as the repeating request. It
     * also records the camera's capabilities in a new cameraInfo and chooses manual focus or
     * autofocus. It needs cameraDevice, surface and cameraId; it is called from onConfigured and
     * again by processCaptureResult when it falls back to autofocus.
     */
    public final void startPreview() {
        try {
            this.requestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            this.requestBuilder.addTarget(this.surface);
            if (this.flashEnabled) {
                this.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            }

            // Reads the characteristics again for the chosen camera so that the request can be
            // fitted to what the device supports.
            CameraManager manager = (CameraManager) this.scanView.getActivity().getSystemService(Context.CAMERA_SERVICE);

            CameraCharacteristics characteristics = manager.getCameraCharacteristics(this.cameraId);
            Integer hardwareLevelValue = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            String hardwareLevel;
            String focusCalibration = "not_found";
            if (hardwareLevelValue == null) {
                hardwareLevel = "null";
            }
            else {
                // Maps the framework's INFO_SUPPORTED_HARDWARE_LEVEL constants to report strings;
                // values not listed become "not_found".
                switch (hardwareLevelValue.intValue()) {
                    case 0:
                        hardwareLevel = "limited";
                        break;
                    case 1:
                        hardwareLevel = "full";
                        break;
                    case 2:
                        hardwareLevel = "legacy";
                        break;
                    case 3:
                        hardwareLevel = "level_3";
                        break;
                    case 4:
                        hardwareLevel = "external";
                        break;
                    default:
                        hardwareLevel = "not_found";
                }
            }

            int[] availableCapabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            boolean supportsManualSensor = supportsManualSensor(characteristics);
            Float minimumFocusDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);

            Integer calibrationValue = characteristics.get(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION);

            // A missing calibration gives null, while an unlisted value keeps the "not_found"
            // default.
            if (calibrationValue == null) {
                focusCalibration = null;
            }

            else {
                switch (calibrationValue.intValue()) {
                    case 0:
                        focusCalibration = "uncalibrated";
                        break;
                    case 1:
                        focusCalibration = "approximate";
                        break;
                    case 2:
                        focusCalibration = "calibrated";
                }
            }

            Rect activeSensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            boolean supportsOpticalStabilization = supportsOpticalStabilization(characteristics);
            Integer maxAutofocusRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            String cameraInformation;
            // INFO_VERSION exists only from API 28, so older devices report a fixed placeholder
            // string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cameraInformation = characteristics.get(CameraCharacteristics.INFO_VERSION);
            } else {
                cameraInformation = "not_supplied_sdk_28+_only";
            }

            (new StringBuilder()).append("   hardwareLevel: ").append(hardwareLevel).append(" (").append(hardwareLevelValue).append(")").toString();
            (new StringBuilder()).append("   minimumFocusDistance: ").append(minimumFocusDistance).toString();
            (new StringBuilder()).append("   focusDistanceCalibration: ").append(focusCalibration).append(" (").append(calibrationValue).append(")").toString();
            (new StringBuilder()).append("   sensorSize: ").append(activeSensorSize).toString();
            (new StringBuilder()).append("   maxAutofocusRegions: ").append(maxAutofocusRegions).toString();
            // A new object replaces the previous camera information on every call, including the
            // autofocus rebuild.
            this.cameraInfo = new ReportTask.CameraInfo();

            this.cameraInfo.hardwareLevel = hardwareLevel;
            this.cameraInfo.availableCapabilities = availableCapabilities;
            this.cameraInfo.manualSensor = supportsManualSensor;
            this.cameraInfo.minimumFocusDistance = minimumFocusDistance;
            this.cameraInfo.focusDistanceCalibration = focusCalibration;
            this.cameraInfo.sensorSize = activeSensorSize;
            this.cameraInfo.opticalStabilization = supportsOpticalStabilization;
            this.cameraInfo.maxAutofocusRegions = maxAutofocusRegions;
            this.cameraInfo.infoVersion = cameraInformation;

            Float minimumFocusDistanceDyL = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);

            // Manual focus needs three things: a known minimum focus distance, the MANUAL_SENSOR
            // capability, and manual focus not having been turned off before.
            if (minimumFocusDistanceDyL != null && supportsManualSensor(characteristics) && this.manualFocusEnabled) {


                Float maxFocus;
                // Clamps the distance to at most 8.5 before scaling. For example, a minimum of 10
                // becomes 8.5, and with scanView 1080 wide inside a 1440-wide texture the request
                // is 8.5 × 1080 / 1440 = 6.375.
                if (minimumFocusDistanceDyL.floatValue() > 8.5F) {
                    maxFocus = 8.5F;
                } else {
                    maxFocus = minimumFocusDistanceDyL;
                }
                this.requestedFocusDistance = Float.valueOf(maxFocus * (float)this.scanView.getWidth() / (float)this.textureView.getWidth());


                // AF mode OFF is required for LENS_FOCUS_DISTANCE to be used.
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);



                this.requestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, this.requestedFocusDistance);




            } else {
                // The autofocus path clears manualFocusEnabled, so processCaptureResult stops
                // comparing focus distances.
                this.requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                this.manualFocusEnabled = false;

                Integer maxAfRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                // An autofocus region is only set when the device supports at least one.
                if (maxAfRegions != null && maxAfRegions > 0) {

                    Rect sensorRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                    int orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
                    int sensorRectWidth = sensorRect.width();
                    int sensorRectHeight = sensorRect.height();

                    (new StringBuilder()).append("orientation: ").append(orientation).append(" rect: ").append(sensorRect).toString();

                    (new StringBuilder()).append("  width: ").append(sensorRectWidth).append(" height: ").append(sensorRectHeight).toString();

                    // Gives the card's vertical centre, shifted by half the extra height of the
                    // texture over scanView, as a fraction of the texture height. For example,
                    // card 600 to 1000, texture 2000 and view 1800 give (1600 + 200) / 4000 =
                    // 0.45.
                    float percentFromBottom = (this.host.cardTop() + this.host.cardBottom() + (this.textureView.getHeight() - this.scanView.getHeight())) / (this.textureView.getHeight() * 2.0F);

                    float x = 0.0F;
                    float y = 0.0F;
                    // Places the card centre in sensor coordinates for each orientation, keeping
                    // the other axis at its middle. Example at 90: with a 4000x3000 array and
                    // 0.45, x = 1800 and y = 1500.
                    switch (orientation) {
                        case 0:
                            x = (float) sensorRectWidth / 2.0F;
                            y = percentFromBottom * sensorRectHeight;
                            break;
                        case 90:
                            x = percentFromBottom * sensorRectWidth;
                            y = (float) sensorRectHeight / 2.0F;
                            break;
                        case 180:
                            x = (float) sensorRectWidth / 2.0F;
                            y = (1.0F - percentFromBottom) * sensorRectHeight;
                            break;
                        case 270:
                            x = (1.0F - percentFromBottom) * sensorRectWidth;
                            y = (float) sensorRectHeight / 2.0F;
                            break;
                        default:
                            // Other orientations throw here; the exception is not a
                            // CameraAccessException, so it leaves this method.
                            throw new IllegalStateException();
                    }

                    (new StringBuilder()).append("Midpoint: (").append(x).append(", ").append(y).append(")").toString();

                    // A 200x200 square centred on that point, at weight 1000, which is
                    // MeteringRectangle's maximum weight.
                    MeteringRectangle afRegion = new MeteringRectangle((int) x - 100, (int) y - 100, 200, 200, 1000);
                    this.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{afRegion});
                }
            }


            // Optical stabilisation is only requested when the lens lists the ON mode.
            if (supportsOpticalStabilization(characteristics)) {
                this.requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
            }

            // The motion-tracking capability can only be read from API 28, so it stays false on
            // older devices.
            boolean supportsMotionTracking = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                if (capabilities != null) {
                    supportsMotionTracking = IntArrays.toList(capabilities).contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MOTION_TRACKING);
                }
            }

            if (supportsMotionTracking && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.requestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_MOTION_TRACKING);
            }

            // Auto exposure and auto white balance are set on every path, whichever focus mode was
            // chosen.
            this.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            this.requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);

            this.request = this.requestBuilder.build();
            CameraCaptureSession session = this.captureSession;
            // Before onConfigured has stored a session, the request is built but not submitted.
            if (session != null) {
                session.setRepeatingRequest(this.request, this.captureCallback, this.scanView.backgroundHandler);
            }
        } catch (CameraAccessException e) {
            Log.e("DYS", "Failed to set capture request", e);
            this.reportCameraError("set capture request access exception", e);
        }
    }

    /**
     * Creates the callbacks that drive the open–configure–preview sequence and stores the
     * collaborators. Manual focus starts enabled and the flash starts off.
     */
    public FilterFragment(PreviewHost host, AutoFitTextureView textureView, CameraState cameraState, QuavaVikView scanView) {
        cameraLock = new Semaphore(1);
        this.flashEnabled = false;

        surfaceTextureListener = new TextureView.SurfaceTextureListener() {
            // Opening starts here, so the camera is never opened before the texture it draws into
            // exists.
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                openCamera(width, height);
            }

            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                configureTransform(width, height);
            }

            // Returning true lets the TextureView release the SurfaceTexture itself.
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                return true;
            }

            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        };

        stateCallback = new CameraDevice.StateCallback() {
            // Hands back the permit taken in openCamera, then creates a capture session whose only
            // output is the texture surface. Its buffer is sized to previewSize, which openCamera
            // must already have chosen.
            public void onOpened(CameraDevice cameraDevice) {
                cameraLock.release();
                FilterFragment.this.cameraDevice = cameraDevice;

                try {
                    SurfaceTexture texture = FilterFragment.this.textureView.getSurfaceTexture();
                    texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                    Surface surface = FilterFragment.this.surface = new Surface(texture);

                    List<Surface> outputs = Arrays.asList(surface);
                    CameraCaptureSession.StateCallback callback = new CameraCaptureSession.StateCallback() {
                        public void onConfigured(CameraCaptureSession session) {
                            // If onDisconnected or onError cleared the device before configuration
                            // finished, the preview is not started.
                            if (FilterFragment.this.cameraDevice == null) {
                                return;
                            } else {
                                captureSession = session;
                                startPreview();
                            }
                        }

                        // A session that cannot be configured is reported as "camera config
                        // failed" and scanning stops.
                        public void onConfigureFailed(CameraCaptureSession session) {
                            Log.e("DYS", "Configure failed");
                            QuavaVikView view = FilterFragment.this.scanView;
                            ReportTask report = new ReportTask(view, "POST", cameraInfo, view.reportKey, view.reportId);
                            report.payload.putBoolean("scanSuccessful", false);
                            report.payload.putString("error", "camera config failed");
                            FilterFragment.this.scanView.addScanInfo(report.payload);
                            report.execute(new Void[0]);
                            QuavaVikView failedView = FilterFragment.this.scanView;
                            failedView.failureReported = true;
                            failedView.stopScanning();
                        }
                    };

                    // Passing a null handler leaves the session callbacks to the framework's
                    // default thread choice.
                    FilterFragment.this.cameraDevice.createCaptureSession(outputs, callback, null);
                } catch (CameraAccessException e) {
                    Log.e("DYS", "Failed to create capture session", e);
                    reportCameraError("create capture session access exception", e);
                } catch (IllegalStateException e) {
                    Log.e("DYS", "Camera was already closed", e);
                    QuavaVikView view = FilterFragment.this.scanView;
                    ReportTask report = new ReportTask(view, "POST", cameraInfo, view.reportKey, view.reportId);
                    report.payload.putBoolean("scanSuccessful", false);
                    report.payload.putString("error", "camera already closed");
                    view.addScanInfo(report.payload);
                    report.execute(new Void[0]);
                    QuavaVikView failedView = FilterFragment.this.scanView;
                    failedView.failureReported = true;
                    failedView.stopScanning();
                }

            }

            // Records when the camera was lost, hands back the permit and closes the device.
            // Clearing the field stops a later onConfigured from starting the preview.
            public void onDisconnected(CameraDevice cameraDevice) {
                CameraState state = FilterFragment.this.cameraState;
                state.disconnectedTime = state.elapsedTime();
                cameraLock.release();
                cameraDevice.close();
                FilterFragment.this.cameraDevice = null;
            }

            // Same clean-up as a disconnect, with the error time recorded and scanning stopped as
            // well.
            public void onError(CameraDevice cameraDevice, int error) {
                CameraState state = FilterFragment.this.cameraState;
                state.errorTime = state.elapsedTime();
                cameraLock.release();
                cameraDevice.close();
                FilterFragment.this.cameraDevice = null;
                FilterFragment.this.scanView.stopScanning();
            }
        };

        // Partial results also reach processCaptureResult, so a single frame can be counted more
        // than once.
        captureCallback = new CameraCaptureSession.CaptureCallback() {
            public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
                FilterFragment.processCaptureResult(FilterFragment.this, partialResult);
            }

            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                FilterFragment.processCaptureResult(FilterFragment.this, result);
            }
        };


        this.host = host;

        this.manualFocusEnabled = true;
        this.requestedFocusDistance = null;
        this.focusErrorCount = 0;
        this.textureView = textureView;
        this.scanView = scanView;

        this.cameraState = cameraState;
    }

    /**
     * Keeps the sizes within the limits whose height equals width × h / w in integer arithmetic.
     * It returns the smallest of those at least the target size, otherwise the largest smaller
     * one, otherwise choices[0] without any check. For 4032x3024, 1440x1080 passes (1440 × 3024 /
     * 4032 = 1080) but 1920x1080 fails (1440 ≠ 1080). An empty array throws.
     */
    public static Size chooseOptimalSize(Size[] choices, int width, int height, int maxWidth, int maxHeight, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();

        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight && option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= width && option.getHeight() >= height) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }

        if (bigEnough.size() > 0) {
            Object smallest = Collections.min(bigEnough, new SizeComparator((byte) 0));
            return (Size) smallest;
        } else if (notBigEnough.size() > 0) {
            Object biggest = Collections.max(notBigEnough, new SizeComparator((byte) 0));
            return (Size) biggest;
        } else {
            Log.e("DYS", "Couldn't find any suitable preview size");
            return choices[0];
        }
    }

    /**
     * Copies sensitivity and focus distance into cameraState for every result. With manual focus
     * on, a frame counts as a miss when the reported distance differs from the requested one by
     * more than 0.1. For example, 6.375 requested and 5.0 reported is a miss; the fourth miss
     * makes the count 4 and switches to autofocus.
     */
    public static void processCaptureResult(FilterFragment fragment, CaptureResult result) {
        Integer sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY);

        fragment.cameraState.sensorSensitivity = sensitivity;


        Float focusDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);

        fragment.cameraState.focusDistance = focusDistance;


        if (fragment.manualFocusEnabled) {
            Float requested = fragment.requestedFocusDistance;
            if (requested != null) {
                if (focusDistance != null) {
                    if (Math.abs(requested.floatValue() - focusDistance.floatValue()) > 0.1F) {
                        (new StringBuilder()).append("Focus distance requested was ").append(fragment.requestedFocusDistance).append(" but camera used ").append(focusDistance).toString();

                        if (++fragment.focusErrorCount > 3) {

                            DyLog.warn("Camera claims to support manual focus but failed to execute; switching to autofocus");
                            fragment.manualFocusEnabled = false;
                            fragment.cameraInfo.manualFocusFailed = true;

                            try {
                                // The repeating request is stopped first, and startPreview then
                                // rebuilds it; manualFocusEnabled is now false, so the rebuilt
                                // request takes the autofocus path.
                                fragment.captureSession.stopRepeating();
                                fragment.startPreview();
                            } catch (CameraAccessException e) {
                                Log.e("DYS", "Failed to reset capture request", e);
                                fragment.reportCameraError("stop repeating access exception", e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the lens lists the optical stabilisation ON mode; missing data counts as
     * unsupported.
     */
    public static boolean supportsOpticalStabilization(CameraCharacteristics characteristics) {
        boolean supported = false;
        int[] modes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        if (modes != null) {
            supported = IntArrays.toList(modes).contains(CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_ON);
        }

        return supported;
    }

    /**
     * True only when the capabilities include MANUAL_SENSOR; missing data counts as unsupported.
     */
    public static boolean supportsManualSensor(CameraCharacteristics characteristics) {
        boolean supported = false;
        int[] modes = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if (modes != null) {
            supported = IntArrays.toList(modes).contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR);
        }

        return supported;
    }

    /**
     * Shared failure report for CameraAccessException: adds the exception's reason code to the
     * payload, posts it, marks the failure and stops scanning.
     */
    public final void reportCameraError(String err, CameraAccessException exc) {
        ReportTask report = new ReportTask(scanView, "POST", cameraInfo, scanView.reportKey, scanView.reportId);
        report.payload.putBoolean("scanSuccessful", false);
        report.payload.putString("error", err);
        int reason = exc.getReason();

        report.payload.putInt("androidCameraAccessExceptionReason", reason);
        scanView.addScanInfo(report.payload);
        report.execute(new Void[0]);
        scanView.failureReported = true;
        scanView.stopScanning();
    }

    /**
     * Fits the preview buffer to the view according to display rotation. It does nothing until the
     * texture view, previewSize and the activity are all present.
     */
    public final void configureTransform(int viewWidth, int viewHeight) {
        (new StringBuilder()).append("C2AM configureTransform ").append(viewWidth).append(" x ").append(viewHeight).toString();

        Activity activity = this.scanView.getActivity();
        if (this.textureView != null && this.previewSize != null && activity != null) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            Matrix matrix = new Matrix();
            RectF viewRect = new RectF(0.0F, 0.0F, (float) viewWidth, (float) viewHeight);
            // The buffer rectangle uses the preview's height as width because the sensor's frame
            // is turned relative to the view.
            RectF bufferRect = new RectF(0.0F, 0.0F, (float) this.previewSize.getHeight(), (float) this.previewSize.getWidth());
            float centerX = viewRect.centerX();
            float centerY = viewRect.centerY();
            // At 90 or 270 the view is mapped onto the buffer and scaled to cover it, then rotated
            // by 90 × (rotation − 2): rotation 1 gives −90 and rotation 3 gives 90. For example, a
            // 1920x1080 view with a 1920x1080 preview gets scale max(1080/1080, 1920/1920) = 1.
            if (1 == rotation || 3 == rotation) {
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
                float scale = Math.max((float) viewHeight / (float) this.previewSize.getHeight(), (float) viewWidth / (float) this.previewSize.getWidth());
                matrix.postScale(scale, scale, centerX, centerY);
                matrix.postRotate((float) (90 * (rotation - 2)), centerX, centerY);
            } else if (2 == rotation) {
                matrix.postRotate(180.0F, centerX, centerY);
            }

            this.textureView.setTransform(matrix);
        }

    }

    /**
     * Orders sizes by pixel area; the product is computed in long so large sizes cannot overflow
     * int, and signum keeps the result to −1, 0 or 1.
     */
    public static final class SizeComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            Size size = (Size) o1;
            Size rhs = (Size) o2;
            return Long.signum((long)size.getWidth() * (long)size.getHeight() - (long)rhs.getWidth() * (long)rhs.getHeight());
        }

        public SizeComparator(byte unused) {

        }
    }
}
