/*
 * Base row holder that turns a label scan's upload and match status into title and description
 * text, and on its first bind sets up the host screen's window transitions. bind maps the status
 * through a switch. A Matched scan may instead open vintage details, and it always finishes the
 * screen. After the text is set, a tag on the decor view guards a one-time block that builds the
 * enter and return TransitionSets and then starts the postponed enter transition.
 */
package app.labelscan;

import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.transitions.ToolbarTransition;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.NonVintageLabelActivity;

import soltator.web.app.R;

/**
 * A basic view holder that has methods for loading a scan into common views.
 * <p>
 * Scan state is loaded into the title and description text view
 */

public abstract class LabelScanViewHolder extends RecyclerView.ViewHolder {

    /**
     * Both text views are looked up once by id in the constructor; subclasses such as
     * FailedWineViewHolder change their text and visibility after calling bind.
     */
    public final TextView titleText;
    public final TextView descriptionText;
    /**
     * Host screen. bind casts it to NonVintageLabelActivity for every status except Matched, so it
     * must be that activity type.
     */
    public final AppCompatActivity activity;

    public LabelScanViewHolder(View itemView, AppCompatActivity activity) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.wine_notification_text);
        descriptionText = (TextView) itemView.findViewById(R.id.winemiddel_textView);
        // The shared-element name WINE_TITLE is set only when the layout contains the title view.
        if (titleText != null) {
            ViewCompat.setTransitionName(titleText, "WINE_TITLE");
        }
        this.activity = activity;
    }

    /**
     * Last scan passed to bind, possibly null; subclass click listeners read this field when the
     * tap happens.
     */
    public LabelScan scan;

    public void bind(LabelScan scan, UserVintage userVintage) {

        this.scan = scan;
        // Missing values fall back to MatchStatus.None and UploadStatus.Completed; for example, a
        // null scan shows the unidentifiable wine message.
        MatchStatus matchStatus = scan != null && scan.getMatch_status() != null ? scan.getMatch_status() : MatchStatus.None;
        UploadStatus uploadStatus = scan != null && scan.getUpload_status() != null ? scan.getUpload_status() : UploadStatus.Completed;

        // A failed upload takes precedence over any match status and sets only the error title,
        // leaving the description as it was.
        if (uploadStatus.equals(UploadStatus.Failed)) {
            titleText.setText(R.string.oops_error);
        } else {
            switch (matchStatus) {
                case Matched:
                    // Open the vintage details and close this screen
                    if (userVintage != null && userVintage.getVintage_id() != null && userVintage.getLabelScan().getId() != null) {
                        VintageDetailsIntentBuilder builder  = new VintageDetailsIntentBuilder(activity);
                        builder.setUserVintage(userVintage);
                        builder.fromScreen = TrackingSource.SCAN;
                        builder.launch();
                    }
                    // The screen is finished even when the details screen was not launched, and
                    // the return skips the transition setup below.
                    activity.supportFinishAfterTransition();
                    return;

                case Created:
                    titleText.setText(R.string.uploading_photo_string);
                    descriptionText.setVisibility(View.INVISIBLE);
                    break;

                case Analyzing:
                    titleText.setText(R.string.analyzing_dotdotdot);
                    descriptionText.setVisibility(View.INVISIBLE);
                    break;

                case InProgress:
                    // The server-supplied title and long message are each used when present and
                    // non-empty, and each falls back to its own string separately. A message with
                    // only a title still shows the default waiting text.
                    if (scan.getMatch_message() != null && !TextUtils.isEmpty(scan.getMatch_message().title)) {
                        titleText.setText(scan.getMatch_message().title);
                    } else {
                        titleText.setText(R.string.awaiting_manual_matching);
                    }
                    if (scan.getMatch_message() != null && !TextUtils.isEmpty(scan.getMatch_message().longMessage)) {
                        descriptionText.setText(scan.getMatch_message().longMessage);
                    } else {
                        descriptionText.setText(R.string.you_are_waiting_in_line_for_manual_review);
                    }
                    break;

                case UnusableBlurry:
                    titleText.setText(R.string.photo_too_blurry);
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setText(R.string.photo_too_blurry_suggestion);
                    break;

                case UnusableDark:
                    titleText.setText(R.string.photo_too_dark);
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setText(R.string.photo_too_dark_suggestion);
                    break;

                // Statuses follow MatchStatus; no match, unusable and not found share the
                // unidentifiable message.
                case None:
                case Unusable:
                case NotFound:
                    titleText.setText(R.string.unidentifiable_wine);
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setText(R.string.help_others_by_identifying);
                    break;

                // Like a failed upload, a failed match sets only the title.
                case Failed:
                    titleText.setText(R.string.oops_error);
                    break;

                case NotWine:
                    titleText.setText(R.string.not_wine);
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setText(R.string.only_wines);
                    break;
                // Offline changes the description text but not its visibility, so the description
                // stays hidden if an earlier bind made it invisible.
                case Offline:
                    titleText.setText(R.string.paused_label_heading);
                    descriptionText.setText(R.string.paused_message);
                    break;
            }

        }

        // Set up the enter and return transitions once, then start the postponed enter transition
        NonVintageLabelActivity activity = (NonVintageLabelActivity) this.activity;
        // A tag on the decor view ensures the transitions are built and the postponed enter
        // started only on the first bind.
        if (Boolean.TRUE.equals(activity.getWindow().getDecorView().getTag(R.id.label_scan_transitions_set))) {
            return;
        }
        // Every duration in this block uses the platform's medium animation time.
        int mediumAnim = activity.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        TransitionSet enterTransitionSet = new TransitionSet();
        View appBarLayout = activity.findViewById(R.id.app_bar);
        // The app bar gets the toolbar transition. The slide and fade exclude the system bar
        // backgrounds and the floating button, and the slide also excludes the app bar so it is
        // not moved by two transitions.
        Transition sharedElementEnter = new ToolbarTransition(activity.findViewById(R.id.toolbar));
        sharedElementEnter.addTarget(appBarLayout);
        enterTransitionSet.addTransition(sharedElementEnter);
        Transition slideUp = new Slide(Gravity.BOTTOM);
        slideUp.excludeTarget(android.R.id.navigationBarBackground, true);
        slideUp.excludeTarget(android.R.id.statusBarBackground, true);
        slideUp.excludeTarget(R.id.fab, true);
        slideUp.excludeTarget(appBarLayout, true);
        enterTransitionSet.addTransition(slideUp);
        Transition fade = new Fade();
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(R.id.fab, true);
        enterTransitionSet.addTransition(fade);
        enterTransitionSet.setDuration(mediumAnim);
        enterTransitionSet.excludeTarget(android.R.id.statusBarBackground, true);
        // The action bar container is excluded by view rather than by id, so it is looked up in
        // the decor view at this point.
        enterTransitionSet.excludeTarget(((NonVintageLabelActivity) this.activity).getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar_container), true);
        enterTransitionSet.excludeTarget(android.R.id.navigationBarBackground, true);
        activity.getWindow().setEnterTransition(enterTransitionSet);

        TransitionSet returnTransitionSet = new TransitionSet();
        returnTransitionSet.excludeTarget(android.R.id.statusBarBackground, true);
        returnTransitionSet.excludeTarget(((NonVintageLabelActivity) this.activity).getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar_container), true);
        returnTransitionSet.excludeTarget(android.R.id.navigationBarBackground, true);

        // On return the app bar slides toward the top and fades, while the rest of the screen,
        // except the bars and the button, slides toward the bottom.
        TransitionSet innerReturnTransitionSet = new TransitionSet();
        innerReturnTransitionSet.addTarget(appBarLayout);
        innerReturnTransitionSet.addTransition(new Slide(Gravity.TOP));
        innerReturnTransitionSet.addTransition(new Fade());

        returnTransitionSet.addTransition(innerReturnTransitionSet);

        Transition returnSlideDownTransition = new Slide(Gravity.BOTTOM);
        returnSlideDownTransition.excludeTarget(appBarLayout, true);
        returnSlideDownTransition.excludeTarget(android.R.id.navigationBarBackground, true);
        returnSlideDownTransition.excludeTarget(android.R.id.statusBarBackground, true);
        returnSlideDownTransition.excludeTarget(R.id.fab, true);

        returnTransitionSet.addTransition(returnSlideDownTransition);

        returnTransitionSet.setDuration(activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));

        activity.getWindow().setReturnTransition(returnTransitionSet);
        // The shared-element enter transition, which includes the WINE_TITLE title, runs for the
        // same medium time as the window transitions.
        activity.getWindow().getSharedElementEnterTransition().setDuration(activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        // The tag is set before the postponed transition starts so later binds skip this block.
        activity.getWindow().getDecorView().setTag(R.id.label_scan_transitions_set, Boolean.TRUE);
        activity.supportStartPostponedEnterTransition();

    }
}
