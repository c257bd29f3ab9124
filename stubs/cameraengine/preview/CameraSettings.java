/*
 * Stand-in for the camera engine's settings interface (a renamed camera app engine that no
 * registry serves). The app implements it (app.capture.CameraAppInterface) to tell the engine its
 * settings and to receive what the engine captures. Only the members that the app implements.
 */
package cameraengine.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.util.Pair;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import cameraengine.controller.CameraData;
import cameraengine.controller.PhotoData;

public interface CameraSettings {

    /** What a capture produces. */
    enum ResultType {
        PHOTO,
        VIDEO
    }

    /** Which focus area a request is about. */
    enum FocusArea {
        FOCUS,
        METERING
    }

    /** Where a capture was written. */
    enum OutputTarget {
        FILE,
        URI
    }

    /** Which raw format the app wants besides the JPEG. */
    enum RawPreference {
        RAWPREF_JPEG_ONLY,
        RAWPREF_JPEG_DNG
    }

    /** Settings of one capture. */
    class CaptureSettings {
        public long time;
    }

    Context getContext();
    boolean isEnabledNow();
    Pair<Integer, Integer> getFocusAreas(FocusArea type);
    void clearExposureTime();
    void clearColorEffect();
    void clearSceneMode();
    void onStart();
    void setSceneMode(String sceneMode);
    void setStoredSetting(String value, boolean raw);
    void setAutoFocusLock(boolean focus, boolean async);
    boolean isSupported();
    void setColorEffect(String colorEffect);
    Uri getOutputUriForPath(String path);
    void resetExposureTime();
    String getLastFileName();
    boolean isTouchCaptureSingle();
    boolean isDisplayRotated();
    boolean isVideoRecording();
    double getZoomRatioLimit();
    CaptureSettings newSettings();
    void onSaved(OutputTarget type, Uri uri, String prefix);
    double getAspectRatio();
    File getOutputFile(String prefix);
    void releaseCamera();
    long getTimeLimit();
    String getWhiteBalance();
    void setExposureTimeNanos(long nanos);
    void setWhiteBalance(String iso);
    String getColorEffect();
    String getDefaultMode();
    boolean isMirrored();
    void setExposureTime(int value);
    int getBurstCount();
    boolean isAutoFocus();
    void setFlashMode(String flash_value);
    void setOutputSize(int width, int height);
    String getRepeatCount();
    void drawOverlay(Canvas canvas);
    String getFilePrefix();
    long getMaxVideoSize();
    String getAudioSourceName();
    void resetCameraState();
    float getExposureCompensationValue(boolean bool);
    void onStop();
    int getZoomStep();
    boolean isShutterSoundEnabled();
    int getCameraState();
    Uri getOutputUriForName(String suggestedTitle) throws IOException;
    boolean isSaveLocation();
    Location getLastLocation();
    void onPause();
    boolean saveMulti(List<PhotoData> list, Date timestamp);
    void onCameraError();
    String getDefaultZoom();
    OutputTarget getCurrentFocus();
    void setRotation(int rotation);
    Uri getOutputUri();
    boolean isLocked();
    long getVideoMaxDuration();
    boolean isHdrEnabled();
    void onVideoSaved(OutputTarget type, Uri uri, String prefix);
    CameraData.PhotoOutput getPhotoOutput();
    boolean isFastMode();
    String getLastSavedName();
    void onPreviewStopped();
    boolean isSizeSupported(int width, int height);
    float getExposureCompensation();
    void onPreviewReady();
    void setIso(String iso_value);
    void onVideoStart();
    void onCleared();
    void onDestroy();
    void onRelease();
    String getOrientationLabel();
    float getDisplayRotation();
    boolean isAutoExposure();
    boolean isPhotoFocused();
    void setShutterSpeed(long shutterSpeed);
    boolean isFlashAvailable();
    boolean isFaceDetection();
    void resumePreview();
    void setDelay(int delay);
    void setVideoMode(boolean is_video);
    boolean isZoomSupported();
    int getExposureSteps();
    void onResume();
    boolean isOverlayShown();
    void setFocusDistance(float distance, boolean repeating);
    String getPreviewSize();
    float getFocusDistanceMax();
    boolean saveBurst(List<byte[]> jpegData, Date timestamp);
    String getIso();
    int getFrameCount();
    String getAudioDefault();
    void onRecordStop(boolean success);
    void onPhotoSaved(OutputTarget type, Uri uri, String prefix);
    int getMaxBurstSize();
    void setListener(CameraEventListener listener);
    boolean isTouchCaptureDouble();
    void clearWhiteBalance();
    boolean isFocusLocked();
    boolean isFocusPaused();
    String getDefaultValue();
    void setShowGrid(boolean show_grid);
    String getFlashMode();
    void setCameraPref(String key);
    void setThumbnailSize(int width, int height);
    void setCameraId(int id);
    int getCameraId();
    void onTouch(MotionEvent e);
    float getFocusLengthValue();
    void setOverlayListener(CameraEventListener listener);
    void setZoomFactor(int factor);
    void setPictureSize(int width, int height);
    boolean isVideoSnapshot();
    CameraSettings.ResultType getResultType();
    boolean isPreviewRunning();
    boolean isRecording();
    boolean isSilent();
    String getVideoSizeString();
    boolean saveRaw(PhotoData current, Date timestamp);
    boolean isCamera2Enabled();
    RawPreference getRawPreference();
    boolean isTakingPicture();
    String getStoredSetting(boolean is_photo);
    void clearIso();
    String getOutputFormatDefault();
    void resetFocus();
    String getSceneMode();
    long getElapsedTime();
    boolean isNightMode();
    boolean isSupportedPreview();
    void restartPreview();
    int getZoomFactor();
    boolean savePhotoAsync(final byte[] data, final Date timestamp);
    int getJpegQuality();
    int getExposureCompensationStep();
    boolean isRequireLocation();
}
