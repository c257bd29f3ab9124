/*
 * Camera screen for retaking a single photo. onCreate builds the CameraAppInterface and looks up
 * the motion sensors, and onCreateView picks a layout by screen aspect ratio and wraps the preview
 * container in a CameraPreviewState. onResume registers the sensors, whose readings go to that
 * controller, starts the preview and restores the flash checkbox; onPause undoes the sensors and
 * pauses the preview. A capture click locks the controls and asks the controller for a picture.
 * The resulting file arrives through setImageFile, which posts it on the EventBus with the
 * galleryRequested flag. showError posts CameraInitializedEvent, records timing and settings in
 * EventCounter.pendingEvents, resets the buttons and, on its first call, runs the frame
 * animations.
 */
package com.soltator.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;

import app.core.EventCounter;
import app.analytics.Analytics;
import app.animation.AnimationHelper;
import d.v.callbacks.ViewController;
import app.capture.CameraActions;
import app.capture.CameraAppInterface;
import app.capture.ScanMode;
import app.capture.SizeAnimation;
import app.jobs.events.CameraInitializedEvent;
import app.jobs.events.CaptureStartedEvent;
import app.jobs.events.FileFlag;
import cameraengine.preview.CameraPreviewState;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class CameraFragmentForRetake extends Fragment implements View.OnClickListener, CameraActions, ViewController {

    public static final String TAG = CameraFragmentForRetake.class.getSimpleName();

    // UI references.
    public CameraPreviewState cameraController;
    /**
     * Created in onCreate before any view exists, because onCreateView hands it to the
     * CameraPreviewState.
     */
    public CameraAppInterface cameraHelper;

    public View flashView;

    public ViewAnimator buttonFlipper;

    public ImageView captureButton;

    public ImageView galleryButton;

    public CheckBox flashCheckBox;

    /**
     * Set by a gallery click, cleared by resetCaptureButtons, and sent with the captured file in
     * FileFlag.
     */
    public boolean galleryRequested;

    public View bottomBar;

    public View guideView;

    /**
     * Makes the frame and flash-button animations in showError run only once per fragment
     * instance.
     */
    public boolean previewAnimated = false;

    // Sensor manager for the accelerometer and magnetic field sensors
    public SensorManager sensorManager;
    // Accelerometer sensor
    public Sensor accelerometer;
    /**
     * Stays null on devices without a magnetic field sensor, and likewise for the accelerometer
     * above.
     */
    public Sensor magnetometer;
    /**
     * Set when the view is created; showError subtracts it to report initialization time.
     */
    public long initTime;
    /**
     * Set on a capture click; setImageFile subtracts it to report capture time.
     */
    public long captureStartTime;

    /**
     * Sensor event listener for listening to the Accelerometer sensor events.
     */
    public SensorEventListener accelerometerListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Raw readings are forwarded unchanged; the controller decides what to do with them.
            cameraController.onAccelerometerChanged(sensorEvent);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * Sensor event listener for listening to the magnetic field sensor events.
     */
    public SensorEventListener magneticFieldListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            cameraController.onMagneticChanged(sensorEvent);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };


    /**
     * Listener for handling events on the flash mode.
     */
    public CompoundButton.OnCheckedChangeListener flashListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // When checked, torch mode is preferred over flash_on. If the supported list is null
            // or has neither mode, nothing is set and the box just stays checked. Unchecking
            // always sets flash_off.
            if (isChecked) {
                List<String> flashModes = cameraController.supportedFlashModes;
                if (flashModes!=null) {
                    if (flashModes.contains("flash_torch")) {
                        cameraController.setFlashMode("flash_torch");
                    } else if (flashModes.contains("flash_on")) {
                        cameraController.setFlashMode("flash_on");
                    }
                }
            } else {
                cameraController.setFlashMode("flash_off");
            }
        }
    };

    @Override
    public void refresh() {
        // Fades the flash overlay to full opacity over 50 ms, showing it as the fade starts and
        // hiding it when the fade ends.
        flashView.animate().alpha(1).setDuration(50).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                flashView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flashView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showProgress() {
        return;
    }

    @Override
    public void hideProgress() {
        // The flash box appears only on devices whose controller reports flash support.
        if (cameraController.isFlashSupported()) {
            flashCheckBox.setVisibility(View.VISIBLE);
        }
        resetCaptureButtons();
    }

    /**
     * Returns the controls to the pre-capture state: capture enabled, gallery disabled and the
     * gallery flag cleared. The flash listener is reattached when flash is supported.
     */
    public final void resetCaptureButtons() {
        captureButton.setEnabled(true);
        galleryButton.setEnabled(false);
        galleryButton.setImageResource(R.drawable.tabbar_btn_continue_state);
        if (cameraController.isFlashSupported()) {
            flashCheckBox.setEnabled(true);
            flashCheckBox.setVisibility(View.VISIBLE);
            flashCheckBox.setOnCheckedChangeListener(flashListener);
        }
        galleryRequested = false;
    }

    @Override
    public void dismiss() {
        // Restore the UI.
        resetCaptureButtons();
        // The controller is reset after the buttons and before showError, which then posts the
        // initialized event and flips back to the capture button.
        cameraController.resetState();
        showError();
    }

    @Override
    public void setImageFile(final File file) {
        // For example, a capture clicked at 1000 ms whose file arrives at 1750 ms records "750".
        long captureTime = System.currentTimeMillis() - captureStartTime;
        EventCounter.pendingEvents.put("Capture time", String.valueOf(captureTime));
        file.getAbsolutePath();
        // The flag is true only if the gallery button was clicked after the last capture click.
        EventBus.getDefault().post(new FileFlag(file, galleryRequested));
    }

    @Override
    public void retake() {
    }

    @Override
    public boolean isEmpty() {
        // Always reports empty, whatever has been captured.
        return true;
    }

    @Override
    public void setLoading(boolean loading) {
        // Hides the flash box while loading and shows it again afterwards, using only its alpha.
        flashCheckBox.animate().alpha(loading ? 0 : 1);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cameraCaptureButton) {
            // Once a capture starts, capture and flash are locked and the gallery button is
            // unlocked until resetCaptureButtons runs. The flipper moves to child 1, and v is the
            // capture button itself, since the ids matched.
            captureStartTime = System.currentTimeMillis();
            EventCounter.logEventOccurrence(Analytics.Event.CAMERA_FLOW__BUTTON_SHOOT);
            captureButton.setEnabled(false);
            flashCheckBox.setEnabled(false);
            galleryButton.setEnabled(true);
            galleryButton.setImageResource(R.drawable.tabbar_btn_continue_state);
            // Capture the picture...
            cameraController.takePicture(false, false);
            EventBus.getDefault().post(new CaptureStartedEvent());
            buttonFlipper.setDisplayedChild(1);
            v.setEnabled(false);
        } else if (id == R.id.cameraGalleryButton) {
            // Only sets the flag; its effect shows up in the FileFlag posted when the file
            // arrives.
            galleryRequested = true;
        } else if (id == R.id.cameraCancelButton) {
            // Logs the cancel with an empty payload and then goes back as if the back key had been
            // pressed.
            CoreApplication.instance.logEventWithPayload(Analytics.Event.CAMERA_FLOW__BUTTON_CANCEL, new Serializable[0]);
            getActivity().onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraHelper = new CameraAppInterface(getActivity(), savedInstanceState, this);

        // Retrieve a reference to an instance of SensorManager
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        //Open accelerometer sensor, if available.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null)
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //Open magnetic field sensor, if available.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null)
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int navigationBarHeight = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();

        Resources resources = getResources();
        int navigationBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationBarId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(navigationBarId);
        }

        int statusBarHeight = 0;
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
        }

        // Ratio of the height left after subtracting the bars to the width. For example, 2340 -
        // 126 - 63 over 1080 gives about 1.99, which is above 4/3 and selects the tall layout;
        // 2048 over 1536 is exactly 4/3, which is not greater, so it selects the 4:3 layout.
        double heightC = (double) (dm.heightPixels - navigationBarHeight - statusBarHeight) / (double) dm.widthPixels;

        int resourceId = heightC > 4.0D / 3 ? R.layout.capture_camera_for_retake : R.layout.capture_camera43_for_retake;

        View view = inflater.inflate(resourceId, container, false);

        initTime = System.currentTimeMillis();
        // The controller renders into the camera_preview container of whichever layout was chosen.
        cameraController = new CameraPreviewState(cameraHelper, (ViewGroup) view.findViewById(R.id.camera_preview));

        bottomBar = view.findViewById(R.id.bottom_bar);
        buttonFlipper = (ViewAnimator) view.findViewById(R.id.camerabtn_view_flipper);
        guideView = view.findViewById(R.id.guide);
        ViewAnimator rightActionAnimator = (ViewAnimator) view.findViewById(R.id.right_action_animator);
        // The capture button is looked up inside the flipper, whose child 0 must contain it.
        captureButton = (ImageView) buttonFlipper.findViewById(R.id.cameraCaptureButton);
        captureButton.setOnClickListener(this);
        captureButton.setSoundEffectsEnabled(false);
        ImageView cancelButton = (ImageView) view.findViewById(R.id.cameraCancelButton);
        cancelButton.setOnClickListener(this);
        flashCheckBox = (CheckBox) view.findViewById(R.id.flash_button);
        RelativeLayout darkpopup = (RelativeLayout) view.findViewById(R.id.darkpopuplayout);
        galleryButton = (ImageView) view.findViewById(R.id.cameraGalleryButton);
        // This event listener will handle clicks on the flash button.
        flashCheckBox.setOnCheckedChangeListener(flashListener);
        flashView = view.findViewById(R.id.flash);
        captureButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        guideView.setVisibility(View.GONE);
        bottomBar.post(new Runnable() {
            @Override
            public void run() {
                bottomBar.getWidth();
                bottomBar.getHeight();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Turn the flash off.
        cameraHelper.setFlashMode("flash_off");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the accelerometer and magnetic field sensing while paused.
        sensorManager.unregisterListener(accelerometerListener);
        sensorManager.unregisterListener(magneticFieldListener);
        if (cameraController!=null){
            // The null check covers a pause before onCreateView has created the controller.
            cameraController.pausePreview(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start sensors.
        sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(magneticFieldListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);

        cameraController.startPreview();

        // Detach the listener while the checkbox state is restored.
        flashCheckBox.setOnCheckedChangeListener(null);

        String flashMode = cameraController.getFlashMode();
        // An empty mode or flash_off shows unchecked, and any other mode shows checked.
        if (TextUtils.isEmpty(flashMode) || "flash_off".equals(flashMode)) {
            flashCheckBox.setChecked(false);
        } else {
            flashCheckBox.setChecked(true);
        }

        flashCheckBox.setOnCheckedChangeListener(flashListener);

        // Applied on every resume, so the helper is back in single-scan mode after each pause.
        cameraHelper.applyMode(ScanMode.SINGLE);
    }

    @Override
    public CameraPreviewState getDataSource() {
        return cameraController;
    }

    @Override
    public void setMode(int newMode) {
    }

    @Override
    public void showError() {
        // Records the time since onCreateView and the preview settings in
        // EventCounter.pendingEvents before touching the buttons.
        EventBus.getDefault().post(new CameraInitializedEvent());
        long startTime = System.currentTimeMillis() - initTime;
        EventCounter.pendingEvents.put("Initialization time", String.valueOf(startTime));
        // Measured sizes are 0 if the preview has not yet been laid out.
        View previewView = getView().findViewById(R.id.camera_preview);
        EventCounter.pendingEvents.put("Settings - Preview width", String.valueOf(previewView.getMeasuredWidth()));
        EventCounter.pendingEvents.put("Settings - Preview height", String.valueOf(previewView.getMeasuredHeight()));
        EventCounter.pendingEvents.put("Settings - Focus mode", cameraController.getFocusMode());
        EventCounter.pendingEvents.put("Settings - Flash", cameraController.getFlashMode());
        EventCounter.pendingEvents.put("Settings - Focus forced", "false");

        resetCaptureButtons();
        // Brings back the capture button (child 0) with a 200 ms right-to-left flip.
        buttonFlipper.setDisplayedChild(0);
        AnimationHelper.applyFlipAnimation(buttonFlipper, AnimationHelper.Direction.RIGHT_LEFT, 200);
        if (!previewAnimated) {
            previewAnimated = true;

            // Only if flash is supported do we enable the checkbox.
            if (cameraController.isFlashSupported()) {
                flashCheckBox.setEnabled(true);
                flashCheckBox.setVisibility(View.VISIBLE);
                flashCheckBox.setOnCheckedChangeListener(flashListener);
            }
            final Animation showDarkpopup = AnimationHelper.createAnimation(350L, 0L);
            flashCheckBox.setAnimation(showDarkpopup);

            if (getView() != null) {
                RelativeLayout win = (RelativeLayout) getView().findViewById(R.id.winelistpopuplayout);
                if (win != null) {
                    win.setVisibility(View.GONE);
                }
            }
            final View topShade = getView().findViewById(R.id.frame_outer_view_label);
            final View mid_shade = getView().findViewById(R.id.frame_line_view_label);
            final View topShading = getView().findViewById(R.id.frame_top_blend);
            final View bottomShading = getView().findViewById(R.id.frame_bottom_blend);
            // Height reference for every frame animation below; for example, a 1200 px preview
            // gives the blend views a starting value of 600.
            int previewHeight = getView().findViewById(R.id.camera_preview).getMeasuredHeight();

            // Each SizeAnimation is given the view's layout width twice. The shades go between 1
            // and the preview height, and the blends between half the preview height and 0, all
            // over 350 ms.
            Animation topShadeGrow = new SizeAnimation(topShade, topShade.getLayoutParams().width, 1,
                    topShade.getLayoutParams().width, previewHeight);

            Animation midShadeGrow = new SizeAnimation(mid_shade, mid_shade.getLayoutParams().width, 1,
                    mid_shade.getLayoutParams().width, previewHeight);

            topShadeGrow.setDuration(350);
            midShadeGrow.setDuration(350);

            Animation topBlend = new SizeAnimation(topShading, topShading.getLayoutParams().width, previewHeight / 2,
                    topShading.getLayoutParams().width, 0);
            Animation bottomBlend = new SizeAnimation(bottomShading, bottomShading.getLayoutParams().width, previewHeight / 2,
                    bottomShading.getLayoutParams().width, 0);

            topBlend.setDuration(350);
            bottomBlend.setDuration(350);

            topShade.startAnimation(topShadeGrow);
            mid_shade.startAnimation(midShadeGrow);
            topShading.startAnimation(topBlend);
            bottomShading.startAnimation(bottomBlend);

            // Started alongside the frame animations, using the 350 ms animation set on the flash
            // box above.
            flashCheckBox.startAnimation(showDarkpopup);
        }

    }

    @Override
    public void reset() {
    }
}
