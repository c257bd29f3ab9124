/*
 * Runs the camera screen: a live preview, a three-page pager whose pages 0, 1 and 2 map to the
 * WINE_LIST, SINGLE and QUICK_COMPARE scan modes, a radio tab row kept in step with the pager, and
 * the capture, gallery, cancel, medal and flash controls. onCreate builds the CameraAppInterface
 * with this fragment as its actions object and looks up the sensors. onCreateView then wraps that
 * interface in a CameraPreviewState, which every later callback and listener reads. onResume
 * registers the sensor listeners and starts the preview, and onPause undoes both. Captured files
 * and screen events leave through the default EventBus, and counts and timings are written to
 * EventCounter.pendingEvents.
 */
package com.soltator.camera;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.views.CustomViewPager;

import app.core.EventCounter;
import app.analytics.Analytics;
import app.animation.AnimationHelper;
import app.api.ApiClient;
import d.v.callbacks.StateListener;
import d.v.callbacks.ViewController;
import app.capture.BounceAnimatorListener;
import app.capture.CameraActions;
import app.capture.CameraAppInterface;
import app.core.capture.CapturePagerAdapter;
import app.capture.ScanMode;
import app.capture.SizeAnimation;
import app.database.WineDatabaseHelper;
import app.jobs.events.ActivityHolder2;
import app.jobs.events.FileFlag;
import app.jobs.events.FileFlag2;
import app.core.jobs.events.LocationPermissionEvent;
import app.core.jobs.events.PreviewReadyEvent;
import app.jobs.events.RangeHolder;
import app.core.jobs.events.ShutterEvent;
import cameraengine.preview.CameraPreviewState;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class CameraFragment extends Fragment implements View.OnClickListener, CameraActions, ViewController {
    public static final String TAG = CameraFragment.class.getSimpleName();
    /**
     * Starts as QUICK_COMPARE and is replaced by the "scan_mode" argument in onCreate.
     * onCreateView opens on this mode when the intent has no "arg_mode" extra, and setLoading
     * reads it rather than the current page.
     */
    public ScanMode scanMode = ScanMode.QUICK_COMPARE;
    public RadioButton tabWineList;
    public RadioButton tabLabel;
    public RadioButton tabCompare;
    /**
     * Each hint animator shows child 1 while its tab was chosen within the last second; hintTimer
     * then puts all three back to child 0.
     */
    public ViewAnimator winelistHint;
    public ViewAnimator labelHint;
    public ViewAnimator compareHint;
    /**
     * A single one-second countdown that is cancelled and restarted on every tab change. The hints
     * therefore reset one second after the most recent change, not after the first one.
     */
    public CountDownTimer hintTimer;
    public RelativeLayout modeSelectorContainer;
    public RelativeLayout darkPopupLayout;
    /**
     * Shows child 1 while the compare page (2) is selected and child 0 on the other two pages;
     * onPageSelected switches it.
     */
    public ViewAnimator rightActionAnimator;
    /**
     * Child 1 is shown after a shot on pages 0 and 1, and showError puts child 0 back.
     */
    public ViewAnimator buttonFlipper;
    public ImageView captureButton;
    public ImageView galleryButton;
    public Button medalButton;
    public CheckBox flashButton;
    public View flashOverlay;
    public CameraPreviewState previewState;
    public CustomViewPager capturePager;
    public View compareView;
    public TextView scanCountText;
    public TextView compareText;
    /**
     * Makes the frame and button intro animation in showError run only on its first call for this
     * fragment instance.
     */
    public boolean animationsShown = false;
    /**
     * Bound to the looper of the thread that creates the fragment; only bounceRunnable is posted
     * to it.
     */
    public Handler handler = new Handler();
    public CameraAppInterface cameraApp;
    /**
     * True while a bounce loop is scheduled, so setMode does not start a second, overlapping loop.
     */
    public boolean bouncing;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    public CapturePagerAdapter pagerAdapter;
    /**
     * Set when the gallery button is tapped while the controls are disabled, for example during a
     * capture. setImageFile passes it along with the file, and enableCaptureControls clears it.
     */
    public boolean galleryPending;
    /**
     * Set in onCreateView; showError reports the time since then as "Initialization time".
     */
    public long initTime;
    /**
     * Set on each shutter tap; setImageFile subtracts it from the current time to get the capture
     * duration.
     */
    public long captureStartTime;
    public View guideView;
    public View bottomBar;
    /**
     * Moves compareView up by the quick_compare_bounce_distance dimension over 200 ms with a
     * decelerating curve and hands the same distance to BounceAnimatorListener. If the fragment
     * has no context, getContext() returns null and this throws; bounceRunnable catches that and
     * stops its loop.
     */
    public static void bounce(CameraFragment cameraFragment) {
        float dist = cameraFragment.getContext().getResources().getDimension(R.dimen.quick_compare_bounce_distance);
        cameraFragment.compareView.animate().translationYBy(-dist).setDuration(200).setInterpolator(new DecelerateInterpolator()).setListener(new BounceAnimatorListener(cameraFragment, dist)).start();
    }

    
    /**
     * Passes each accelerometer reading to the preview state; accuracy changes are ignored.
     */
    public SensorEventListener accelerometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            previewState.onAccelerometerChanged(event);
        }
        
        @Override
        public void onAccuracyChanged(Sensor s, int a) {}
    };
    
    /**
     * Passes each magnetic field reading to the preview state, in the same way as the
     * accelerometer listener.
     */
    public SensorEventListener magnetometerListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            previewState.onMagneticChanged(event);
        }
        
        @Override
        public void onAccuracyChanged(Sensor s, int a) {}
    };
    
    /**
     * Applies the flash checkbox to the preview. Checking picks "flash_torch" when supported,
     * otherwise "flash_on". If neither mode is listed or the list is null, no mode is set and the
     * box stays checked anyway. Unchecking always sets "flash_off".
     */
    public CompoundButton.OnCheckedChangeListener flashCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                List<String> flashModes = CameraFragment.this.previewState.supportedFlashModes;
                if (flashModes != null) {
                    if (flashModes.contains("flash_torch")) {
                        CameraFragment.this.previewState.setFlashMode("flash_torch");
                    } else if (flashModes.contains("flash_on")) {
                        CameraFragment.this.previewState.setFlashMode("flash_on");
                    }
                }
            } else {
                CameraFragment.this.previewState.setFlashMode("flash_off");
            }
            
        }
    };
    // Repeats the compare button bounce every 4 seconds until it fails or is removed.
    public Runnable bounceRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The flag is raised before the bounce, so a setMode call during the animation
                // sees a loop already running.
                bouncing = true;
                CameraFragment.bounce(CameraFragment.this);
                handler.postDelayed(this, 4000);
            } catch (Exception e) {
                // No repost happens after a failure, so the loop ends here with the flag cleared.
                bouncing = false;
            }
        }
    };
    
    /**
     * Stores state 2, which onResume treats as neither 0 nor 1, so the info guide is not shown
     * again.
     */
    public static void markInfoGuideShown() {
        CoreApplication.instance.getWineListPreferences().edit().putInt("show_info_guide", 2).apply();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getSerializable returns null when the arguments lack "scan_mode", and that null then
            // replaces the default mode.
            this.scanMode = (ScanMode) getArguments().getSerializable("scan_mode");
        }
        // The interface has to exist before onCreateView, which passes it to CameraPreviewState;
        // it also gets the saved state and this fragment as its callback target.
        this.cameraApp = new CameraAppInterface(this.getActivity(), savedInstanceState, this);
        // Records whether the camera2 path is enabled, as the string "true" or "false".
        CoreApplication.instance.logPairEvent(
                "camera2", this.cameraApp.isCamera2Enabled() ? "true" : "false");

        hintTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                winelistHint.setDisplayedChild(0);
                labelHint.setDisplayedChild(0);
                compareHint.setDisplayedChild(0);
            }
        };
        // The location event is posted only when permission is already held; this code never
        // requests it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            EventBus.getDefault().post(new LocationPermissionEvent());
        }

        // Each sensor field stays null when the device has no such sensor; the lookups are
        // repeated only to assign the value.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            this.magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // The navigation and status bar heights come from platform dimen resources looked up by
        // name, and each stays 0 if the lookup returns no id. For example, with 1080×2340 pixels,
        // a 126 px nav bar and a 63 px status bar, the ratio is (2340 − 126 − 63) / 1080 ≈ 1.99,
        // giving capture_camera. With 1536×2048 pixels, no nav bar and a 48 px status bar, it is
        // 2000 / 1536 ≈ 1.30, giving capture_camera43.
        int navHeight = 0;
        int resourceId = this.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        int statusBarHeight = 0;
        resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        // Screens taller than 4:3 get the full layout, others the 4:3 one.
        int layoutResource = (double) (displayMetrics.heightPixels - navHeight - statusBarHeight) / displayMetrics.widthPixels > 1.3333333333333333 ? R.layout.capture_camera : R.layout.capture_camera43;
        View v = inflater.inflate(layoutResource, container, false);
        this.initTime = System.currentTimeMillis();
        // Every callback below reads this preview state, so it must be created before any of them
        // can run.
        this.previewState = new CameraPreviewState(this.cameraApp, (ViewGroup) v.findViewById(R.id.camera_preview));
        bottomBar = v.findViewById(R.id.bottom_bar);
        this.compareView = v.findViewById(R.id.compare);
        this.scanCountText = (TextView) v.findViewById(R.id.scan_count);
        this.compareText = (TextView) v.findViewById(R.id.compare_text);
        this.buttonFlipper = (ViewAnimator) v.findViewById(R.id.camerabtn_view_flipper);
        guideView = v.findViewById(R.id.guide);
        rightActionAnimator = (ViewAnimator) v.findViewById(R.id.right_action_animator);
        this.captureButton = (ImageView) this.buttonFlipper.findViewById(R.id.cameraCaptureButton);
        this.captureButton.setOnClickListener(this);
        // Turns off the system click sound for the shutter button; any shutter sound is governed
        // by the "preference_shutter_sound" value written in onClick.
        this.captureButton.setSoundEffectsEnabled(false);
        ((ImageView) v.findViewById(R.id.cameraCancelButton)).setOnClickListener(this);
        this.flashButton = (CheckBox) v.findViewById(R.id.flash_button);
        this.darkPopupLayout = (RelativeLayout) v.findViewById(R.id.darkpopuplayout);
        this.medalButton = (Button) v.findViewById(R.id.medal_button);
        // Draws the medal button above its siblings in the inflated layout.
        this.medalButton.bringToFront();
        this.medalButton.setEnabled(true);
        this.medalButton.setOnClickListener(this);
        this.galleryButton = (ImageView) v.findViewById(R.id.cameraGalleryButton);
        this.flashButton.setOnCheckedChangeListener(this.flashCheckedListener);
        this.capturePager = (CustomViewPager) v.findViewById(R.id.capture_pager);
        this.flashOverlay = v.findViewById(R.id.flash);
        this.captureButton.setOnClickListener(this);
        this.medalButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        // The guide starts hidden; onResume may show it, and the next touch on the pager hides it.
        guideView.setVisibility(View.GONE);
        // The adapter uses the child fragment manager, so its pages live and die with this
        // fragment.
        this.pagerAdapter = new CapturePagerAdapter(this.getChildFragmentManager());
        this.capturePager.setAdapter(this.pagerAdapter);
        // Keeps up to two pages on each side of the current one, which with three pages keeps all
        // of them created.
        capturePager.setOffscreenPageLimit(2);
        // While the guide is visible, a touch only dismisses it. Otherwise it marks focus as
        // forced and focuses the preview at the touch point. Returning false in both cases lets
        // the pager still handle the touch for swiping.
        capturePager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (guideView.getVisibility() == View.VISIBLE) {
                    guideView.setVisibility(View.GONE);
                    return false;
                }
                EventCounter.pendingEvents.put("Settings - Focus forced", "true");
                CameraFragment.this.previewState.focusOnTouch(motionEvent);
                return false;
            }
        });
        this.capturePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        cameraApp.applyMode(ScanMode.WINE_LIST);
                        tabWineList.setChecked(true);
                        if (rightActionAnimator.getDisplayedChild() == 1) {
                            rightActionAnimator.setDisplayedChild(0);
                        }
                        break;
                    case 1:
                        cameraApp.applyMode(ScanMode.SINGLE);
                        tabLabel.setChecked(true);
                        if (rightActionAnimator.getDisplayedChild() == 1) {
                            rightActionAnimator.setDisplayedChild(0);
                        }
                        break;
                    case 2:
                        cameraApp.applyMode(ScanMode.QUICK_COMPARE);
                        tabCompare.setChecked(true);
                        // Only the compare page shows the right action animator's second child.
                        if (rightActionAnimator.getDisplayedChild() == 0) {
                            rightActionAnimator.setDisplayedChild(1);
                        }
                }
            }
        });
        // Logs the current compare scan counts, then posts an ActivityHolder2 carrying the
        // activity and the value 13.
        compareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackCompareScans(Analytics.Event.COMPARE_CAMERA_FLOW_BUTTON_COMPARE);
                EventBus.getDefault().post(new ActivityHolder2(getActivity(), 13));
            }
        });
        RadioGroup modeSelector = (RadioGroup) v.findViewById(R.id.mode_selector);
        modeSelectorContainer = (RelativeLayout) v.findViewById(R.id.mode_selector_container);
        tabWineList = (RadioButton) v.findViewById(R.id.tab_winelist);
        tabLabel = (RadioButton) v.findViewById(R.id.tab_label);
        tabCompare = (RadioButton) v.findViewById(R.id.tab_compare);
        winelistHint = (ViewAnimator) v.findViewById(R.id.tab_winelist_hint);
        labelHint = (ViewAnimator) v.findViewById(R.id.tab_label_hint);
        compareHint = (ViewAnimator) v.findViewById(R.id.tab_compare_hint);
        // Each tab shows its own hint (child 1), hides the other two and moves the pager. Moving
        // the pager in turn fires onPageSelected, which applies the scan mode.
        modeSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tab_winelist) {
                    hintTimer.cancel();
                    hintTimer.start();
                    winelistHint.setDisplayedChild(1);
                    labelHint.setDisplayedChild(0);
                    compareHint.setDisplayedChild(0);
                    capturePager.setCurrentItem(0);
                } else if (checkedId == R.id.tab_label) {
                    hintTimer.cancel();
                    hintTimer.start();
                    winelistHint.setDisplayedChild(0);
                    labelHint.setDisplayedChild(1);
                    compareHint.setDisplayedChild(0);
                    capturePager.setCurrentItem(1);
                } else if (checkedId == R.id.tab_compare) {
                    hintTimer.cancel();
                    hintTimer.start();
                    winelistHint.setDisplayedChild(0);
                    labelHint.setDisplayedChild(0);
                    compareHint.setDisplayedChild(1);
                    capturePager.setCurrentItem(2);
                }
            }
        });
        // An "arg_mode" extra on the activity intent takes precedence over the fragment's
        // scanMode. Checking the tab then sets the hint, the pager page and, through the pager,
        // the mode.
        ScanMode openInCaptureMode = (ScanMode) getActivity().getIntent().getSerializableExtra("arg_mode");

        if(openInCaptureMode == null) {
            openInCaptureMode = this.scanMode;
        }
        switch (openInCaptureMode) {
            case WINE_LIST:
                tabWineList.setChecked(true);
                break;
            case SINGLE:
                tabLabel.setChecked(true);
                break;
            case QUICK_COMPARE:
                tabCompare.setChecked(true);
                break;
        }

        bottomBar.post(new Runnable() {
            @Override
            public void run() {
                bottomBar.getWidth();
                bottomBar.getHeight();
            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        this.cameraApp.setFlashMode("flash_off");
        handler.removeCallbacks(bounceRunnable);
        super.onDestroy();
    }

    @Override
    public void refresh() {
        if (this.capturePager != null && this.capturePager.getCurrentItem() != 2) {
            this.flashOverlay.animate().alpha(1.0f).setDuration(50).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    CameraFragment.this.flashOverlay.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    CameraFragment.this.flashOverlay.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void hideProgress() {
        this.reset();
        this.medalButton.setVisibility(View.VISIBLE);
        if (this.previewState.isFlashSupported()) {
            this.flashButton.setVisibility(View.VISIBLE);
        }

        this.enableCaptureControls();
    }

    /**
     * The gallery button is not disabled here; it only switches to the "continue" icon. onClick
     * uses the medal button's enabled state to record a gallery tap as pending instead.
     */
    public final void disableCaptureControls() {
        this.captureButton.setEnabled(false);
        this.flashButton.setEnabled(false);
        this.medalButton.setEnabled(false);
        this.galleryButton.setImageResource(R.drawable.tabbar_btn_continue_state);
    }

    /**
     * Reattaches the flash listener whenever flash is supported, clears any pending gallery
     * request, and undoes disableCaptureControls.
     */
    public final void enableCaptureControls() {
        this.captureButton.setEnabled(true);
        this.medalButton.setEnabled(true);
        this.galleryButton.setEnabled(true);
        this.galleryButton.setImageResource(R.drawable.tabbar_btn_gallery_state);
        if (this.previewState.isFlashSupported()) {
            this.flashButton.setEnabled(true);
            this.flashButton.setVisibility(View.VISIBLE);
            this.flashButton.setOnCheckedChangeListener(this.flashCheckedListener);
        }

        this.medalButton.setVisibility(View.VISIBLE);
        this.galleryPending = false;
    }

    @Override
    public void showProgress() {
        this.capturePager.setPagingEnabled(false);
    }

    @Override
    public void dismiss() {
        this.enableCaptureControls();
        this.previewState.resetState();
        this.showError();
    }

    @Override
    public void setImageFile(File file) {
        long captureTime = System.currentTimeMillis() - this.captureStartTime;
        EventCounter.pendingEvents.put("Capture time", String.valueOf(captureTime));
        if (this.capturePager.getCurrentItem() != 2) {
            file.getAbsolutePath();
            if (this.capturePager != null && this.capturePager.getCurrentItem() == 0) {
                EventBus.getDefault().post(new FileFlag2(file, this.galleryPending));
            } else {
                EventBus.getDefault().post(new FileFlag(file, this.galleryPending));
            }
        } else {
            // Switch the flash off and back to its mode so it stays in effect for the next compare shot.
            String flashMode = this.previewState.getFlashMode();
            if (!"flash_off".equals(flashMode)) {
                this.previewState.setFlashMode("flash_off");
                this.previewState.setFlashMode(flashMode);
            }
        }
    }

    @Override
    public void setMode(int quickCompareCount) {
        this.scanCountText.setText(this.getResources().getQuantityString(R.plurals.scans_plural, quickCompareCount, new Object[]{Integer.valueOf(quickCompareCount)}));
        if (quickCompareCount > 0) {
            this.compareView.setEnabled(true);
            this.compareText.setEnabled(true);
            this.scanCountText.setVisibility(View.VISIBLE);
            if (!this.bouncing) {
                this.bounceRunnable.run();
            }
        } else {
            this.compareView.setEnabled(false);
            this.compareText.setEnabled(false);
            this.scanCountText.setVisibility(View.INVISIBLE);
            this.bouncing = false;
            handler.removeCallbacks(bounceRunnable);
        }
    }

    @Override
    public void showError() {
        EventBus.getDefault().post(new PreviewReadyEvent());
        long initializationTime = System.currentTimeMillis() - this.initTime;
        EventCounter.pendingEvents.put("Initialization time", String.valueOf(initializationTime));
        if (getView() != null) {
            View preview = getView().findViewById(R.id.camera_preview);
            EventCounter.pendingEvents.put("Settings - Preview width", String.valueOf(preview.getMeasuredWidth()));
            EventCounter.pendingEvents.put("Settings - Preview height", String.valueOf(preview.getMeasuredHeight()));
        }

        EventCounter.pendingEvents.put("Settings - Focus mode", this.previewState.getFocusMode());
        EventCounter.pendingEvents.put("Settings - Flash", this.previewState.getFlashMode());
        EventCounter.pendingEvents.put("Settings - Focus forced", "false");
        this.enableCaptureControls();
        this.buttonFlipper.setDisplayedChild(0);
        // The current pager page is cast to StateListener. An active page keeps the mode selector
        // visible through reset, and any other page fades it out through retake.
        StateListener stateListener = (StateListener) this.pagerAdapter.getPage(this.capturePager.getCurrentItem());
        if (stateListener.isActive()) {
            this.reset();
        } else {
            this.retake();
        }

        AnimationHelper.slide(this.buttonFlipper, AnimationHelper.Direction.RIGHT_LEFT, 200);
        if (!this.animationsShown) {
            this.animationsShown = true;
            if (this.previewState.isFlashSupported()) {
                this.flashButton.setEnabled(true);
                this.flashButton.setVisibility(View.VISIBLE);
                this.flashButton.setOnCheckedChangeListener(this.flashCheckedListener);
            }

            this.medalButton.setVisibility(View.VISIBLE);
            
            // One fade animation is shared by the medal and flash buttons, so the two fade in
            // together.
            Animation alpha = AnimationHelper.createFade(350, 0);
            this.medalButton.setAnimation(alpha);
            this.flashButton.setAnimation(alpha);
            RelativeLayout popup;
            if (this.getView() != null && (popup = (RelativeLayout) this.getView().findViewById(R.id.winelistpopuplayout)) != null) {
                popup.setVisibility(View.GONE);
            }

            View frame = this.getView().findViewById(R.id.frame_outer_view_label);
            View sights = this.getView().findViewById(R.id.frame_line_view_label);
            View top = this.getView().findViewById(R.id.frame_top_blend);
            View bottom = this.getView().findViewById(R.id.frame_bottom_blend);
            int previewHeight = this.getView().findViewById(R.id.camera_preview).getMeasuredHeight();
            // Each SizeAnimation gets the view's current layout width twice and two heights over
            // 350 ms. The frame and sights go from 1 to the preview height, and the top and bottom
            // blends go from half the preview height, truncated, to 0. For a 1601 px preview, each
            // blend starts at 800.
            Animation frameAnimation = new SizeAnimation(frame, frame.getLayoutParams().width, 1.0F, frame.getLayoutParams().width, (float) previewHeight);
            Animation sightsAnimation = new SizeAnimation(sights, sights.getLayoutParams().width, 1.0F, sights.getLayoutParams().width, (float) previewHeight);
            frameAnimation.setDuration(350);
            sightsAnimation.setDuration(350);
            Animation topAnimation = new SizeAnimation(top, top.getLayoutParams().width, (float) ((int) ((double) previewHeight / 2.0D)), top.getLayoutParams().width, 0.0F);
            Animation bottomAnimation = new SizeAnimation(bottom, bottom.getLayoutParams().width, (float) ((int) ((double) previewHeight / 2.0D)), bottom.getLayoutParams().width, 0.0F);
            topAnimation.setDuration(350);
            bottomAnimation.setDuration(350);
            frame.startAnimation(frameAnimation);
            sights.startAnimation(sightsAnimation);
            top.startAnimation(topAnimation);
            bottom.startAnimation(bottomAnimation);
            this.medalButton.startAnimation(alpha);
            this.flashButton.startAnimation(alpha);
            this.medalButton.setEnabled(true);
            this.medalButton.setOnClickListener(this);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (!ScanMode.QUICK_COMPARE.equals(this.scanMode) && this.capturePager != null) {
            this.capturePager.animate().alpha(loading ? 0.0F : 1.0F);
            this.modeSelectorContainer.animate().alpha(loading ? 0.0F : 1.0F);
        }

        this.flashButton.animate().alpha(loading ? 0.0F : 1.0F);
        this.medalButton.animate().alpha(loading ? 0.0F : 1.0F);
    }

    @Override
    public void reset() {
        this.capturePager.setPagingEnabled(true);
        this.modeSelectorContainer.setVisibility(View.VISIBLE);
        this.modeSelectorContainer.animate().alpha(1.0F).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                CameraFragment.this.modeSelectorContainer.setVisibility(View.VISIBLE);
            }
        }).start();
    }

    @Override
    public void retake() {
        this.modeSelectorContainer.animate().alpha(0.0F).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                CameraFragment.this.modeSelectorContainer.setVisibility(View.GONE);
            }
        }).start();
    }

    /**
     * Loads every QuickCompare row and sorts each by its label scan's match status: Matched counts
     * as matched, Created as processing, and anything else, including a null status, as
     * unmatchable. For example, Matched, Created, Created and null give 1 matched, 2 processing, 1
     * unmatchable and 4 in total. Nothing is logged when the DAO is null.
     */
    public final void trackCompareScans(Analytics.Event event) {
        if (WineDatabaseHelper.getQuickCompareDao() != null) {
            List<QuickCompare> scans = WineDatabaseHelper.getQuickCompareDao().loadAll();
            int scansMatched = 0;
            int scansProcessing = 0;
            int scansUnmatchable = 0;

            for (QuickCompare scan : scans) {
                if (MatchStatus.Matched.equals(scan.getLabelScan().getMatch_status())) {
                    scansMatched++;
                } else if (MatchStatus.Created.equals(scan.getLabelScan().getMatch_status())) {
                    scansProcessing++;
                } else {
                    scansUnmatchable++;
                }
            }

            CoreApplication.instance.logEventWithPayload(
                    event,
                    "Total scans", scans.size(),
                    "Scans matched", scansMatched,
                    "Scans processing", scansProcessing,
                    "Scans unmatchable", scansUnmatchable
            );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this.accelerometerListener);
        sensorManager.unregisterListener(this.magnetometerListener);
        handler.removeCallbacks(bounceRunnable);
        if (this.previewState != null) {
            this.previewState.pausePreview(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listeners are unregistered in onPause, so sensor events only arrive while the
        // fragment is resumed.
        sensorManager.registerListener(this.accelerometerListener, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this.magnetometerListener, this.magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
        this.previewState.startPreview();
        this.flashButton.setOnCheckedChangeListener(null);
        String flashMode = this.previewState.getFlashMode();
        if (!TextUtils.isEmpty(flashMode) && !"flash_off".equals(flashMode)) {
            this.flashButton.setChecked(true);
        } else {
            this.flashButton.setChecked(false);
        }

        this.flashButton.setOnCheckedChangeListener(this.flashCheckedListener);

        // The info guide shows on every second resume until it is marked as shown (state 2).
        int guideState = CoreApplication.instance.getWineListPreferences().getInt("show_info_guide", 0);
        // State 0 moves to 1 without showing anything, state 1 shows the guide and goes back to 0,
        // and any other value leaves it hidden.
        if (guideState == 0) {
            CoreApplication.instance.getWineListPreferences().edit().putInt("show_info_guide", 1).apply();
        } else if (guideState == 1){
            guideView.setVisibility(View.VISIBLE);
            CoreApplication.instance.getWineListPreferences().edit().putInt("show_info_guide", 0).apply();
        }

        // Reapplies the scan mode for the current page, with the same page-to-mode mapping as
        // onPageSelected, so the resumed preview runs in the mode shown.
        if (this.capturePager != null) {
            switch (this.capturePager.getCurrentItem()) {
                case 0:
                    this.cameraApp.applyMode(ScanMode.WINE_LIST);
                    break;
                case 1:
                    this.cameraApp.applyMode(ScanMode.SINGLE);
                    break;
                case 2:
                    this.cameraApp.applyMode(ScanMode.QUICK_COMPARE);
            }
        }

    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public CameraPreviewState getDataSource() {
        return this.previewState;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cameraCaptureButton) {
            // Marks the start of a capture, logs the shoot event for the wine list page or the
            // general camera flow, and disables the controls until a later callback enables them
            // again.
            captureStartTime = System.currentTimeMillis();
            if (this.capturePager != null && this.capturePager.getCurrentItem() == 0) {
                EventCounter.logEventOccurrence(Analytics.Event.WLS_CAMERA_FLOW_BUTTON_SHOOT);
            } else {
                EventCounter.logEventOccurrence(Analytics.Event.CAMERA_FLOW__BUTTON_SHOOT);
            }


            this.disableCaptureControls();
            ApiClient.getInstance();
            // The shutter sound preference is true only when the API country code is "kr", the
            // preview supports a shutter sound and the volume of stream 2 is above zero. In every
            // other case it is false.
            if ("kr".equalsIgnoreCase(ApiClient.getCountryCode()) && this.previewState.shutterSoundSupported) {
                int volume = ((AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(2);
                PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit().putBoolean("preference_shutter_sound", volume > 0).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit().putBoolean("preference_shutter_sound", false).apply();
            }

            this.previewState.takePicture(false, false);
            EventBus.getDefault().post(new ShutterEvent());
            // On pages 0 and 1 the flipper moves to child 1 until showError restores it; the
            // tapped button is disabled in either case.
            if (this.capturePager != null) {
                if (this.capturePager.getCurrentItem() != 2) {
                    this.buttonFlipper.setDisplayedChild(1);
                }

                view.setEnabled(false);
            }

            if (this.capturePager != null && this.capturePager.getCurrentItem() == 2) {
                trackCompareScans(Analytics.Event.COMPARE_CAMERA_FLOW_BUTTON_SHOOT);
            }
        } else if (id == R.id.medal_button) {
            // Resets the current page's state, disables the controls, locks paging, hides the dark
            // popup and fades out the mode selector. enableCaptureControls later brings the
            // controls back, and reset restores paging and the selector.
            StateListener stateListener = (StateListener) this.pagerAdapter.getPage(this.capturePager.getCurrentItem());
            stateListener.onReset();
            this.disableCaptureControls();
            this.capturePager.setPagingEnabled(false);
            this.darkPopupLayout.setVisibility(View.GONE);
            this.retake();
        } else if (id == R.id.cameraGalleryButton) {
            // An enabled medal button means the controls are enabled. On pages 0 and 1 the gallery
            // request is posted as a RangeHolder for that page's mode. On the compare page the
            // method returns after logging and posts nothing. When the controls are disabled, the
            // tap is only remembered in galleryPending.
            if (this.medalButton.isEnabled()) {
                if (this.capturePager != null && this.capturePager.getCurrentItem() == 0) {
                    EventCounter.logEventOccurrence(Analytics.Event.WLS_CAMERA_FLOW_BUTTON_PHOTO_ALBUM);
                } else {
                    EventCounter.logEventOccurrence(Analytics.Event.CAMERA_FLOW__BUTTON_PHOTO_ALBUM);
                }

                ScanMode mode;
                switch (this.capturePager.getCurrentItem()) {
                    case 0:
                        mode = ScanMode.WINE_LIST;
                        break;
                    case 1:
                        mode = ScanMode.SINGLE;
                        break;
                    default:
                        return;
                }

                EventBus.getDefault().post(new RangeHolder(mode));
            } else {
                this.galleryPending = true;
            }
        } else if (id == R.id.cameraCancelButton) {
            // Logs the cancel for the wine list page or the general camera flow, logs the compare
            // scan counts whatever the page, and then hands off to the activity's back handling.
            if (this.capturePager != null && this.capturePager.getCurrentItem() == 0) {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.WLS_CAMERA_FLOW_BUTTON_CANCEL);
            } else {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.CAMERA_FLOW__BUTTON_CANCEL);
            }

            trackCompareScans(Analytics.Event.COMPARE_CAMERA_FLOW_BUTTON_CANCEL);
            this.getActivity().onBackPressed();
        }

    }
}
