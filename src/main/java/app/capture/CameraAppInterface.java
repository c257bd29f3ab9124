/*
 * Adapts the camera engine's settings interface to this app by keeping most camera choices in the
 * default shared preferences, some under fixed key names and others under keys built by
 * CameraPrefKeys from the current cameraId, while many other members return fixed values. The
 * constructor either restores camera id, zoom and focus distance from saved state or writes a
 * device-dependent picture size. applyMode then resizes the picture when entering or leaving
 * WINE_LIST and restarts the preview through the controller's data source. drawOverlay paints an
 * animated focus bracket with the overlay's shared Paint, and savePhotoAsync writes captured bytes
 * to a file on a worker thread before handing the file back to the controller on the UI thread.
 */
package app.capture;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Mode;

import d.v.callbacks.ViewController;
import app.vintage.FeatureFlag;
import app.vintage.PhotoStorage;
import app.vintage.RemoteConfigManager;
import app.wine.filter.CameraPrefKeys;

import cameraengine.controller.CameraData;
import cameraengine.controller.PhotoData;
import cameraengine.preview.CameraEventListener;
import cameraengine.preview.CameraPreviewState;
import cameraengine.preview.CameraSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import soltator.web.app.R;

public class CameraAppInterface implements CameraSettings {
	// HTC models that use an 800x600 picture size instead of 640x480
	public static final List<String> SPECIAL_MODELS = Arrays.asList("HTC One M9", "HTC_M9u", "0PJA2", "0PJA10", "HTC6535LVW");

	/**
	 * Serves as the Context for every preference read and write and as the thread target for
	 * runOnUiThread in savePhotoAsync.
	 */
	public FragmentActivity activity;

	public final ViewController controller;

	/**
	 * Set by applyMode and read later on the worker thread in savePhotoAsync, so the mode captured
	 * for a save is whatever was current when that thread ran.
	 */
	public ScanMode mode;
	/**
	 * Supplies the Paint, Context and host controller that drawOverlay uses; the Paint is shared,
	 * so drawOverlay resets its style after drawing.
	 */
	public final BubblePaint overlay;

	/**
	 * Selects the per-camera preference keys used for flash mode, picture size, stored settings
	 * and the camera preference, so changing it redirects all of those reads and writes.
	 */
	public int cameraId = 0;

	/**
	 * Restored from the "zoom_factor" and "focus_distance" bundle keys when the activity is
	 * recreated; zoomFactor is otherwise changed only through setZoomFactor.
	 */
	public int zoomFactor = 0;
	public float focusDistance = 0;

	/**
	 * The overlay is built before the saved-state check, so it exists in both branches.
	 */
	public CameraAppInterface(FragmentActivity activity, Bundle savedInstanceState, ViewController controller) {
		this.controller = controller;
		this.activity = activity;
		this.overlay = new BubblePaint(activity, controller);
		// On recreation the three values are read back and no picture size is written; defaults of
		// 0 apply to any missing key.
		if (savedInstanceState != null) {
			this.cameraId = savedInstanceState.getInt("cameraId", 0);
			this.zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
			this.focusDistance = savedInstanceState.getFloat("focus_distance", 0.0f);
		} else {
			// On a fresh start cameraId is still 0, so the picture size lands under camera 0's
			// key.
			String brand = Build.BRAND;
			String model = Build.MODEL;

			// Listed HTC models and the Sony G8441 get 800x600; every other device gets 640x480.
			if ( ("htc".equals(brand) && SPECIAL_MODELS.contains(model)) || ("Sony".equals(brand) && "G8441".equals(model)) ) {
				setPictureSize(800, 600);
			} else {
				setPictureSize(640, 480);
			}
		}
	}

	/**
	 * The previous mode is kept so a switch out of WINE_LIST can be told apart from a switch
	 * between two other modes, which only updates the field.
	 */
	public void applyMode(ScanMode scanMode) {
		ScanMode previous = mode;
		mode = scanMode;
		CameraPreviewState state = this.controller.getDataSource();
		// Leaving WINE_LIST puts back the device default size, then restarts the preview and flags
		// the size change while clearing any focus request.
		if (!ScanMode.WINE_LIST.equals(scanMode) && ScanMode.WINE_LIST.equals(previous) ) {
			String brand = Build.BRAND;
			String model = Build.MODEL;

			if ("htc".equals(brand) && SPECIAL_MODELS.contains(model)) {
				setPictureSize(800, 600);
			} else {
				setPictureSize(640, 480);
			}
			state.restartPreview();
			state.setSizeChanged(true);
			state.setFocusRequested(false);
		} else if (ScanMode.WINE_LIST.equals(scanMode)) {
			// May return null, in which case the device default size is kept.
			List<CameraData.CameraSize> sizes = state.getPictureSizes(false);
			CameraData.CameraSize bestSize;
			String brand = Build.BRAND;
			String model = Build.MODEL;

			if ("htc".equals(brand) && SPECIAL_MODELS.contains(model)) {
				bestSize = new CameraData.CameraSize(800, 600);
			} else {
				bestSize = new CameraData.CameraSize(640, 480);
			}
			// pick the largest 4:3 picture size
			if (sizes != null) {
				for (CameraData.CameraSize size : sizes) {
					final double ratio = ((double)size.width) / size.height;
					// The exact ratio check works because both sides are correctly rounded
					// quotients of the same fraction: 4032x3024 gives the same double as 4.0/3.0
					// and, being wider than 640, replaces the default, while 1920x1080 (about
					// 1.78) is skipped.
					if (ratio == 4.0d / 3.0d && size.width > bestSize.width) {
						bestSize = size;
					}
				}
			}
			// The chosen size is stored before the preview restarts so the restarted preview can
			// pick it up.
			setPictureSize(bestSize.width, bestSize.height);
			state.restartPreview();
			state.setSizeChanged(true);
			state.setFocusRequested(false);
		}
	}

	@Override
	public Context getContext() {
		return this.activity;
	}

	@Override
	public boolean isEnabledNow() {
		return false;
	}

	@Override
	public Pair<Integer, Integer> getFocusAreas(FocusArea type) {
		return null;
	}

	@Override
	public void clearExposureTime() {
		// Both this method and resetExposureTime delete the same key, so after either call the
		// stored exposure time is gone.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_exposure_time");
        editor.apply();
	}

	@Override
	public void clearColorEffect() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_color_effect");
        editor.apply();
	}

	@Override
	public void clearSceneMode() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_scene_mode");
        editor.apply();
	}

	@Override
	public void onStart() {

	}

	@Override
	public void setSceneMode(String sceneMode) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("preference_scene_mode", sceneMode);
		editor.apply();
	}

	@Override
	public void setStoredSetting(String value, boolean raw) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		SharedPreferences.Editor editor = preferences.edit();
		// The key depends on cameraId and the raw flag, so each camera keeps a separate value per
		// flag.
		editor.putString(CameraPrefKeys.getStoredSettingKey(cameraId, raw), value);
		editor.apply();
	}

	@Override
	public void setAutoFocusLock(boolean focus, boolean async) {
		// Only the focus flag reaches the controller, as its loading state; async has no effect.
		controller.setLoading(focus);
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public void setColorEffect(String colorEffect) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("preference_color_effect", colorEffect);
		editor.apply();
	}

	@Override
	public Uri getOutputUriForPath(String path) {
		return null;
	}

	@Override
	public void resetExposureTime() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_exposure_time");
        editor.apply();
	}

	@Override
	public String getLastFileName() {
		return null;
	}

	@Override
	public boolean isTouchCaptureSingle() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		// Shares one preference with isTouchCaptureDouble; with the default "none" both return
		// false, and at most one can be true.
		String touch_capture_pref = sharedPreferences.getString("preference_touch_capture", "none");
		return touch_capture_pref.equals("single");
	}

	@Override
	public boolean isDisplayRotated() {
		return false;
	}

	@Override
	public boolean isVideoRecording() {
		return false;
	}

	@Override
	public double getZoomRatioLimit() {
		return 2;
	}

	@Override
	public CaptureSettings newSettings() {
		CaptureSettings settings = new CaptureSettings();
		settings.time = 0;
		return settings;
	}

	@Override
	public void onSaved(OutputTarget type, Uri uri, String prefix) {

	}

	@Override
	public double getAspectRatio() {
		return 0;
	}

	@Override
	public File getOutputFile(String prefix) {
		return null;
	}

	@Override
	public void releaseCamera() {

	}

	@Override
	public long getTimeLimit() {
		return 0;
	}

	@Override
	public String getWhiteBalance() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		return preferences.getString("preference_white_balance", "auto");
	}

	@Override
	public void setExposureTimeNanos(long nanos) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        // Stored as a long under the same key that setExposureTime writes as a string, so each
        // call replaces the other's value.
        editor.putLong("preference_exposure_time", nanos);
        editor.apply();
	}

	@Override
	public void setWhiteBalance(String iso) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("preference_white_balance", iso);
		editor.apply();
	}

	@Override
	public String getColorEffect() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		return preferences.getString("preference_color_effect", "none");
	}

	@Override
	public String getDefaultMode() {
		return "default";
	}

	@Override
	public boolean isMirrored() {
		return false;
	}

	@Override
	public void setExposureTime(int value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        // The int is stored as its decimal string, for example 30 becomes "30".
        editor.putString("preference_exposure_time", "" + value);
        editor.apply();
	}

	@Override
	public int getBurstCount() {
		return 3;
	}

	@Override
	public boolean isAutoFocus() {
		return true;
	}

	@Override
	public void setFlashMode(String flash_value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        SharedPreferences.Editor editor = preferences.edit();
        // Written under the current camera's key, so flash mode is kept separately per camera.
        editor.putString(CameraPrefKeys.getFlashKey(cameraId), flash_value);
        editor.apply();
	}

	@Override
	public void setOutputSize(int width, int height) {
		// Any call throws an unchecked RuntimeException, so callers must not invoke it on this
		// class.
		throw new RuntimeException();
	}

	@Override
	public String getRepeatCount() {
		return "1";
	}

	@Override
	public void drawOverlay(Canvas canvas) {
		// Density converts dp to pixels, for example 40 dp at density 2 gives 80.5 before
		// truncation.
		final float scale = this.overlay.context.getResources().getDisplayMetrics().density;
		CameraPreviewState camera = this.overlay.host.getDataSource();
		// Nothing is drawn unless focus is in progress, has succeeded or has failed.
		if( camera.isFocusing() || camera.isFocusSuccess() || camera.isFocusFailed() ) {
			long time = camera.getFocusFrameTime();
			int size;
			// A positive frame time animates the bracket over 500 ms: alpha runs from 0 to 1 and
			// then stays clamped at 1.
			if( time > 0 ) {
				float alpha = time/500.0f;
				if( alpha > 1.0f )
					alpha = 1.0f;
				final float max_size = 45 * scale + 0.5f; // convert dps to pixels
				final float min_size = 40 * scale + 0.5f; // convert dps to pixels
				// The bracket grows from min to max in the first 250 ms and shrinks back in the
				// next 250 ms; at density 2 with time 125, alpha becomes 0.5 and size is
				// (int)(0.5*80.5 + 0.5*90.5) = 85, at time 250 it is 90, and from 500 on it stays
				// at 80.
				if( alpha < 0.5f ) {
					// first half of animation
					alpha = alpha*2.0f;
					size = (int) ((1.0f-alpha)*min_size + alpha*max_size);
				}
				else {
					// second half of animation
					alpha = (alpha-0.5f)*2.0f;
					size = (int) ((1.0f-alpha)*max_size + alpha*min_size);
				}
			}
			else {
				// Without a frame time the bracket is drawn at the fixed minimum size.
				size = (int) (40 * scale + 0.5f); // convert dps to pixels
			}

			// Success takes precedence over failure when choosing the colour; white marks focus
			// still in progress.
			if( camera.isFocusSuccess() ) {
				this.overlay.paint.setColor(Color.rgb(20, 231, 21)); // green
			}
			else if( camera.isFocusFailed() ) {
				this.overlay.paint.setColor(Color.rgb(244, 67, 54)); // red
			} else {
				this.overlay.paint.setColor(Color.WHITE);
			}
			this.overlay.paint.setStyle(Paint.Style.STROKE);
			int centre_x;
			int centre_y;
			// A tapped focus area centres the bracket at the stored focus coordinates; otherwise
			// it is centred on the canvas.
			if( camera.hasFocusArea ) {
				Pair<Integer, Integer> focus_pos = new Pair<>(camera.focusX, camera.focusY);
				centre_x = (int)focus_pos.first;
				centre_y = (int)focus_pos.second;
			}
			else {
				centre_x = canvas.getWidth()/2;
				centre_y = canvas.getHeight()/2;
			}
			// These four lines are the horizontal arms, each half of size long, on the top and
			// bottom edges of a square of side 2*size.
			canvas.drawLine(centre_x - size, centre_y - size, centre_x - size*0.5f, centre_y - size, this.overlay.paint);
			canvas.drawLine(centre_x + size*0.5f, centre_y - size, centre_x + size, centre_y - size, this.overlay.paint);
			canvas.drawLine(centre_x - size, centre_y + size, centre_x - size*0.5f, centre_y + size, this.overlay.paint);
			canvas.drawLine(centre_x + size*0.5f, centre_y + size, centre_x + size, centre_y + size, this.overlay.paint);

			// These four lines are the vertical arms that finish the four corner brackets.
			canvas.drawLine(centre_x - size, centre_y - size, centre_x - size, centre_y - size*0.5f, this.overlay.paint);
			canvas.drawLine(centre_x - size, centre_y + size*0.5f, centre_x - size, centre_y + size, this.overlay.paint);
			canvas.drawLine(centre_x + size, centre_y - size, centre_x + size, centre_y - size*0.5f, this.overlay.paint);
			canvas.drawLine(centre_x + size, centre_y + size*0.5f, centre_x + size, centre_y + size, this.overlay.paint);
			// The shared Paint goes back to FILL so later users of overlay.paint are not left with
			// the stroke style.
			this.overlay.paint.setStyle(Paint.Style.FILL);
		}
	}

	@Override
	public String getFilePrefix() {
		return "";
	}

	@Override
	public long getMaxVideoSize() {
		return 0;
	}

	@Override
	public String getAudioSourceName() {
		return "audio_src_camcorder";
	}

	@Override
	public void resetCameraState() {

	}

	@Override
	public float getExposureCompensationValue(boolean bool) {
		return 0;
	}

	@Override
	public void onStop() {

	}

	@Override
	public int getZoomStep() {
		return 0;
	}

	@Override
	public boolean isShutterSoundEnabled() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
    	return sharedPreferences.getBoolean("preference_shutter_sound", false);
	}

	@Override
	public int getCameraState() {
		return 0;
	}

	@Override
	public Uri getOutputUriForName(String suggestedTitle) throws IOException {
		return null;
	}

	@Override
	public boolean isSaveLocation() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
    	return sharedPreferences.getBoolean("preference_location", false);
	}

	@Override
	public Location getLastLocation() {
		// Any call throws an unchecked RuntimeException, so location lookup is not available
		// through this class.
		throw new RuntimeException();
	}

	@Override
	public void onPause() {

	}

	@Override
	public boolean saveMulti(List<PhotoData> list, Date timestamp) {
		return false;
	}

	@Override
	public void onCameraError() {

	}

	@Override
	public String getDefaultZoom() {
		return "0";
	}

	@Override
	public OutputTarget getCurrentFocus() {
		return null;
	}

	@Override
	public void setRotation(int rotation) {

	}

	@Override
	public Uri getOutputUri() {
		throw new RuntimeException();
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public long getVideoMaxDuration() {
		return 0;
	}

	@Override
	public boolean isHdrEnabled() {
		return true;
	}

	@Override
	public void onVideoSaved(OutputTarget type, Uri uri, String prefix) {

	}

	@Override
	public CameraData.PhotoOutput getPhotoOutput() {
		return null;
	}

	@Override
	public boolean isFastMode() {
		return false;
	}

	@Override
	public String getLastSavedName() {
		return null;
	}

	@Override
	public void onPreviewStopped() {

	}

	@Override
	public boolean isSizeSupported(int width, int height) {
		return false;
	}

	@Override
	public float getExposureCompensation() {
		return 0;
	}

	@Override
	public void onPreviewReady() {

	}

	@Override
	public void setIso(String iso_value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("preference_iso", iso_value);
        editor.apply();
	}

	@Override
	public void onVideoStart() {

	}

	@Override
	public void onCleared() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onRelease() {

	}

	@Override
	public String getOrientationLabel() {
		return "portrait";
	}

	@Override
	public float getDisplayRotation() {
		return 0;
	}

	@Override
	public boolean isAutoExposure() {
		return false;
	}

	@Override
	public boolean isPhotoFocused() {
		return false;
	}

	@Override
	public void setShutterSpeed(long shutterSpeed) {
		throw new RuntimeException();
	}

	@Override
	public boolean isFlashAvailable() {
		return false;
	}

	@Override
	public boolean isFaceDetection() {
		return false;
	}

	@Override
	public void resumePreview() {
		// Resuming the preview is forwarded to the controller as an error display.
		controller.showError();
	}

	@Override
	public void setDelay(int delay) {

	}

	@Override
	public void setVideoMode(boolean is_video) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putBoolean("is_video", is_video);
        editor.apply();
	}

	@Override
	public boolean isZoomSupported() {
		return false;
	}

	@Override
	public int getExposureSteps() {
		return 0;
	}

	@Override
	public void onResume() {

	}

	@Override
	public boolean isOverlayShown() {
		return false;
	}

	@Override
	public void setFocusDistance(float distance, boolean repeating) {

	}

	@Override
	public String getPreviewSize() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		// Defaults to the WYSIWYG preview size option when nothing has been stored.
		return sharedPreferences.getString("preference_preview_size", "preference_preview_size_wysiwyg");
	}

	@Override
	public float getFocusDistanceMax() {
		return 0;
	}

	@Override
	public boolean saveBurst(List<byte[]> jpegData, Date timestamp) {
		return false;
	}

	@Override
	public String getIso() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		String iso_value = sharedPreferences.getString("preference_iso", "auto");
		return iso_value;
	}

	@Override
	public int getFrameCount() {
		return 0;
	}

	@Override
	public String getAudioDefault() {
		return "audio_default";
	}

	@Override
	public void onRecordStop(boolean success) {

	}

	@Override
	public void onPhotoSaved(OutputTarget type, Uri uri, String prefix) {

	}

	@Override
	public int getMaxBurstSize() {
		return 3;
	}

	@Override
	public void setListener(CameraEventListener listener) {

	}

	@Override
	public boolean isTouchCaptureDouble() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		// Returns true only when the shared touch-capture preference is exactly "double".
		String touch_capture_pref = sharedPreferences.getString("preference_touch_capture", "none");
		return touch_capture_pref.equals("double");
	}

	@Override
	public void clearWhiteBalance() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_white_balance");
        editor.apply();
	}

	@Override
	public boolean isFocusLocked() {
		return false;
	}

	@Override
	public boolean isFocusPaused() {
		return false;
	}

	@Override
	public String getDefaultValue() {
		return "default";
	}

	@Override
	public void setShowGrid(boolean show_grid) {

	}

	@Override
	public String getFlashMode() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
    	// Read from the current camera's key, defaulting to "flash_off" when that camera has no
    	// stored value.
    	return preferences.getString(CameraPrefKeys.getFlashKey(cameraId), "flash_off");
	}

	@Override
	public void setCameraPref(String key) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        // The key is built with the second argument fixed to false, so this always writes the same
        // per-camera slot.
        editor.putString(CameraPrefKeys.getCameraPrefKey(cameraId, false), key);
        editor.apply();
	}

	@Override
	public void setThumbnailSize(int width, int height) {
		throw new RuntimeException();
	}

	@Override
	public void setCameraId(int id) {
		// Changes only the field; values already stored under the old camera's keys are not moved.
		this.cameraId = id;
	}

	@Override
	public int getCameraId() {
		return cameraId;
	}

	@Override
	public void onTouch(MotionEvent e) {

	}

	@Override
	public float getFocusLengthValue() {
		return 0;
	}

	@Override
	public void setOverlayListener(CameraEventListener listener) {

	}

	@Override
	public void setZoomFactor(int factor) {
		this.zoomFactor = factor;
	}

	@Override
	public void setPictureSize(int width, int height) {
		String preference_key = CameraPrefKeys.getPictureSizeKey(cameraId);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		// The size is stored as one space-separated string, for example "800 600", under the
		// current camera's key.
		editor.putString(preference_key, width + " " + height);
		editor.apply();
	}

	@Override
	public boolean isVideoSnapshot() {
		return false;
	}

	@Override
	public CameraSettings.ResultType getResultType() {
		return null;
	}

	@Override
	public boolean isPreviewRunning() {
		return true;
	}

	@Override
	public boolean isRecording() {
		return false;
	}

	@Override
	public boolean isSilent() {
		return false;
	}

	@Override
	public String getVideoSizeString() {
		return null;
	}

	@Override
	public boolean saveRaw(PhotoData current, Date timestamp) {
		return false;
	}

	@Override
	public boolean isCamera2Enabled() {
		// Camera2 is used only when the remote flag's value is exactly 1; any other value,
		// including 0, turns it off.
		return RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.use_camera2) == 1L;
	}

	@Override
	public RawPreference getRawPreference() {
		return RawPreference.RAWPREF_JPEG_ONLY;
	}

	@Override
	public boolean isTakingPicture() {
		return false;
	}

	@Override
	public String getStoredSetting(boolean is_photo) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		// Uses the same key builder as setStoredSetting and returns an empty string when the
		// current camera has no stored value.
		return sharedPreferences.getString(CameraPrefKeys.getStoredSettingKey(cameraId, is_photo), "");
	}

	@Override
	public void clearIso() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_iso");
        editor.apply();
	}

	@Override
	public String getOutputFormatDefault() {
		return "preference_video_output_format_default";
	}

	@Override
	public void resetFocus() {

	}

	@Override
	public String getSceneMode() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		return sharedPreferences.getString("preference_scene_mode", "auto");
	}

	@Override
	public long getElapsedTime() {
		return 0;
	}

	@Override
	public boolean isNightMode() {
		return false;
	}

	@Override
	public boolean isSupportedPreview() {
		return true;
	}

	@Override
	public void restartPreview() {}

	@Override
	public int getZoomFactor() {
		return zoomFactor;
	}

	@Override
	public boolean savePhotoAsync(final byte[] data, final Date timestamp) {
		// The controller is refreshed right away, before the write starts, so the UI reacts while
		// the file is still being saved.
		controller.refresh();
		// File writing and scan saving run off the calling thread; the method returns before
		// either is done.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ScanSaver saver = new ScanSaver();
				byte[] bitmap_data = data;
				ScanMode tempScanMode = mode;
				// SINGLE scans are saved as LISTED objects and every other mode, including null,
				// as PERSISTED.
				Mode objectType = tempScanMode == ScanMode.SINGLE ? Mode.LISTED : Mode.PERSISTED;
				// Read once when the worker starts, so a later change on the controller does not
				// affect this save.
				boolean userCancelled = controller.isEmpty();

				File image = null;

				try {
					// The file is created first and only assigned to image after the bytes are
					// written, so a failed write leaves image null.
					File createdImage = PhotoStorage.createCameraImageFile();
					OutputStream outputStream = new FileOutputStream(createdImage);
					try {
						outputStream.write(bitmap_data);
					} finally {
						outputStream.close();
					}
					image = createdImage;
				} catch (FileNotFoundException e) {
					Log.e("ImageSaver", "File not found: " + e.getMessage());
					e.printStackTrace();
					CoreApplication.showToast(R.string.failed_to_save_photo);
				} catch (IOException e) {
					Log.e("ImageSaver", "I/O error writing file: " + e.getMessage());
					e.printStackTrace();
					CoreApplication.showToast(R.string.failed_to_save_photo);
				}
				// The scan is saved only when controller.isEmpty() returned false, and it receives
				// image as it stands after the write attempt.
				if (!userCancelled) {
					saver.saveScan(image, tempScanMode, objectType);
				}

				final File finalImage = image;
				// The file, or null after a failed write, is handed to the controller on the UI
				// thread because controller updates are posted there.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						controller.setImageFile(finalImage);
					}
				});
			}
		}).start();
		// True reports only that the save was started, not that it succeeded.
		return true;
	}

	@Override
	public int getJpegQuality() {
		String value = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_quality", "95");
		int quality;
		try {
			// A stored value that is not an integer falls back to 95, for example "high" yields
			// 95.
			quality = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			Log.e("MyApplicationInterface", "image_quality_s invalid format: " + value);
			quality = 95;
		}
		return quality;
	}

	@Override
	public int getExposureCompensationStep() {
		String exposure = PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_exposure", "0");
		int exposure_int = 0;
		try {
			// A stored value that is not an integer falls back to 0, so a bad preference means no
			// exposure compensation.
			exposure_int = Integer.parseInt(exposure);
		} catch (NumberFormatException exception) {
			exposure_int = 0;
		}

		return exposure_int;
	}

	@Override
	public boolean isRequireLocation() {
		// Defaults to false when the preference has never been set.
		return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_require_location", false);
	}
}
