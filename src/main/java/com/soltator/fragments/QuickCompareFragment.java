/*
 * Shows the user's quick-compare label scans as a horizontal list under the camera, behind a guide
 * page that must be dismissed first. The parent fragment, cast to CameraActions, receives the
 * mode, retake, progress and dismiss calls. On resume, rows older than a day and rows without a
 * label scan are deleted, the remaining scans are posted for retry, and the adapter is refilled
 * with an extra placeholder row. While the page is visible, a new-photo event loads that photo
 * into labelImage and animates it shrinking toward the end of the list. Match-result events log
 * analytics counts and refresh the matching row.
 */
package com.soltator.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.camera.CameraFragment;
import com.soltator.camera.HorizontalCenteredLayoutManager;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.views.helpers.BitmapFromFile;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import d.v.callbacks.StateListener;
import app.capture.CameraActions;
import app.capture.QuickCompareAdapter;
import app.database.WineDatabaseHelper;
import app.jobs.events.IdFileHolder;
import app.jobs.events.IdFlagHolder;
import app.jobs.events.IdHolder5;
import app.jobs.events.LabelScanDialogHolder;
import app.jobs.events.LabelScanListHolder;
import app.jobs.events.VintageViewHolder;
import app.fragment.listeners.QuickCompareAnimatorListener;
import app.fragment.listeners.QuickCompareSwipeCallback;
import app.util.AppUtils;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


import org.greenrobot.eventbus.ThreadMode;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
/**
 * Fragment which displays the current quick compare items.
 */
public final class QuickCompareFragment extends Fragment implements StateListener {

    /**
     * The TAG.
     */
    public static final String TAG = QuickCompareFragment.class.getSimpleName();

    /**
     * The guide animator.
     */
    public ViewAnimator guideAnimator;

    /**
     * The list.
     */
    public RecyclerView recyclerView;

    /**
     * The adapter.
     */
    public QuickCompareAdapter adapter;

    /**
     * The label image.
     */
    public ImageView labelImage;

    /**
     * The fragment callbacks.
     */
    public CameraActions callback;

    /**
     * Whether the result is received & being shown.
     */
    public boolean resultShown;

    /**
     * The ok button.
     */
    public View okButton;

    /**
     * Whether this is the currently visible fragment.
     */
    public boolean isUserVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A parent that does not implement CameraActions makes the cast throw, and the
            // exception is rethrown with the activity's name; a null parent casts to a null
            // callback without any exception.
            this.callback = (CameraActions) getParentFragment();
        } catch (final ClassCastException e) {
            throw new ClassCastException(getActivity().toString() +
                    " must implement CameraFragmentCallback");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.quick_compare_fragment_layout, container, false);

        this.recyclerView = rootView.findViewById(R.id.quick_compare_list);
        this.guideAnimator = rootView.findViewById(R.id.guide_container);
        this.okButton = rootView.findViewById(R.id.ok);
        this.labelImage = rootView.findViewById(R.id.label);
        final View content = container;
        int columnWidth = content.getWidth();
        // Dismissing the guide switches to child 1 (the list page), hides the parent's progress
        // and shows the list, and stores the flag under the key checked below and in
        // setUserVisibleHint so the guide is skipped later.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                guideAnimator.setDisplayedChild(1);
                callback.hideProgress();
                refreshCameraHint();
                recyclerView.setVisibility(View.VISIBLE);
                AppUtils.putBooleanPreference(CoreApplication.instance, "compare_guide_dismissed", true);
            }
        });

        // Child 0 of the animator is the guide and child 1 the list; isActive and onReset depend
        // on these indices.
        if (CoreApplication.instance.getWineListPreferences().getBoolean("compare_guide_dismissed", false)) {
            this.guideAnimator.setDisplayedChild(1);
        }

        long margin = getResources().getDimensionPixelSize(R.dimen.quick_compare_margin);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The list may use the screen width minus the margin on both sides, e.g. 1080 - 2 * 48 =
        // 984 px, which the layout manager gets along with the thumbnail width.
        float maxWidth = size.x - (margin * 2);
        HorizontalCenteredLayoutManager layoutManager = new HorizontalCenteredLayoutManager(getContext(), maxWidth, getResources().getDimensionPixelSize(R.dimen.quick_compare_thumb_width));
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.hasFixedSize();

        this.adapter = new QuickCompareAdapter(getActivity());
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Swipe gestures on rows are handled by QuickCompareSwipeCallback, which is given this
        // fragment so it can act on the list.
        QuickCompareSwipeCallback callback = new QuickCompareSwipeCallback(this, 0, 3);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        adapter.onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The row id is the QuickCompare key; the row is reloaded and refreshed so the
                // checks below see the stored state rather than the adapter's copy.
                QuickCompare quickCompare = WineDatabaseHelper.getQuickCompareDao().load(id);
                quickCompare.refresh();
                if (quickCompare.getLabelScan() != null) {
                    // A failed refresh is ignored so the click still goes on with the label scan
                    // values already loaded.
                    try {
                        quickCompare.getLabelScan().refresh(); // refresh in case
                    } catch (Exception e) {
                    }
                }
                UserVintage userVintage = quickCompare.getUserVintage();

                // look up the user vintage by its id if it isn't linked yet
                if (userVintage == null && quickCompare.getLabelScan().getUser_vintage_id() != null) {
                    // unique() yields null when no UserVintage has that id, in which case nothing
                    // is linked.
                    QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    WhereCondition idCondition = UserVintageDao.Properties.Id.eq(quickCompare.getLabelScan().getUser_vintage_id());
                    queryBuilder.where(idCondition);
                    userVintage = (UserVintage) queryBuilder.unique();
                    if (userVintage != null) {
                        quickCompare.setUserVintage(userVintage);
                        quickCompare.update();
                    }
                }

                // repair data now
                if (userVintage != null && userVintage.getLabelScan() == null && quickCompare.getLabelScan() != null) {
                    userVintage.setLabelScan(quickCompare.getLabelScan());
                    userVintage.update();
                }

                // A scan with a vintage id opens the vintage view; otherwise a scan with a status
                // other than Created opens the label-scan dialog; a Created scan with no vintage,
                // or one with no status, does nothing.
                if (quickCompare.getLabelScan().getVintage_id() != null) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new VintageViewHolder(getActivity(), quickCompare.getUserVintage(), quickCompare.getLabelScan().getVintage_id(), quickCompare.getLabelScan().getLocal_id(), view, null, false, 1, false));
                } else if (quickCompare.getLabelScan().getMatch_status() != null && quickCompare.getLabelScan().getMatch_status() != MatchStatus.Created) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LabelScanDialogHolder(getActivity(), quickCompare.getLabelScan(), userVintage, view, null, 1));
                }
            }
        };
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdFileHolder event) {
        // Events are dropped while another page is shown, so only the visible page reacts to a new
        // photo.
        if (!isUserVisible) {
            return;
        }
        this.callback.retake();
        // Setting resultShown makes isActive report false from here on.
        this.resultShown = true;
        final QuickCompare quickCompare = (WineDatabaseHelper.getQuickCompareDao() != null) ? WineDatabaseHelper.getQuickCompareDao().load(event.id) : null;
        // check online status to mark this as offline if needed
        if (quickCompare != null && !CheckoutUtils.isOnline()) {
            LabelScan labelScan = quickCompare.getLabelScan();
            if (labelScan != null) {
                labelScan.setMatch_status(MatchStatus.Offline);
                labelScan.update();
            }
        }
        // The QuickCompare, which may be null, is kept on the image view as its tag.
        this.labelImage.setTag(quickCompare);
        // An empty list gives mode 1, otherwise the current count, e.g. 0 rows → 1, 3 rows → 3.
        if (adapter.getItemCount() == 0) {
            this.callback.setMode(adapter.getItemCount() + 1);
        } else {
            this.callback.setMode(adapter.getItemCount() + 0);
        }

        // Load the thumbnail and animate it into the list.
        labelImage.post(new ThumbnailLoader(this, event));
    }

    /**
     * The ThumbnailLoader runnable.
     */
    public static class ThumbnailLoader implements Runnable {

        /**
         * The event.
         */
        public final IdFileHolder event;

        /**
         * The fragment.
         */
        public final QuickCompareFragment fragment;

        /**
         * Constructor.
         *
         * @param fragment the fragment.
         * @param event    the event.
         */
        public ThumbnailLoader(final QuickCompareFragment fragment, final IdFileHolder event) {
            this.fragment = fragment;
            this.event = event;
        }

        @Override
        public void run() {
            // The photo is decoded at the image view's measured size; centerCrop in Picasso needs
            // a resize to be set.
            int reqWidth = fragment.labelImage.getMeasuredWidth();
            int reqHeight = fragment.labelImage.getMeasuredHeight();
            final RequestCreator builder = Picasso.get().load(event.file);
            // noFade makes the bitmap appear at once, so the shrink animation starts from the full
            // image.
            builder.noFade();
            builder.resize(reqWidth, reqHeight);
            builder.centerCrop();
            builder.networkPolicy(NetworkPolicy.NO_CACHE);
            // Both outcomes lead to the same animation through ThumbnailCallback.
            builder.into(fragment.labelImage, new ThumbnailLoader.ThumbnailCallback(this));
        }

        /**
         * The ThumbnailCallback.
         */
        public static class ThumbnailCallback implements com.squareup.picasso.Callback {

            /**
             * The loader.
             */
            public final ThumbnailLoader loader;

            /**
             * Constructor.
             *
             * @param loader the loader.
             */
            public ThumbnailCallback(final ThumbnailLoader loader) {
                this.loader = loader;
            }

            @Override
            public void onSuccess() {
                // The animation is posted so it runs after Picasso has set the bitmap, then the
                // parent is told to dismiss its progress.
                loader.fragment.labelImage.post(new ThumbnailCallback.AnimateThumbnailRunnable(this));
                loader.fragment.callback.dismiss();
            }

            @Override
            public void onError(final Exception e) {
                // fallback - just show a local image and animate it
                loader.fragment.labelImage.setImageBitmap(BitmapFromFile.getBitmapFromFile(loader.event.file));
                loader.fragment.labelImage.post(new ThumbnailCallback.AnimateFallbackRunnable(this));
                loader.fragment.callback.dismiss();
            }

            /**
             * The AnimateThumbnailRunnable.
             */
            public static class AnimateThumbnailRunnable implements Runnable {

                /**
                 * The callback.
                 */
                public final ThumbnailCallback thumbnailCallback;

                /**
                 * Constructor.
                 *
                 * @param callback the callback.
                 */
                public AnimateThumbnailRunnable(final ThumbnailCallback callback) {
                    this.thumbnailCallback = callback;
                }

                @Override
                public void run() {
                    // Same step as AnimateFallbackRunnable: both run the shared animation for the
                    // loader's fragment.
                    QuickCompareFragment.animateToThumbnail(thumbnailCallback.loader.fragment, thumbnailCallback.loader.fragment.labelImage);
                }
            }

            /**
             * The AnimateFallbackRunnable.
             */
            public static class AnimateFallbackRunnable implements Runnable {

                /**
                 * The callback.
                 */
                public final ThumbnailCallback thumbnailCallback;

                /**
                 * Constructor.
                 *
                 * @param callback the callback.
                 */
                public AnimateFallbackRunnable(final ThumbnailCallback callback) {
                    this.thumbnailCallback = callback;
                }

                @Override
                public void run() {
                    QuickCompareFragment.animateToThumbnail(thumbnailCallback.loader.fragment, thumbnailCallback.loader.fragment.labelImage);
                }
            }
        }
    }

    /**
     * Animates the image to thumbnail location.
     *
     * @param labelImage the label image.
     */
    public static void animateToThumbnail(final QuickCompareFragment fragment, final ImageView labelImage) {
        // Runs only while the fragment is added, since it needs resources and the list's size.
        if (fragment.isAdded()) {
            int availableHeight = fragment.recyclerView.getHeight();
            int availableWidth = fragment.recyclerView.getWidth();
            int imageHeight = labelImage.getHeight();
            int centerX = availableWidth / 2;

            // check if there's an item available yet, animate there. Otherwise, it's the first item
            // that's added, should just grow in the center.
            float targetTranslate = centerX;
            // With an empty adapter the target stays at the list's center, so the image only
            // shrinks in place.
            if (fragment.adapter.getItemCount() <= 0) {
                targetTranslate = centerX;
            } else {
                // One child is dropped from the count before taking the last one, so the target is
                // the child before the final visible child; ViewGroup.getChildAt returns null for
                // an index out of range, e.g. -1.
                int childCount = fragment.recyclerView.getChildCount();
                if (fragment.adapter.getItemCount() > 0) {
                    childCount = childCount - 1;
                }
                View lastChild = fragment.recyclerView.getChildAt(childCount - 1);
                if (lastChild != null) {
                    int width = lastChild.getRight() - lastChild.getLeft();
                    // The target is half a thumbnail past that child's right edge, e.g. right 600,
                    // width 200 → 700.
                    targetTranslate = lastChild.getRight() + width / 2;
                } else {
                    // With no child found, the target is the list's right edge.
                    targetTranslate = availableWidth;
                    Log.w(TAG, "last item is null - is it off screen ?");
                }
            }
            // Whenever the target is positive this gives target minus centerX, the offset from the
            // center, e.g. 700 - 540 = 160 for a 1080 px list; a centered target gives 0.
            targetTranslate = centerX - targetTranslate;
            if (targetTranslate < centerX) {
                targetTranslate = targetTranslate * -1;
            }
            float scalewidth = fragment.getResources().getDimension(R.dimen.quick_compare_thumb_width);
            int width = labelImage.getWidth();
            // The scale shrinks the image to the thumbnail width, e.g. 120 / 960 = 0.125.
            float ratio = scalewidth / width;

            // The 400 ms accelerating move shifts the image vertically by half the height
            // difference, e.g. (1200 - 300) / 2 = 450 px; QuickCompareAnimatorListener handles the
            // rest when it ends.
            labelImage.animate().
                    scaleX(ratio).
                    scaleY(ratio).
                    setDuration(400).
                    setInterpolator(new AccelerateInterpolator()).
                    translationX(targetTranslate).
                    translationY((imageHeight - availableHeight) / 2.0F)
                    .setListener(new QuickCompareAnimatorListener(fragment, labelImage))
                    .start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing loads while the quick-compare DAO is unavailable.
        if (WineDatabaseHelper.getQuickCompareDao() != null) {
            // before we load the scans, we need to limit their timeframe.
            // that is currently 24h
            WineDatabaseHelper.beginTransaction();
            try {
                QueryBuilder queryBuilder = WineDatabaseHelper.getQuickCompareDao().queryBuilder();
                // Rows created before now minus 86,400,000 ms (one day) are expired.
                WhereCondition expiredCondition = QuickCompareDao.Properties.CreatedOn.lt(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                queryBuilder.where(expiredCondition);
                List<QuickCompare> expiredScans = queryBuilder.list();
                for (QuickCompare item : expiredScans) {
                    item.delete();
                }
                // When the delete loop throws, this is skipped, so endTransaction rolls the
                // deletes back and the error is only logged.
                WineDatabaseHelper.database.setTransactionSuccessful();
            } catch (Exception ex) {
                Log.e(TAG, "Exception: " + ex);
            } finally {
                WineDatabaseHelper.database.endTransaction();
            }
            ArrayList<LabelScan> labelScans = new ArrayList<>();

            List<QuickCompare> quickCompareItems = WineDatabaseHelper.getQuickCompareDao().loadAll();
            // A row whose label scan is gone is deleted rather than shown.
            for (final QuickCompare quickCompare : quickCompareItems) {
                LabelScan labelScan = quickCompare.getLabelScan();
                if (labelScan != null) {
                    labelScans.add(labelScan);
                } else {
                    quickCompare.delete();
                }
            }
            //Fetch the quick compare items here on resume.
            quickCompareItems = WineDatabaseHelper.getQuickCompareDao().loadAll();
            //Send all labelScans.
            EventBus.getDefault().post(new LabelScanListHolder(labelScans));
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            adapter.items.addAll(quickCompareItems);
            adapter.notifyDataSetChanged();
            // The mode is the count of real rows, taken before the placeholder below is added.
            int mode = quickCompareItems.size();
            this.callback.setMode(mode);
            // Scrolls to the last row so the newest scan is in view.
            this.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            refreshCameraHint();
            // A QuickCompare with id 0 is appended after the real rows only when there is at least
            // one.
            if (quickCompareItems.size() > 0) {
                adapter.addItem(new QuickCompare(0L));
            }
        }
    }

    @Override
    public void onStart() {
        // Subscribers are active only between onStart and onStop; because onStart runs before
        // onResume, the LabelScanListHolder posted there reaches this fragment.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdFlagHolder event) {
        if (!isUserVisible) {
            return;
        }
        // The event id is a label scan id; analytics are logged and its row, if listed (-1 when
        // not), is redrawn.
        reportScanResult(event.id);
        int position = adapter.findPositionByLabelId(event.id);
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdHolder5 event) {
        if (!isUserVisible) {
            return;
        }
        // Handled the same way as IdFlagHolder.
        reportScanResult(event.id);
        int position = adapter.findPositionByLabelId(event.id);
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    /** The page's scans, sent on resume: the failed ones are uploaded again and those still matching refreshed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanListHolder event) {
        // Every scan in the event goes into a single RetryLabelScansJob queued on the session
        // manager.
        com.soltator.MainApplication.sessionManager.addJob(new app.jobs.RetryLabelScansJob(event.scans));
    }

    /**
     * Report scan results in analytics.
     *
     * @param labelScanId
     */
    public final void reportScanResult(long labelScanId) {
        LabelScan scan = WineDatabaseHelper.getLabelScanDao().load(labelScanId);
        if (scan != null) {

            // get [ unmatched, processing, matched ]
            List<QuickCompare> quickCompareItems = WineDatabaseHelper.getQuickCompareDao().loadAll();
            int matched = 0;
            int unmatched = 0;
            int processing = 0;
            for (QuickCompare item : quickCompareItems) {

                if (MatchStatus.Matched.equals(item.getLabelScan().getMatch_status())) {
                    matched++;
                    continue;
                }
                if (MatchStatus.Created.equals(item.getLabelScan().getMatch_status())) {
                    processing++;
                    continue;
                }
                unmatched++;
            }
            // Logs the compare-all event only when every row is matched, which also holds for an
            // empty list (0 == 0).
            if (quickCompareItems.size() == matched) {
                Serializable[] properties = new Serializable[0];
                CoreApplication.instance.logEventWithPayload(Analytics.Event.COMPARE_CAMERA_FLOW_COMPARE_ALL, properties);
            }

            // The rating stays 0 when the scan has no vintage or the vintage has no local
            // statistics.
            float avgRating = 0f;
            if (scan.getVintage() != null && scan.getVintage().getLocal_statistics() != null)
                avgRating = scan.getVintage().getLocal_statistics().getRatings_average().floatValue();
            // The payload alternates property names and values.
            Serializable[] properties = {
                    "Result", scan.getMatch_status(),
                    "Avg rating", avgRating,
                    "Scans matched", matched,
                    "Scans processing", processing,
                    "Scans unmatchable", unmatched};
            CoreApplication.instance.logEventWithPayload(Analytics.Event.COMPARE_CAMERA_FLOW_RESPONSE_SCAN, properties);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This flag gates every event handler above and refreshCameraHint.
        this.isUserVisible = isVisibleToUser;
        refreshCameraHint();
        if (isVisibleToUser) {
            CameraFragment.markInfoGuideShown();
            // While the guide is not yet dismissed, showing this page asks the parent to retake
            // and show progress and hides the list; nothing happens before a callback is attached.
            if (!CoreApplication.instance.getWineListPreferences().getBoolean("compare_guide_dismissed", false)) {
                if (this.callback != null) {
                    this.callback.retake();
                    this.callback.showProgress();
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the camera hint.
     */
    public final void refreshCameraHint() {
        // Asks the parent to retake only when the list has rows and this page is visible.
        if (adapter != null && adapter.getItemCount() > 0) {
            if (isUserVisible) {
                callback.retake();
            }
        }
    }

    @Override
    public void onReset() {
        // Returns to the guide page, logs the help-button event and hides the list; it does
        // nothing before the view exists.
        if (guideAnimator != null) {
            guideAnimator.setDisplayedChild(0);
            Serializable[] properties = new Serializable[0];
            CoreApplication.instance.logEventWithPayload(Analytics.Event.COMPARE_CAMERA_FLOW_BUTTON_HELP, properties);
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether the fragment is active: the guide is dismissed, no result is shown
     * and the list is empty.
     */
    @Override
    public boolean isActive() {
        boolean isEnabled = true;
        // has the user navigated into this subview ?
        if (this.guideAnimator == null) {
            return false;
        }
        if (this.guideAnimator.getDisplayedChild() == 0) {
            return false;
        }
        // is the view currently showing the result ?
        if (this.resultShown) {
            return false;
        }
        // Past the guide and with no result shown, an empty adapter means active and a non-empty
        // one inactive; with no adapter yet the default true is returned.
        if (adapter != null && adapter.getItemCount() == 0) {
            return true;
        } else if (adapter != null) {
            return false;
        }
        return isEnabled;
    }

    /**
     * Rounds a bitmap.
     *
     * @param bitmap the bitmap to round.
     * @param radius the radius in pixels
     *
     * @return the rounded bitmap.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, int radius) {
        // The output is a new ARGB_8888 bitmap of the same size; the input is not changed.
        Bitmap output = Bitmap.createBitmap(bitmap
                .getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // The canvas starts fully transparent, so the corners outside the rounded rectangle stay
        // clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps source pixels only where the black rounded rectangle was drawn, which cuts
        // the corners off at the given radius.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

}
