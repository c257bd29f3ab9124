/*
 * Shows a congratulation screen after a challenge event and gives it one button that opens
 * SelneNiaActivity, either on the adventure or on the chapter that holds the challenge. onCreate
 * reads the adventure, challenge, FlurpType and flags from the arguments. onCreateView uses those
 * fields to pick the header, subheader and progress or badge visuals. It also builds the button's
 * Intent and records a matching destination string. When no chapter can be found, it falls back to
 * the adventure Intent. Type_1 on adventure id 1 with exactly one completed challenge also
 * enqueues a one-time notification worker.
 */
package com.soltator.wine_adventure.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.CircularProgressIndicator;
import com.soltator.views.ViewUtils;
import soltator.web.app.R;
import com.soltator.wine_adventure.activities.SelneNiaActivity;
import com.soltator.wine_adventure.models.FlurpType;
import com.soltator.wine_adventure.workers.SelneNiaNotificationWorker;

import com.squareup.picasso.Picasso;
import app.vintage.TrackingSource;
import app.wine.adventure.flurp.FlurpActionListener;
import app.wine.adventure.flurp.FlurpCloseListener;

import java.util.concurrent.TimeUnit;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class FlurpFragment extends Fragment {

    public static final String TAG = FlurpFragment.class.getSimpleName();

    /**
     * Filled in onCreate. Every branch except Type_4 reads challenge.congratulateText, so those
     * types expect a challenge argument.
     */
    public UserAdventure userAdventure;
    public Challenge challenge;
    public FlurpType flurpType;

    public int index;
    public int total;
    public boolean showFab;
    /**
     * Set in onCreateView to "start", "open_chapter" or "open_adventure". It is kept in step with
     * the Intent the button actually fires.
     */
    public String destination;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires non-null arguments. Missing int and boolean keys read as 0 and false, so an
        // absent "fab" key means the normal layout.
        userAdventure = (UserAdventure) getArguments().getSerializable("ARG_WINE_USER_ADVENTURE");
        challenge = (Challenge) getArguments().getSerializable("ARG_CHALLENGE");
        flurpType = (FlurpType) getArguments().getSerializable("flurp type");
        index = getArguments().getInt("index");
        total = getArguments().getInt("total");
        showFab = getArguments().getBoolean("fab");
    }

    /**
     * Opens the adventure screen tagged with the FLURP tracking source. It is used directly by
     * Type_1 and Type_4, and as the fallback when no chapter Intent exists.
     */
    public final Intent getAdventureIntent() {
        Intent intent = new Intent(getActivity(), SelneNiaActivity.class);
        intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
        intent.putExtra("FROM_SCREEN", TrackingSource.FLURP);
        return intent;
    }

    /**
     * Returns null when the adventure has no chapter list, when there is no challenge, or when no
     * chapter lists a challenge with the same id. Callers must handle that null.
     */
    public final Intent getChapterIntent() {
        Adventure adventure = userAdventure.adventure;
        Chapter chapter = null;

        if (adventure.chapters != null && challenge != null) {
            // The first chapter that contains the challenge
            search:
            for (Chapter c : adventure.chapters) {
                // Each chapter's challenges list is iterated without a null check, so every
                // chapter in the list must carry one.
                for (Challenge ch : c.challenges) {
                    if (ch.id == challenge.id) {
                        chapter = c;
                        // The labeled break leaves both loops at the first match, so if a
                        // challenge id appears in two chapters, the earlier chapter wins.
                        break search;
                    }
                }
            }
        }

        if (adventure.chapters != null && chapter != null) {
            Intent intent = new Intent(getActivity(), SelneNiaActivity.class);
            intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
            intent.putExtra("ARG_CHAPTER_ID", chapter.id);
            return intent;
        }

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flurp, container, false);
        ImageView image = view.findViewById(R.id.unlocked_image);
        ImageView badgeImage = view.findViewById(R.id.badge);
        Button button = view.findViewById(R.id.go);
        CircularProgressIndicator indicator = view.findViewById(R.id.circular_progress_indicator);
        TextView header = view.findViewById(R.id.header);
        TextView subheader = view.findViewById(R.id.subheader);
        TextView dismiss = view.findViewById(R.id.dismiss);

        // Stays null only if the chosen branch's getChapterIntent finds nothing; the check after
        // the branches covers that case.
        Intent intent = null;

        // The constant is the receiver of equals, so a null flurpType matches no type and falls to
        // the final else branch.
        if (FlurpType.Type_1.equals(flurpType)) {
            image.setVisibility(View.VISIBLE);
            header.setText(R.string.wine_adventures_flurp_1_header);
            subheader.setText(challenge.congratulateText);
            button.setText(R.string.wine_adventures_flurp_start);
            intent = getAdventureIntent();
            destination = "start";

            // Scheduling happens only in this exact state: adventure id 1 with a
            // completed-challenge count of exactly 1.
            if (userAdventure.adventure.id == 1 && userAdventure.adventure.completedChallengesCount == 1) {
                // Schedules the adventure notification worker with a 10 second initial delay
                Constraints.Builder constraintsBuilder = new Constraints.Builder();
                // With no network requirement, the worker can run offline once the delay passes.
                constraintsBuilder.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
                Constraints constraints = constraintsBuilder.build();

                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SelneNiaNotificationWorker.class);
                // The tag lets WorkManager look up or cancel this request by name.
                requestBuilder.addTag("Adventure Notification Request");
                // 10 seconds initial delay; WorkManager rejects a delay that would overflow.
                requestBuilder.setInitialDelay(10L, TimeUnit.SECONDS);
                requestBuilder.setConstraints(constraints);
                OneTimeWorkRequest notificationRequest = requestBuilder.build();

                FragmentActivity activity = getActivity();
                // getActivity is null when the fragment is detached; the request is then dropped
                // rather than enqueued.
                if (null != activity) {
                    // Enqueue
                    WorkManager.getInstance(activity).enqueue(notificationRequest);
                }
            }

        } else if (FlurpType.Type_2.equals(flurpType)) {
            indicator.setPercentage(userAdventure.getCompletedProgress());
            indicator.setVisibility(View.VISIBLE);
            header.setText(R.string.wine_adventures_flurp_2_header);
            subheader.setText(challenge.congratulateText);
            button.setText(R.string.go_to_chapter);
            intent = getChapterIntent();
            destination = "open_chapter";
        } else if (FlurpType.Type_3.equals(flurpType)) {
            indicator.setPercentage(userAdventure.getCompletedProgress());
            indicator.setVisibility(View.VISIBLE);
            header.setText(R.string.wine_adventures_flurp_3_header);
            subheader.setText(challenge.congratulateText);
            button.setText(R.string.go_to_chapter);
            intent = getChapterIntent();
            destination = "open_chapter";
        } else if (FlurpType.Type_4.equals(flurpType)) {
            badgeImage.setVisibility(View.VISIBLE);
            if (userAdventure.adventure.image != null) {
                Picasso.get().load(userAdventure.adventure.image.badge).into(badgeImage, null);
            }
            header.setText(R.string.wine_adventures_flurp_4_header);

            // Falls back to the supplied default when the preference is unset. The name fills the
            // placeholder in the subheader format string.
            String firstName = CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "");
            subheader.setText(getResources().getString(R.string.wine_adventures_flurp_4_subheader, firstName));
            button.setText(R.string.wine_adventures_go_to_adventure);
            intent = getAdventureIntent();
            destination = "open_adventure";
        } else {
            indicator.setPercentage(userAdventure.getCompletedProgress());
            indicator.setVisibility(View.VISIBLE);
            header.setText(R.string.wine_adventures_flurp_5_header);
            subheader.setText(challenge.congratulateText);
            button.setText(R.string.go_to_chapter);
            intent = getChapterIntent();
            destination = "open_chapter";
        }

        // Example: a Type_2 whose challenge is in no chapter gets the adventure Intent, and
        // destination becomes "open_adventure" instead of "open_chapter".
        if (intent == null) {
            intent = getAdventureIntent();
            destination = "open_adventure";
        }

        button.setOnClickListener(new FlurpActionListener(this, view, intent));
        dismiss.setOnClickListener(new FlurpCloseListener(this));

        // Runs after the type branch, so it overrides any visibility that branch set.
        if (showFab) {
            image.setVisibility(View.GONE);
            badgeImage.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            dismiss.setVisibility(View.VISIBLE);

            // The cast requires header's parent to be a ConstraintLayout. The params are changed
            // before the view is returned and attached, so the first layout uses the 60dp top
            // margin.
            ConstraintLayout.LayoutParams ll = (ConstraintLayout.LayoutParams) header.getLayoutParams();
            ll.setMargins(ll.leftMargin, (int) ViewUtils.dipToPixelNew(getActivity(), 60.0F), ll.rightMargin, ll.bottomMargin);
        }

        return view;
    }
}
