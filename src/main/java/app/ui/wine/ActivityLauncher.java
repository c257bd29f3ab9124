/*
 * Static helpers that build Intents for the capture camera, label-scan detail, user profile and
 * review screens, then start them. Each helper starts a plain activity, or starts one for a result
 * when a request code is given. openLabelScan picks its target screen from the scan's match and
 * upload status and may add a shared-element transition. openReviewForResult picks request code
 * 3001 or 3002 depending on whether a review already exists, slides the new screen in, and 50 ms
 * later posts a blur of the current window's root view.
 */
package app.ui.wine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.profile.UserProfileActivity;
import com.soltator.winedetails.NonVintageLabelActivity;

import app.core.EventCounter;
import app.capture.ScanMode;

import java.util.ArrayList;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.app.ActivityOptionsCompat;
public class ActivityLauncher {
    public static final String TAG = "b";

    /**
     * Starts capture in SINGLE mode only when camera permission is already granted. Otherwise it
     * returns without asking for permission or showing anything.
     */
    public static void openCamera(FragmentActivity fragmentActivity) {
        // Scan wine
        if (ContextCompat.checkSelfPermission(fragmentActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCaptureCamera(fragmentActivity, ScanMode.SINGLE);
        }
    }


    public static void openCaptureCamera(FragmentActivity activity, ScanMode scanMode) {
        // The shared pendingEvents map gets "false" under "Retake" before every capture launch,
        // which replaces any earlier value for that key.
        EventCounter.pendingEvents.put("Retake", "false");
        Intent i = new Intent(activity, CaptureCameraActivity.class);
        i.putExtra("arg_mode", scanMode);
        activity.startActivity(i);
    }

    /**
     * Needs a non-null labelScan and activity, otherwise it only logs "Bail out". A null
     * requestCode starts a plain activity; a non-null one starts it for that result code.
     */
    public static void openLabelScan(FragmentActivity activity, LabelScan labelScan, UserVintage userVintage, View imageView, final Integer requestCode) {
        Intent intent;
        final ArrayList<Pair> participants = new ArrayList<>();
        if (labelScan != null && activity != null) {
            if (activity.findViewById(R.id.fab) != null) {
                View fab = activity.findViewById(R.id.fab);
                participants.add(new Pair(fab, "FAB"));
            }

            if (imageView != null) {
                participants.add(new Pair(imageView, "SHARED_ELEMENT"));
            }

            // The checks run in this order. A null match status opens NonVintageLabelActivity. A
            // Failed upload also opens it. Matched launches nothing. Any other status reaches the
            // last branch, where Matched has already been ruled out, so the ternary yields
            // NonVintageLabelActivity.
            if (labelScan.getMatch_status() == null) {
                intent = new Intent(activity, NonVintageLabelActivity.class);
            } else if (UploadStatus.Failed.equals(labelScan.getUpload_status())) {
                intent = new Intent(activity, NonVintageLabelActivity.class);
            } else if (MatchStatus.Matched.equals(labelScan.getMatch_status())) {
                // For a matched scan, a non-fatal throwable is recorded with Crashlytics and the
                // method returns before any Intent is started.
                FirebaseCrashlytics.getInstance().recordException(new Throwable("should open vintage activity"));
                return;
            } else {
                Class targetClass = MatchStatus.Matched.equals(labelScan.getMatch_status()) ? VintageDetailsActivity.class : NonVintageLabelActivity.class;
                intent = new Intent(activity, targetClass);
            }

            ActivityOptionsCompat options = null;
            // The transition is built only when more than one participant was collected, which
            // means both the FAB and the image view were present. For example, if the FAB is found
            // but imageView is null, the size is 1 and the screen opens with no shared-element
            // animation.
            if(participants.size() > 1) {
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, participants.toArray(new Pair[participants.size()]));
            }

            intent.putExtra("local_label_id", labelScan.getLocal_id());

            if (userVintage != null) {
                intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            }

            if (requestCode == null) {
                if (options != null) {
                    // The target is told a shared element is coming only when the options bundle
                    // is actually passed with the start call.
                    intent.putExtra("arg_has_shared_element", true);
                    Bundle bundle = options.toBundle();
                    activity.startActivity(intent, bundle);
                } else {
                    activity.startActivity(intent);
                }
            } else if (options != null) {
                intent.putExtra("arg_has_shared_element", true);
                activity.startActivityForResult(intent, requestCode, options.toBundle());
            } else {
                activity.startActivityForResult(intent, requestCode);
            }

        } else {
            Log.w(TAG, "Bail out");
        }
    }

    public static void openUserProfile(FragmentActivity activity, long userId) {
        // Opens a public profile without a result code. isPrivate is false here, so
        // ARG_USER_PRIVATE is always sent as false from this path.
        openUserProfileForResult(activity, userId, null, false);
    }

    public static void openUserProfileForResult(FragmentActivity activity, long userId, Integer requestCode, boolean isPrivate) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("arg_user_id", userId);
        intent.putExtra("ARG_USER_PRIVATE", isPrivate);

        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openReview(FragmentActivity activity, UserVintage userVintage, Vintage vintage, Float rating) {
        openReviewForResult(activity, userVintage, vintage, rating, null, null);
    }

    public static void openReviewForResult(FragmentActivity activity, UserVintage userVintage, Vintage vintage, Float rating, Long localLabelId, Long labelId) {
        // The root view is captured before the review screen starts, because it is the blur target
        // posted at the end of this method.
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content).getRootView(); // Fullscreen background view
        Intent intent = new Intent(activity, ReviewActivity.class);
        boolean isEdit = false;
        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
            intent.putExtra("local_label_id", userVintage.getLocal_label_id());
            // An existing local review marks this as an edit. The request code then becomes 3002
            // instead of 3001, so the caller can tell the two apart in its result handling.
            isEdit = userVintage.getLocal_review() != null;
        }

        if (localLabelId != null) {
            // This writes the same key that was set from userVintage, so an explicit localLabelId
            // replaces the label id taken from the user vintage.
            intent.putExtra("local_label_id", localLabelId);
        }

        if (labelId != null) {
            intent.putExtra("LABEL_ID", labelId);
        }

        if (vintage != null) {
            intent.putExtra("VINTAGE_ID", vintage.getId());
        }

        if (rating != null) {
            intent.putExtra("rating", rating);
        }

        activity.startActivityForResult(intent, isEdit ? 3002 : 3001);
        // overridePendingTransition has to come right after the start call to replace the default
        // animation with the slide-up and slide-down pair.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
        // The 50 ms delay lets the launch begin before ShowcaseRunnable blurs the captured root
        // view.
        viewGroup.postDelayed(new ShowcaseRunnable(activity, viewGroup), 50);
    }
}
