/*
 * Runs the screen that shows a captured wine list photo, animates it into a scanning state, waits
 * for a scan result and then opens either the results screen or the unmatched preview, with nearby
 * places listed below the photo. onCreate loads the photo from the intent, then either starts
 * on-device text recognition under scan id -1 or hands the image to a background task. Scan
 * results arrive as bus events that replace the shared menuScan field. The use button's first
 * press starts the scan animation and the timed progress messages; a later press, or a
 * programmatic click, fetches the scan and routes it. Location updates and the providers receiver
 * feed loadNearbyPlaces, whose list refreshNearbyPlaces shows only once a scan is requested.
 */
package com.soltator.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.google.android.gms.internal.vision.zzah;
import com.google.android.gms.internal.vision.zzai;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.views.helpers.BitmapFromFile;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.vintage.LocationHelper;
import app.vintage.VintageHelper;
import app.vintage.MapEventListener;
import app.io.image.BitmapLoader;
import app.vintage.PhotoStorage;
import app.jobs.MenuImageUploadJob;
import app.jobs.ImageCacheJob;
import app.jobs.MenuScanIdHolder;
import app.jobs.events.MenuScanHolder;
import app.listeners.ScanningPlaceClickListener;
import app.core.listeners.EnableLocationScrollRunnable;
import app.core.listeners.NearbyPlacesScrollRunnable;
import app.listeners.MenuScanSuccessListener;
import app.listeners.ScanResultsSuccessListener;
import app.listeners.ScaleWineListImageTask;
import app.listeners.AutoClickRunnable;
import app.listeners.ScanFailureListener;
import app.ui.adapters.NearbyPlacesAdapter;
import app.capture.ScanMode;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.ui.wine.ActivityLauncher;
import app.util.AppUtils;
import app.checkout.util.CheckoutUtils;
import app.core.animation.AnimationFactory;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.core.app.ActivityOptionsCompat;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as the click listener for the camera buttons and header text, and as the scroll listener
 * that fades the top status bar. It is also passed as the listener to LocationHelper. Most of the
 * remaining callbacks are empty.
 */
public class ScanningWineListImageActivity extends BaseActivity implements View.OnClickListener, MapEventListener, View.OnTouchListener, AbsListView.OnScrollListener
{
    public static final String TAG = ScanningWineListImageActivity.class.getSimpleName();
    public TextView chooseLocationText;
    public CountDownTimer countDownTimer;
    public ViewAnimator rightActionAnimator;
    public ViewFlipper previewFlipper;
    public Animation outAnimation = null;
    public Animation inAnimation = null;
    public ViewFlipper scanFlipper;
    public ImageView scanFrame;
    public ViewAnimator cameraFlipper;
    public ImageView cancelButton;
    public ImageView retakeImage;
    public ImageView stepIndicator;
    public TextView previewText;
    public LayoutInflater inflater;
    public RelativeLayout previewLayout;
    public BitmapLoader bitmapLoader;
    public RelativeLayout bottomBar;
    public ProgressBar uploadBar;
    public ListView listView;
    public ImageView useButton;
    public TextView statusTitle;
    public TextView statusSubtitle;
    public RelativeLayout topStatusBarLayout;
    public TextView topStatusBarText;
    public TextView atLocationNameText;
    public Place selectedPlace;
    public RelativeLayout retakeButton;
    /**
     * Set when the user starts a scan, or when the first MenuScanHolder event arrives, and cleared
     * by retake. It decides whether a use-button press starts the animation or routes the results,
     * and whether refreshNearbyPlaces fills the list.
     */
    public boolean scanRequested = false;
    /**
     * Photo from the high_res_image extra. onCreate finishes the activity when it is absent, so
     * the rest of the class can use it without a null check.
     */
    public File highResImage;
    /**
     * True after uploadImage queues the upload job. While it is true, a MenuScanIdHolder event
     * leaves the preview state and the nearby-places list alone.
     */
    public boolean fileUploading = false;
    /**
     * Cleared in onDestroy so that fetchMenuScan neither requests nor opens results once the
     * activity is being torn down.
     */
    public boolean isActive = true;
    /**
     * Value of the from extra. isSampleMode compares it with the about screen's class name.
     */
    public String fromActivity;
    /**
     * A position of 0,0 together with longitude means no known position: loadNearbyPlaces then
     * reads saved preferences and skips the request if both values are still zero.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;
    public NearbyPlacesAdapter nearbyPlacesAdapter;
    public LocationHelper locationTracker;
    /**
     * Filled by loadNearbyPlaces. The adapter holds either this same list or a ten-item copy of
     * it.
     */
    public ArrayList<Place> nearbyPlaces = new ArrayList<>();
    public LinearLayout nearbyPlacesHeader;
    public LinearLayout poweredByFooter;
    public ProvidersChangedReceiver providersReceiver;
    public SpannableTextView nearbyPlacesText;
    public View notListedFooter;
    public View showMoreFooter;
    /**
     * Runs once after the frame's first layout. It loads the photo at the frame's measured size,
     * fades the frame in while scaling it down to imageScale, and then wires the use button.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        @Override
        public void onGlobalLayout()
        {
            if (scanFrame.getViewTreeObserver().isAlive())
            {
                // Removed on the first call, so the image load and the animation do not repeat on
                // later layout passes.
                scanFrame.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
            // Width and height are read before the layout params are switched to MATCH_PARENT
            // below, so Picasso resizes to the first laid-out size of the frame.
            int width = scanFrame.getMeasuredWidth();
            int height = scanFrame.getMeasuredHeight();
            RequestCreator builder = Picasso.get().load(highResImage);
            builder.resize(width, height);
            // NO_CACHE skips the memory-cache lookup, so a new photo at the same file path is
            // decoded again rather than served from an earlier bitmap.
            builder.memoryPolicy(MemoryPolicy.NO_CACHE);
            builder.into(scanFrame, new com.squareup.picasso.Callback()
            {
                @Override
                public void onError(Exception e)
                {
                    // If Picasso fails, the file is decoded directly with the helper, so the frame
                    // does not stay empty.
                    scanFrame.setImageBitmap(BitmapFromFile.getBitmapFromPath(highResImage.getAbsolutePath(), 3));
                }

                @Override
                public void onSuccess()
                {
                }
            });
            Animation alphaAnimation = AnimationFactory.createAlphaAnimation(350L, 0L);
            int frameHeight = scanFrame.getMeasuredHeight();
            int widthPixels = getResources().getDisplayMetrics().widthPixels;

            scanFrame.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            scanFrame.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            // The pivot is the horizontal screen centre and a quarter of the frame height. On a
            // 1080 px wide screen with a 1200 px frame that is (540, 300), and the frame shrinks
            // from 1.0 to 0.8 around that point.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, imageScale, 1.0f, imageScale, widthPixels / 2.0f, frameHeight / 4.0f);
            scaleAnimation.setDuration(350L);
            // With fillAfter the 0.8 scale persists after the animation ends; startScanAnimation
            // relies on that and continues from the same value.
            scaleAnimation.setFillAfter(true);

            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setDuration(350L);
            animationSet.setFillAfter(true);
            animationSet.setFillEnabled(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            scanFrame.startAnimation(animationSet);
            useButton.setOnClickListener(ScanningWineListImageActivity.this);
            // Posted to the main handler, so the runnable runs on a later loop turn, after this
            // layout callback has returned.
            new Handler().post(new AutoClickRunnable(ScanningWineListImageActivity.this));
        }
    };
    /**
     * End scale of the layout animation. startScanAnimation starts from this value and shrinks by
     * a further 0.15, for example from 0.8 to 0.65.
     */
    public float imageScale = 0.8f;
    /**
     * Index of the next entry in the advanceProgress schedule. startScanAnimation resets it to 0.
     */
    public int progressStep = 0;
    public File saveDirectory;
    public File cachedImageFile;
    public MenuScanFull menuScan;
    /**
     * Gates the countdown chain: advanceProgress and the timer's onFinish do nothing unless it is
     * true.
     */
    public boolean progressActive = false;
    /**
     * True while a position fix should trigger a nearby-places load and a list refresh.
     * loadNearbyPlaces clears it after a successful response.
     */
    public boolean locationPending = false;
    /**
     * Set when updateScanStatus posts a delayed fetchMenuScan. onEventMainThread(MenuScanHolder)
     * reads it so that it does not also click the use button.
     */
    private boolean fetchPosted = false;

    @Override
    public void onCoordinatesChanged(double lat, double lng)
    {
    }

    /**
     * Static, and takes the activity as a parameter so that runnables and listeners can call it.
     * It resets the header and footers, then shows either a prompt to enable location, a no-places
     * message or the adapter list. It does nothing in sample mode, and it fills the list only
     * after a scan has been requested.
     */
    public static void refreshNearbyPlaces(ScanningWineListImageActivity activity)
    {
        if (activity.isSampleMode())
        {
            return;
        }
        activity.nearbyPlacesHeader.setVisibility(View.VISIBLE);
        activity.showMoreFooter.setVisibility(View.GONE);
        activity.notListedFooter.setVisibility(View.GONE);
        activity.poweredByFooter.setVisibility(View.GONE);
        // With no tracker (location permission not granted) or with both GPS and network off, the
        // header asks the user to enable location. A tap on it is handled in onClick.
        if (activity.locationTracker == null || (!activity.locationTracker.isGpsEnabled() && !activity.locationTracker.isNetworkEnabled()))
        {
            activity.nearbyPlacesText.setText(activity.getString(R.string.enable_location_services));
            activity.listView.post(new EnableLocationScrollRunnable(activity));
        }
        else if (activity.scanRequested)
        {
            // An empty list shows the no-places text. A null list changes nothing further. Either
            // way the powered-by and list footers stay hidden.
            if (activity.nearbyPlaces == null || activity.nearbyPlaces.isEmpty())
            {
                if (activity.nearbyPlaces != null && activity.nearbyPlaces.isEmpty())
                {
                    activity.nearbyPlacesText.setText(activity.getString(R.string.no_known_locations_nearby));
                }
                return;
            }
            activity.poweredByFooter.setVisibility(View.VISIBLE);
            // Above ten places only the first ten are shown, with a show-more footer. They are
            // copied into a new list because a subList view becomes invalid after nearbyPlaces is
            // cleared in loadNearbyPlaces. For example, 14 places show items 0 to 9.
            if (activity.nearbyPlaces.size() > 10)
            {
                try
                {
                    final List<Place> firstPlaces = activity.nearbyPlaces.subList(0, 10);
                    final ArrayList<Place> allPlacesList = new ArrayList<Place>();
                    allPlacesList.addAll(firstPlaces);
                    activity.nearbyPlacesAdapter.places = allPlacesList;
                    activity.showMoreFooter.setVisibility(View.VISIBLE);
                }
                catch (final Exception e)
                {
                    Log.e(TAG, "Exception", e);
                }
            }
            else
            {
                // At ten or fewer, the adapter shares the nearbyPlaces list itself, so a later
                // clear and refill in loadNearbyPlaces changes what it shows.
                activity.nearbyPlacesAdapter.places = activity.nearbyPlaces;
                activity.showMoreFooter.setVisibility(View.GONE);
            }
            activity.notListedFooter.setVisibility(View.VISIBLE);
            activity.nearbyPlacesAdapter.notifyDataSetChanged();
            activity.nearbyPlacesText.setText(activity.getString(R.string.select_one_of_the_nearby_places_below));
            activity.listView.post(new NearbyPlacesScrollRunnable(activity));
            // Expands the header and footers from the 1 px height set in onCreate.
            activity.resizeListHeaders();
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // The adapter's origin is updated on every fix, so its rows use the latest position.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        nearbyPlacesAdapter.originLat = latitude;
        nearbyPlacesAdapter.originLng = longitude;
        // Places are requested only while locationPending is set and the fix is not 0,0.
        // loadNearbyPlaces then clears the flag, so later fixes do not repeat the request.
        if ((latitude != 0 || longitude != 0) && locationPending)
        {
            loadNearbyPlaces(false);
        }
    }

    @Override
    public void onShow()
    {
    }

    @Override
    public void onHide()
    {
    }

    /**
     * Starts a one-shot timer whose duration and tick interval are both countDownFromMS, so
     * onFinish is the only callback that matters. Only mode 1 acts: it shows flipper child step
     * and then chains the next timer through advanceProgress. The timer is kept in countDownTimer
     * so that onPause can cancel it.
     */
    public final void startCountdown(final int countDownFromMS, final int mode,
            final int step)
    {
        // the same value is used as duration and as tick interval
        countDownTimer = new CountDownTimer(countDownFromMS, countDownFromMS)
        {

            @Override
            public void onTick(final long millisUntilFinished)
            {
            }

            @Override
            public void onFinish()
            {
                switch (mode)
                {
                    case 1:
                        if (progressActive)
                        {
                            previewFlipper.setDisplayedChild(step);
                            try
                            {
                                // Mirrors the flipper child's text into the top status bar. A
                                // child that is not a TextView, or an index beyond the children,
                                // ends in a caught exception and only the text copy is skipped.
                                topStatusBarText.setText(((TextView) previewFlipper.getChildAt(step)).getText());
                            }
                            catch (final Exception e)
                            {
                                Log.e(TAG, "Exception : ", e);
                            }
                            // Chains the next step. The flipper and the status text advance only
                            // while progressActive holds.
                            advanceProgress();
                        }
                        break;
                }
            }
        }.start();
    }

    /**
     * Switches the scan panel to its finished state once menuScan has a positive scan time. With
     * matched vintages and the list at its top, it fetches the results on its own after one
     * second. If the list is scrolled, it waits for the use button instead. Without matches it
     * shows a completion message and enables the button.
     */
    public final void updateScanStatus()
    {
        if (menuScan != null && menuScan.getScanTime() > 0)
        {
            if (hasMatchedVintages())
            {
                int topItemVisible = listView.getFirstVisiblePosition();
                stepIndicator.setVisibility(View.VISIBLE);
                stepIndicator.setImageResource(R.drawable.asset_42);
                statusTitle.setVisibility(View.VISIBLE);
                previewFlipper.setVisibility(View.GONE);
                uploadBar.setVisibility(View.GONE);
                scanFlipper.setDisplayedChild(1);
                View topChild = listView.getChildAt(topItemVisible);
                // When the first visible position is 0, child 0 is the top row, so its top offset
                // shows whether the list is scrolled at all. A missing child counts as offset 0.
                int offset = topChild == null ? 0 : topChild.getTop();
                if (topItemVisible == 0 && offset == 0)
                {
                    statusTitle.setText(getString(R.string.voila));
                    // Marks that a fetch is queued, so the bus handler that called this method
                    // skips its own use-button click.
                    fetchPosted = true;
                    statusSubtitle.setText("");
                    // fetch the results after a short delay
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            fetchMenuScan();
                        }
                    }, 1000);
                }
                else
                {
                    // The user has scrolled down to the places, so the results wait for a manual
                    // press of the use button.
                    useButton.setEnabled(true);
                    useButton.setOnClickListener(this);
                    statusTitle.setText(getString(R.string.ready));
                    statusSubtitle.setText(getString(R.string.continue_to_the_results));
                }
            }
            else
            {
                stepIndicator.setVisibility(View.GONE);
                previewFlipper.setVisibility(View.GONE);
                uploadBar.setVisibility(View.GONE);
                scanFlipper.setDisplayedChild(1);
                statusTitle.setVisibility(View.VISIBLE);
                statusTitle.setText(getString(R.string.complete));
                statusSubtitle.setVisibility(View.VISIBLE);
                statusSubtitle.setText(getString(R.string.continue_for_more_info));
                useButton.setEnabled(true);
                useButton.setOnClickListener(this);
            }
            // The sample wine list cannot be retaken.
            if (isSampleMode())
            {
                setRetakeEnabled(false);
            }
        }
        else
        {
            // No finished scan yet: the preview caption stays hidden while the progress flipper
            // runs.
            previewText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks the server to delete the scan. Only positive ids are sent, so a null scan and the
     * on-device id -1 are skipped. The response is ignored in both callbacks.
     */
    public final void discardMenuScan()
    {
        if (menuScan != null && menuScan.getId() > 0)
        {
            ApiClient.getInstance().getApi().deleteMenuScan(menuScan.getId()).enqueue(new Callback<MenuScanFull>()
                    {
                        @Override
                        public void onFailure(Call<MenuScanFull> call, Throwable t) {
                        }

                        @Override
                        public void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> response) {
                        }
                    });
        }
    }

    /**
     * Gives the header and the three footers WRAP_CONTENT height, undoing the 1 px collapse from
     * onCreate. One params object is shared by all four views.
     */
    public final void resizeListHeaders()
    {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        nearbyPlacesHeader.setLayoutParams(params);
        notListedFooter.setLayoutParams(params);
        showMoreFooter.setLayoutParams(params);
        poweredByFooter.setLayoutParams(params);
    }

    /**
     * Fetches places near the current position, stores each one through CheckoutUtils and refills
     * nearbyPlaces. The list on screen is refreshed only when a location fix is pending or the
     * caller passes true. It does nothing in sample mode.
     */
    public final void loadNearbyPlaces(final boolean wantToSavePlace)
    {
        if (isSampleMode())
        {
            return;
        }
        if (latitude == 0 && longitude == 0)
        {
            // Saved coordinates are stored as strings and default to 0.0. With nothing saved both
            // stay zero and no request is made.
            latitude = Double.parseDouble(CoreApplication.instance.getWineListPreferences().getString("lat", "0.0"));
            longitude = Double.parseDouble(CoreApplication.instance.getWineListPreferences().getString("lng", "0.0"));
        }
        if (latitude != 0 || longitude != 0)
        {
            // Locale.US keeps the decimal point in the query, for example 48.85,2.35, whatever the
            // device locale is.
            ApiClient.getInstance().getApi().getNearByPlaces(String.format(Locale.US, "%s,%s", latitude, longitude), null).enqueue(new Callback<List<PlaceBackend>>()
            {
                @Override
                public void onResponse(Call<List<PlaceBackend>> call,
                                    Response<List<PlaceBackend>> response)
                {
                    if (response.isSuccessful())
                    {
                        List<PlaceBackend> places = response.body();
                        // The old list is cleared before refilling. The adapter may share this
                        // list, as refreshNearbyPlaces shows.
                        nearbyPlaces.clear();
                        WineDatabaseHelper.beginTransaction();
                        try
                        {
                            for (final PlaceBackend place : places)
                            {
                                CheckoutUtils.savePlace(place, false);
                                nearbyPlaces.add(place);
                            }
                            WineDatabaseHelper.database.setTransactionSuccessful();
                        }
                        finally
                        {
                            // endTransaction sits in finally, so the transaction is closed even if
                            // savePlace throws. In that case setTransactionSuccessful has not been
                            // reached.
                            WineDatabaseHelper.database.endTransaction();
                        }
                        // The first load from onCreate runs with the flag off, so it only caches
                        // places. A later fix or a scan-id event then refreshes the view.
                        if (locationPending || wantToSavePlace)
                        {
                            locationPending = false;
                            refreshNearbyPlaces(ScanningWineListImageActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<PlaceBackend>> call, Throwable t) {
                }
            });
        }
    }

    /**
     * True when a server scan with a positive id has at least one match with a vintage, or when
     * the scan id is -1, which onCreate uses for on-device recognition. A null scan or an empty
     * match list gives false.
     */
    public final boolean hasMatchedVintages()
    {
        boolean hasMatch = false;
        if (menuScan != null && menuScan.getId() > 0)
        {
            if (menuScan.getMatches().isEmpty())
            {
            }
            else
            {
                for (MenuScanMatch<VintageBackend> match : menuScan.getMatches())
                {
                    if (match.getVintage() != null)
                    {
                        hasMatch = true;
                        break;
                    }
                }
            }
        }
        if (menuScan != null && menuScan.getId() == -1)
        {
            hasMatch = true;
        }
        return hasMatch;
    }

    public final boolean isSampleMode()
    {
        // Sample mode means the from extra equals the AboutWineListScannerActivity simple name,
        // ignoring case.
        return !TextUtils.isEmpty(fromActivity) && AboutWineListScannerActivity.class.getSimpleName().equalsIgnoreCase(fromActivity);
    }

    public final void setRetakeEnabled(boolean isEnable)
    {
        if (isEnable)
        {
            retakeButton.setEnabled(true);
            retakeImage.setEnabled(true);
            retakeImage.setBackground(getDrawable(R.drawable.tabbar_btn_retake_state));
        }
        else
        {
            // Disabling leaves the background drawable as it is. Only enabling sets the retake
            // state drawable again.
            retakeButton.setEnabled(false);
            retakeImage.setEnabled(false);
        }
    }

    /**
     * Starts the scanning state: it logs the continue event, shrinks the frame further, disables
     * the buttons and starts the progress countdown from step 0. It shows any result already
     * received and, one second later, expands and fills the nearby-places list. It can also copy
     * the photo to the gallery.
     */
    public final void startScanAnimation()
    {
        Analytics.Event continueEvent = Analytics.Event.CAMERA_FLOW__BUTTON_CONTINUE;
        Integer continueCount = EventTracker.getEventCount(continueEvent);
        try
        {
            ArrayList<Object> properties = new ArrayList<>();
            properties.add("Event occurences");
            properties.add(continueCount);
            EventTracker.trackEvent(continueEvent, new Serializable[] { properties.toArray() });
        }
        catch (final Exception e)
        {
            Log.e(EventTracker.TAG, "error", e);
        }
        int frameHeight = scanFrame.getMeasuredHeight();
        float pivotX = this.getResources().getDisplayMetrics().widthPixels / 2.0f;
        // Starts at imageScale, where the layout animation left the frame, and uses the same
        // pivot, so the frame keeps shrinking without a jump. For example, it goes from 0.8 to
        // 0.65.
        ScaleAnimation startAnimation = new ScaleAnimation(imageScale, imageScale - 0.15f,
                imageScale, imageScale - 0.15f,
                pivotX, (int) (frameHeight / 4.0f));
        startAnimation.setDuration(350L);
        startAnimation.setFillAfter(true);
        scanFrame.startAnimation(startAnimation);
        useButton.setEnabled(false);
        setRetakeEnabled(false);
        // Resetting the step before advanceProgress means the first timer shown is the one-second
        // entry for step 0.
        progressStep = 0;
        this.stepIndicator.setVisibility(View.GONE);
        previewText.setVisibility(View.INVISIBLE);
        previewFlipper.setVisibility(View.VISIBLE);
        uploadBar.setVisibility(View.VISIBLE);
        useButton.setVisibility(View.VISIBLE);
        if (inAnimation == null)
        {
            inAnimation = AnimationFactory.createInAnimation(350L,
                    new LinearInterpolator());
            inAnimation.setFillAfter(true);
        }
        progressActive = true;
        advanceProgress();
        // Covers a scan that finished before the user pressed continue, so its result shows at
        // once.
        updateScanStatus();
        // Delayed by one second, after the scale animation, so that scanRequested is already true
        // when refreshNearbyPlaces checks it.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                resizeListHeaders();
                refreshNearbyPlaces(ScanningWineListImageActivity.this);
            }
        }, 1000);
        // The photo is copied to the gallery only when the save_photo preference is on. A failed
        // copy is only logged.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("save_photo", false))
        {
            try
            {
                // The photo is added to the gallery only when the save_photo preference is set and
                // the write permission is granted.
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                {
                    PhotoStorage.addToGallery(highResImage);
                }
            }
            catch (IOException e)
            {
                Log.e(TAG, "Exception: ", e);
            }
        }
    }

    /**
     * Opens the unmatched preview with the photo, the scan id when there is one, and the
     * fromsendto flag. The frame is shared under the transition name EXTRA_IMAGE, and this screen
     * finishes after the transition.
     */
    public final void openUnmatchedPreview()
    {
        EventTracker.trackScanResult("mismatch");
        final Intent unmatchedIntent = new Intent(this, UnmatchedMenuPreviewActivity.class);
        unmatchedIntent.putExtra("image", highResImage);
        if (menuScan != null)
        {
            unmatchedIntent.putExtra("menu_id", menuScan.getId());
        }
        unmatchedIntent.putExtra("fromsendto", getIntent().getBooleanExtra("fromsendto", false));
        scanFrame.getMeasuredWidth();
        ArrayList<androidx.core.util.Pair<View, String>> transitions = new ArrayList<>();
        transitions.add(new androidx.core.util.Pair<View, String>(scanFrame, "EXTRA_IMAGE"));
        Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, transitions
                .toArray(new androidx.core.util.Pair[transitions.size()])).toBundle();
        startActivity(unmatchedIntent, options);
        supportFinishAfterTransition();
    }

    /**
     * Sets the same views as startScanAnimation and re-arms progressActive. It does not start a
     * timer; the countdown chain begins only in advanceProgress.
     */
    public final void showPreviewState()
    {
        this.stepIndicator.setVisibility(View.GONE);
        this.previewText.setVisibility(View.INVISIBLE);
        this.previewFlipper.setVisibility(View.VISIBLE);
        this.uploadBar.setVisibility(View.VISIBLE);
        this.useButton.setVisibility(View.VISIBLE);
        fileUploading = false;
        progressActive = true;
    }

    /**
     * Starts the timer for the current step and moves on. Step 0 waits one second, step 1 three
     * seconds and steps 2 to 10 five seconds each. Each wait ends by showing the next flipper
     * child: child 1 at 1 s, child 2 at 4 s, child 3 at 9 s, and child 11 at 49 s.
     */
    public final void advanceProgress()
    {
        if (progressActive)
        {
            switch (progressStep)
            {
                case 0:
                    startCountdown(1000, 1, 1);
                    break;
                case 1:
                    startCountdown(3000, 1, 2);
                    break;
                case 2:
                    startCountdown(5000, 1, 3);
                    break;
                case 3:
                    startCountdown(5000, 1, 4);
                    break;
                case 4:
                    startCountdown(5000, 1, 5);
                    break;
                case 5:
                    startCountdown(5000, 1, 6);
                    break;
                case 6:
                    startCountdown(5000, 1, 7);
                    break;
                case 7:
                    startCountdown(5000, 1, 8);
                    break;
                case 8:
                    startCountdown(5000, 1, 9);
                    break;
                case 9:
                    startCountdown(5000, 1, 10);
                    break;
                case 10:
                    startCountdown(5000, 1, 11);
            }
            // Incremented even past 10, where no case matches, so after step 10 the chain stops
            // and no further timer starts.
            progressStep++;
        }
    }

    /**
     * Queues the upload on the application's job manager with the current coordinates.
     * fileUploading is set so that a later MenuScanIdHolder event does not reset the preview.
     */
    public final void uploadImage(final File file)
    {
        MainApplication.sessionManager.addJobInBackground(new MenuImageUploadJob(file, latitude, longitude, 0.0f));
        fileUploading = true;
    }

    /**
     * Routes to results only while isActive. A null scan goes to the unmatched preview. The
     * on-device id -1 runs text recognition when use_mlkit is on and otherwise goes to the
     * unmatched preview. A server id is fetched, and its matches are passed to openResults.
     */
    public final void fetchMenuScan()
    {
        if (isActive)
        {
            if (menuScan == null || menuScan.getId() == -1)
            {
                if (menuScan != null && menuScan.getId() == -1)
                {
                    if (CoreApplication.instance.getWineListPreferences().getBoolean("use_mlkit", false) == true)
                    {
                        // Recognition runs on the saved photo. The strings and matches lists are
                        // handed to the success listener, which the failure listener does not
                        // receive.
                        final Bitmap bitmap = BitmapFromFile.getBitmapFromFile(highResImage);
                        com.google.firebase.ml.vision.common.FirebaseVisionImage image = com.google.firebase.ml.vision.common.FirebaseVisionImage.fromBitmap(bitmap);
                        ArrayList<String> strings = new ArrayList<String>(10);
                        ArrayList<MenuScanMatch<VintageBackend>> matches = new ArrayList<MenuScanMatch<VintageBackend>>(10);
                        com.google.firebase.ml.vision.FirebaseVision.getInstance().getOnDeviceTextRecognizer()
                                .processImage(image)
                                .addOnSuccessListener(new ScanResultsSuccessListener(this, strings, matches, bitmap))
                                .addOnFailureListener(new ScanFailureListener(this));
                    }
                    else
                    {
                        openResults(null);
                    }
                }
                else
                {
                    openResults(null);
                }
            }
            else
            {
                ApiClient.getInstance().getApi().getMenuScan(menuScan.getId()).enqueue(new Callback<MenuScanFull>()
                {
                    @Override
                    public void onFailure(Call<MenuScanFull> call, Throwable t)
                    {
                        // A callback can arrive after the user has left. Skipping it then avoids
                        // starting a result activity from a finishing one.
                        if (isFinishing())
                        {
                            return;
                        }
                        openResults(null);
                    }

                    @Override
                    public void onResponse(Call<MenuScanFull> call,
                            Response<MenuScanFull> response)
                    {
                        if (isFinishing())
                        {
                            return;
                        }
                        if (response.isSuccessful())
                        {
                            // Any non-2xx response falls to the unmatched preview, as a network
                            // failure does.
                            openResults(response.body().getMatches());
                        }
                        else
                        {
                            openResults(null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the results screen if at least one match has a vintage, and the unmatched preview
     * otherwise, so null or empty matches always go to the unmatched preview. Each vintage is
     * saved locally, and its cached image is invalidated before the results open.
     */
    public final void openResults(final ArrayList<MenuScanMatch<VintageBackend>> matches)
    {
        boolean allowOpeningResults = false;
        if (matches != null && !matches.isEmpty())
        {
            for (MenuScanMatch<VintageBackend> match : matches)
            {
                if (match.getVintage() != null)
                {
                    allowOpeningResults = true;
                    VintageHelper.saveVintage(match.getVintage(), false);
                }
                // Invalidated by variation URI, so the results screen loads the vintage image
                // again instead of using a stale cached copy.
                VintageBackend vintageToRemoveFromCache = match.getVintage();
                if (vintageToRemoveFromCache != null)
                {
                    if (vintageToRemoveFromCache.image != null &&
                        VintageHelper.getVariationUri(vintageToRemoveFromCache.image.variations) != null)
                    {
                        ImageCacheJob.invalidateUri(VintageHelper.getVariationUri(vintageToRemoveFromCache.image.variations));
                    }
                }
            }
        }
        if (!allowOpeningResults)
        {
            openUnmatchedPreview();
        }
        else
        {
            Intent intent = new Intent(this, WineListResultActivity.class);
            if (this.selectedPlace != null)
            {
                intent.putExtra("location", this.selectedPlace.getLocal_id());
            }
            if (menuScan != null)
            {
                intent.putExtra("MenuScanFull", menuScan.getId());
            }
            // The whole list is passed on, including matches whose vintage is null.
            intent.putParcelableArrayListExtra("MenuScanMatches", matches);
            intent.putExtra("high_res_image", highResImage);
            startActivity(intent);
            // RESULT_CANCELED is set here too, so the caller sees the same result as after cancel
            // or back.
            setResult(RESULT_CANCELED);
            supportFinishAfterTransition();
        }
    }

    /**
     * Dispatches by view id. The use button starts the scan on its first press and routes results
     * afterwards. Retake and cancel discard the server scan and finish. The location texts scroll
     * the list or ask for location access.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.cameraUseButton:
            {
                Analytics.Event useEvent = Analytics.Event.WLS_CAMERA_FLOW_BUTTON_USE;
                Integer useCount = EventTracker.getEventCount(useEvent);
                try
                {
                    Serializable[] properties = { "Event occurences", useCount };
                    CoreApplication.instance.logEventWithPayload(useEvent, properties);
                }
                catch (final Exception e)
                {
                    Log.e(EventTracker.TAG, "error", e);
                }
                // Records the first completed press of the use button in preferences.
                if (CoreApplication.instance.getWineListPreferences().getBoolean("first_scan", false) == false)
                {
                    AppUtils.putBooleanPreference(CoreApplication.instance, "first_scan", true);
                }
                // The button and the frame are disabled at once, so a double tap cannot start the
                // flow twice.
                view.setEnabled(false);
                previewText.setText("");
                if (scanFrame != null)
                {
                    scanFrame.setEnabled(false);
                    scanFrame.setClickable(false);
                }
                // First press: mark the scan as requested and enter the preview and animation
                // states.
                if (!scanRequested)
                {
                    scanRequested = true;
                    showPreviewState();
                    startScanAnimation();
                }
                else
                {
                    // Later presses, including performClick from the bus handler, route to the
                    // results or to the unmatched preview.
                    if (hasMatchedVintages())
                    {
                        fetchMenuScan();
                        return;
                    }
                    openUnmatchedPreview();
                }
                break;
            }
            case R.id.cameraRetakeBtn:
            {
                Analytics.Event retakeEvent = Analytics.Event.WLS_CAMERA_FLOW_BUTTON_RETAKE;
                Integer retakeCount = EventTracker.getEventCount(retakeEvent);
                try
                {
                    Serializable[] properties = { "Event occurences", retakeCount };
                    CoreApplication.instance.logEventWithPayload(retakeEvent, properties);
                }
                catch (final Exception e)
                {
                    Log.e(EventTracker.TAG, "error", e);
                }
                // Clears the scan state and deletes the server scan, then returns RESULT_OK.
                // Launched from a share, it only finishes. Otherwise it reopens the camera, or the
                // picture import screen when camera permission is missing, and then finishes.
                retakeButton.setEnabled(false);
                retakeButton.setOnClickListener(null);
                scanRequested = false;
                discardMenuScan();
                useButton.setEnabled(false);
                setRetakeEnabled(false);
                ScanMode mode = ScanMode.WINE_LIST;
                fileUploading = false;
                setResult(RESULT_OK);
                if (getIntent().getBooleanExtra("fromsendto", false))
                {
                    supportFinishAfterTransition();
                }
                else
                {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    {
                        Intent intent = new Intent(this, ImportPictureActivity.class);
                        intent.putExtra("mode", mode);
                        startActivity(intent);
                    }
                    else
                    {
                        ActivityLauncher.openCaptureCamera(this, mode);
                    }
                    supportFinishAfterTransition();
                }
                break;
            }
            case R.id.cameraCancelButton:
            {
                // The discard event is logged only when no scan has started. The cancel event
                // below is logged every time.
                if (!scanRequested)
                {
                    Analytics.Event discardEvent = Analytics.Event.WLS_CAMERA_FLOW_BUTTON_DISCARD;
                    Integer discardCount = EventTracker.getEventCount(discardEvent);
                    try
                    {
                        Serializable[] properties = { "Event occurences", discardCount };
                        CoreApplication.instance.logEventWithPayload(discardEvent, properties);
                    }
                    catch (final Exception e)
                    {
                        Log.e(EventTracker.TAG, "error", e);
                    }
                }
                try
                {
                    Analytics.Event cancelEvent = Analytics.Event.WLS_CAMERA_FLOW_BUTTON_CANCEL;
                    Serializable[] properties = new Serializable[0];
                    CoreApplication.instance.logEventWithPayload(cancelEvent, properties);
                }
                catch (final Exception e)
                {
                    Log.e(EventTracker.TAG, "error", e);
                }
                discardMenuScan();
                setResult(RESULT_CANCELED);
                supportFinishAfterTransition();
                // Passing 0,0 disables the exit animation for the cancel path.
                overridePendingTransition(0, 0);
                break;
            }
            // Tapping the frame starts the scan animation like a first use press, but without
            // showPreviewState.
            case R.id.scanningframeImage:
                scanRequested = true;
                previewText.setText("");
                view.setEnabled(false);
                view.setClickable(false);
                startScanAnimation();
                break;
            case R.id.atTheLocationName_txt:
                listView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Scrolls past the preview and into the places rows.
                        listView.smoothScrollToPosition(3);
                    }
                });
                break;
            case R.id.txtSelectOneOfTheNearbyPlaces:
            {
                final String viewText = nearbyPlacesText.getText().toString();
                // Acts only while the header shows the enable-location prompt set by
                // refreshNearbyPlaces.
                if (getString(R.string.enable_location_services).contains(viewText))
                {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED)
                    {
                        // Request code 20 is matched in onRequestPermissionsResult, which creates
                        // the LocationHelper once access is granted.
                        androidx.core.app.ActivityCompat.requestPermissions(this, new String[] {
                                Manifest.permission.ACCESS_FINE_LOCATION
                                },
                                20);
                    }
                    else
                    {
                        // Permission is already granted, so the providers themselves are off; this
                        // opens the system location settings.
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // Returning true consumes every touch event on any view this listener is set on.
        return true;
    }

    /**
     * Finishes at once when no photo was passed. Otherwise it builds the list with the preview as
     * its first header, collapses the place header and footers to 1 px, and sizes the bottom bar
     * and preview from the screen. It starts either on-device recognition or the background image
     * task, and begins the location lookup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanning_winelist_image_activity);
        isActive = true;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("high_res_image"))
        {
            highResImage = (File) bundle.getSerializable("high_res_image");
        }
        // Without a photo the screen has nothing to scan. Returning early also leaves the receiver
        // unregistered and the loader null, which onDestroy checks for.
        if (highResImage == null)
        {
            supportFinishAfterTransition();
            return;
        }
        fromActivity = getIntent().getStringExtra("from");
        listView = ((ListView) findViewById(R.id.listView));
        listView.setOnScrollListener(this);
        rightActionAnimator = ((ViewAnimator) findViewById(R.id.right_action_animator));
        previewLayout = (RelativeLayout) inflater
                .inflate(R.layout.scanning_activity_preview_scan_winelist, null);
        previewLayout.setOnTouchListener(null);
        // Inflated with the list as parent but not attached, so their list layout params apply
        // until addHeaderView and addFooterView add them.
        nearbyPlacesHeader = (LinearLayout) inflater.inflate(
                R.layout.scanning_activity_nearbyplaces_headerview, listView, false);
        nearbyPlacesHeader.setVisibility(View.GONE);
        notListedFooter = inflater.inflate(R.layout.scanning_activity_nearby_places_not_listed_footerview, listView, false);
        showMoreFooter = inflater.inflate(R.layout.scanning_activity_nearby_places_showmore_footerview, listView, false);
        poweredByFooter = (LinearLayout) inflater.inflate(
                R.layout.powered_by_four_square_footer, listView, false);
        poweredByFooter.setVisibility(View.GONE);
        notListedFooter.setVisibility(View.GONE);
        notListedFooter.setTag(R.layout.scanning_activity_nearby_places_not_listed_footerview, "notListFooterView");
        showMoreFooter.setVisibility(View.GONE);
        scanFrame = ((ImageView) previewLayout.findViewById(R.id.scanningframeImage));
        scanFlipper = ((ViewFlipper) previewLayout.findViewById(R.id.scanningview_flipper));
        previewText = ((TextView) previewLayout.findViewById(R.id.preview_txt));
        previewFlipper = ((ViewFlipper) previewLayout.findViewById(R.id.previewtxt_viewFlipper));
        stepIndicator = ((ImageView) previewLayout.findViewById(R.id.scanStep_img_indicator));
        uploadBar = ((ProgressBar) previewLayout.findViewById(R.id.imageUploadingBar));
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        cameraFlipper = ((ViewAnimator) findViewById(R.id.camerabtn_view_flipper));
        retakeButton = (RelativeLayout) cameraFlipper.findViewById(R.id.cameraRetakeBtn);
        retakeButton.setOnClickListener(this);
        useButton = ((ImageView) findViewById(R.id.cameraUseButton));
        Intent launchIntent = getIntent();
        // The arg_use extra disables the use button from the start.
        boolean isUseButtonDisabled = launchIntent.getBooleanExtra("arg_use", false);
        if (isUseButtonDisabled == true)
        {
            useButton.setEnabled(false);
        }
        cancelButton = ((ImageView) findViewById(R.id.cameraCancelButton));
        cancelButton.setOnClickListener(this);
        retakeImage = ((ImageView) cameraFlipper.findViewById(R.id.cameraRetakeImg));

        final ArrayList<Place> places = new ArrayList<Place>();
        nearbyPlacesAdapter = new NearbyPlacesAdapter(this, places);
        topStatusBarLayout = (RelativeLayout) findViewById(R.id.topStatusBarLayout);
        topStatusBarLayout.setVisibility(View.GONE);
        topStatusBarText = (TextView) findViewById(R.id.txtTopStatusBar);
        listView.setOnItemClickListener(new ScanningPlaceClickListener(this));
        atLocationNameText = ((TextView) previewLayout.findViewById(R.id.atTheLocationName_txt));
        atLocationNameText.setOnClickListener(this);
        atLocationNameText.setVisibility(View.INVISIBLE);
        statusTitle = ((TextView) previewLayout.findViewById(R.id.noconnection_indicator_txt));
        statusSubtitle = ((TextView) previewLayout.findViewById(R.id.noconnection_txt));
        nearbyPlacesText = (SpannableTextView) nearbyPlacesHeader.findViewById(R.id.txtSelectOneOfTheNearbyPlaces);
        nearbyPlacesText.setOnClickListener(this);
        // Registered for provider changes so that turning location on restarts the lookup. It is
        // unregistered in onDestroy.
        providersReceiver = new ProvidersChangedReceiver();
        final IntentFilter filter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        registerReceiver(providersReceiver, filter);
        chooseLocationText = (TextView) previewFlipper.findViewById(R.id.choose_a_location_txt);
        if (isSampleMode())
        {
            previewText.setText(getString(R.string.sample_wine_list));
            // Sample mode removes the choose-a-location child, so it has one child fewer than the
            // normal flow.
            previewFlipper.removeView(chooseLocationText);
        }
        else
        {
            previewText.setText(getString(R.string.preview));
        }
        String absoluteLargePath = PhotoStorage.getLargeImageCacheDir();
        saveDirectory = new File(absoluteLargePath);
        Context context = this.getApplicationContext();
        bitmapLoader = new BitmapLoader(context, R.drawable.transparent);
        bitmapLoader.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // The image load and the first animation wait for this listener, because they need the
        // frame's measured size.
        ViewTreeObserver viewTreeObserver = scanFrame.getViewTreeObserver();
        if (viewTreeObserver.isAlive())
        {
            viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
        }
        if (isSampleMode())
        {
            setRetakeEnabled(false);
        }
        else
        {
            setRetakeEnabled(true);
        }
        previewText.setVisibility(View.INVISIBLE);
        // Hidden here; updateScanStatus and startScanAnimation only set it INVISIBLE, and its text
        // is cleared when a scan starts.
        previewText.setVisibility(View.GONE);
        previewText.setTextColor(getResources().getColor(R.color.grey_text));
        if (inAnimation == null)
        {
            inAnimation = AnimationFactory.createInAnimation(350L,
                    new LinearInterpolator());
            inAnimation.setFillAfter(true);
        }
        if (outAnimation == null)
        {
            outAnimation = AnimationFactory.createOutAnimation(350L,
                    new LinearInterpolator());
            outAnimation.setInterpolator(new LinearInterpolator());
            outAnimation.setDuration(350L);
        }
        previewFlipper.setInAnimation(inAnimation);
        previewFlipper.setOutAnimation(outAnimation);
        boolean createdEarly = false;
        // When use_mlkit is on and the zzai check passes, it calls the scan-id handler directly
        // with -1 and runs on-device text recognition on the photo. scanRequested is still false
        // at this point, so the handler only stores the id.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("use_mlkit", false) == true)
        {
            zzah builder = new zzah();
            if (new zzai(this, builder).isOperational())
            {
                createdEarly = true;
                onEventMainThread(new MenuScanIdHolder(-1));
                Bitmap bitmap = BitmapFromFile.getBitmapFromFile(highResImage);
                com.google.firebase.ml.vision.common.FirebaseVisionImage image = com.google.firebase.ml.vision.common.FirebaseVisionImage.fromBitmap(bitmap);
                com.google.firebase.ml.vision.FirebaseVision.getInstance().getOnDeviceTextRecognizer().processImage(image)
                        .addOnSuccessListener(new MenuScanSuccessListener(this));
            }
        }
        // Without the on-device path, the photo goes to ScaleWineListImageTask on a plain
        // background thread.
        if (createdEarly == false)
        {
            ScaleWineListImageTask imageTask = new ScaleWineListImageTask(ScanningWineListImageActivity.this);
            Thread task = new Thread(imageTask);
            task.start();
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int statusBarHeight = 0;
        Resources myResources = getResources();
        // The status bar height is looked up by name and stays 0 if the resource is missing.
        int resourceId = myResources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            statusBarHeight = myResources.getDimensionPixelSize(resourceId);
        }
        // The photo area is a 3:4 box the width of the screen, and the bottom bar takes the rest.
        // For example, 1080x2340 with a 63 px status bar gives 1440 px of photo and 2340-63-1440 =
        // 837 px of bar.
        int menuBarHeight = (int) (screenWidth * 1.3333333);
        int bottomBarHeight = screenHeight - statusBarHeight - menuBarHeight;
        final RelativeLayout.LayoutParams bottomBarParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        bottomBarParams.height = bottomBarHeight;
        bottomBar.invalidate();
        // Headers and footers are added before setAdapter. The places header and footers are left
        // out in sample mode.
        listView.addHeaderView(previewLayout);
        if (!isSampleMode())
        {
            listView.addHeaderView(nearbyPlacesHeader);
            listView.addFooterView(notListedFooter);
            listView.addFooterView(showMoreFooter);
            listView.addFooterView(poweredByFooter);
        }
        // This reduces to menuBarHeight minus 25 dp. In the example above that is 1440 px less 25
        // dp in pixels.
        final int previewHeight = screenHeight -
                                    statusBarHeight -
                                    bottomBarHeight -
                                    (int) ViewUtils.dipToPixelNew(this, 25.0f);
        previewLayout.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, previewHeight));
        previewLayout.invalidate();
        listView.setAdapter(nearbyPlacesAdapter);
        // A height of 1 px keeps the place header and footers nearly invisible until
        // resizeListHeaders expands them.
        final AbsListView.LayoutParams collapsedParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
        nearbyPlacesHeader.setLayoutParams(collapsedParams);
        notListedFooter.setLayoutParams(collapsedParams);
        showMoreFooter.setLayoutParams(collapsedParams);
        poweredByFooter.setLayoutParams(collapsedParams);
        // The first call runs with locationPending still false, so saved coordinates only warm the
        // list and the database without refreshing the view.
        loadNearbyPlaces(false);
        // The tracker is created only with fine location permission. Without it, locationTracker
        // stays null and refreshNearbyPlaces shows the enable prompt.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            locationPending = true;
            this.locationTracker = new LocationHelper(this, this);
        }
        rightActionAnimator.setDisplayedChild(2);
        cameraFlipper.setDisplayedChild(1);
        AppUtils.putBooleanPreference(CoreApplication.instance, "WINE_LIST_SCANNER_USED", true);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Bus events are received only between onStart and onStop. Events posted while the
        // activity is stopped do not reach these handlers.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread while the activity is registered on the bus (between onStart
     * and onStop). The first delivery before any scan request only sets scanRequested. A later
     * delivery, after the user asked to scan, refreshes the status and clicks the use button
     * unless a fetch was already posted.
     * Because scanRequested is already true by then, that click goes to the branch that opens the
     * results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuScanHolder menuScanHolder)
    {
        menuScan = menuScanHolder.menuScan;
        if (scanRequested)
        {
            // Cleared before updateScanStatus, so that only a fetch queued by this call suppresses
            // the click.
            fetchPosted = false;
            updateScanStatus();
            if (!fetchPosted)
            {
                useButton.performClick();
            }
        }
        else
        {
            scanRequested = true;
        }
    }

    /**
     * Replaces menuScan with a new object carrying only the received id. With scan requested and
     * no upload under way, it re-arms the preview state and loads places so that the list
     * refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuScanIdHolder menuScanIdHolder)
    {
        this.menuScan = new MenuScanFull();
        this.menuScan.setId(menuScanIdHolder.scanId);
        if (scanRequested && !fileUploading)
        {
            showPreviewState();
            loadNearbyPlaces(true);
        }
    }

    @Override
    public void onDestroy()
    {
        // Clearing isActive first stops any pending fetchMenuScan from opening results.
        isActive = false;
        if (bitmapLoader != null)
        {
            bitmapLoader.cancel();
            try
            {
                // Recycling a missing or already recycled bitmap ends in a caught exception that
                // is only logged.
                bitmapLoader.bitmap.recycle();
            }
            catch (final Exception e)
            {
                Log.e(BitmapLoader.TAG, "Exception: ", e);
            }
        }
        try
        {
            // The receiver is null when onCreate returned early for want of a photo.
            if (providersReceiver != null)
            {
                unregisterReceiver(providersReceiver);
            }
        }
        catch (final Exception e)
        {
            Log.e(TAG, "Exception", e);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Back behaves like cancel without the analytics events: the server scan is deleted and
        // the result is RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            discardMenuScan();
            setResult(RESULT_CANCELED);
            supportFinishAfterTransition();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause()
    {
        if (countDownTimer != null)
        {
            // Cancelling the current timer stops the progress chain, because each step starts the
            // next only from onFinish.
            countDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            // Matches the request code used for the location prompt in onClick. On grant, a fix
            // becomes pending and the tracker starts.
            case 20:
                boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (granted)
                {
                    locationPending = true;
                    locationTracker = new LocationHelper(this, this);
                }
                break;
        }
    }

    /**
     * Fades the top status bar in as the preview row scrolls away, but only while the progress
     * flipper is visible. Beyond the first row it is fully opaque.
     */
    @Override
    @SuppressLint("NewApi")
    public void onScroll(final AbsListView view, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount)
    {
        if (this.topStatusBarLayout == null)
        {
            return;
        }
        if (this.previewFlipper == null || this.previewFlipper.getVisibility() != View.VISIBLE)
        {
            this.topStatusBarLayout.setAlpha(0);
            return;
        }
        float alpha = 0;
        // In this branch the first visible position is 0, so child 0 is the preview row, and its
        // negative top is how far it has scrolled off.
        if (firstVisibleItem == 0)
        {
            final int listHeight = scanFrame.getHeight();
            if (listHeight > 0)
            {
                final int pos = this.listView.getFirstVisiblePosition();
                final View w = this.listView.getChildAt(pos);
                final int top = (w == null) ? 0 : w.getTop();
                // Alpha follows the scrolled share of the frame height. For example, with a 1000
                // px frame a top of -650 passes the 60% threshold and gives 0.60, and anything
                // below 10% stays at 0.
                if (Math.abs(top) >= (listHeight * 0.75f))
                {
                    alpha = 1;
                }
                else if (Math.abs(top) >= (listHeight * 0.70f))
                {
                    alpha = 0.70f;
                }
                else if (Math.abs(top) >= (listHeight * 0.60f))
                {
                    alpha = 0.60f;
                }
                else if (Math.abs(top) >= (listHeight * 0.50f))
                {
                    alpha = 0.50f;
                }
                else if (Math.abs(top) >= (listHeight * 0.40f))
                {
                    alpha = 0.40f;
                }
                else if (Math.abs(top) >= (listHeight * 0.30f)
                        || Math.abs(top) >= (listHeight * 0.20f))
                {
                    alpha = 0.30f;
                }
                else if (Math.abs(top) >= (listHeight * 0.10f))
                {
                    alpha = 0.10f;
                }
            }
        }
        else
        {
            alpha = 1;
        }
        this.topStatusBarLayout.setAlpha(alpha);
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState)
    {
        // default noop
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onRetry()
    {
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onError2()
    {
    }

    @Override
    public void onClear()
    {
    }

    /**
     * Reacts to a change in location providers. When a tracker exists and GPS or network is on, it
     * marks a fix as pending and restarts location updates.
     */
    public class ProvidersChangedReceiver extends BroadcastReceiver
    {
        public final String tag = ProvidersChangedReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (locationTracker != null && (locationTracker.isGpsEnabled() || locationTracker.isNetworkEnabled()))
            {
                locationPending = true;
                // Requests updates again: onConnected asks the fused provider for a fix.
                if (locationTracker.apiClient.isConnected()) locationTracker.onConnected(null);
                else locationTracker.apiClient.connect();
            }
        }
    }
}
