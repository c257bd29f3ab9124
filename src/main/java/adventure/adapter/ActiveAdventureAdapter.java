/*
 * Binds each in-progress UserAdventure to a card with a progress ring, a badge image, a title and
 * a ViewAnimator of info texts. onBindViewHolder fills the ring and starts an asynchronous Picasso
 * load. Its BadgeTarget later puts the badge bitmap into the ring. The method then adds a count of
 * uncompleted challenges, plus one text for each challenge description found in the
 * AdventureManager singleton. onCreateViewHolder gives each card a click listener and, when
 * animations are enabled, starts a FlipRunnable that cycles the info texts;
 * ActiveAdventureClickListener reads the adventures list back by adapter position.
 */
package adventure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.CircularProgressIndicator;
import soltator.web.app.R;

import adventure.logic.AdventureManager;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ActiveAdventureAdapter extends RecyclerView.Adapter<ActiveAdventureAdapter.ActiveAdventureViewHolder> {

    public final String tag = ActiveAdventureAdapter.class.getSimpleName();
    public final Context context;
    public List<UserAdventure> adventures = new ArrayList<>();
    /**
     * Holds every BadgeTarget made during binding. Picasso keeps only a weak reference to a
     * Target, so without this list a target could be collected before its bitmap arrives.
     */
    public List<com.squareup.picasso.Target> badgeTargets = new ArrayList<>();

    public ActiveAdventureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return adventures.size();
    }

    @Override
    public void onBindViewHolder(ActiveAdventureViewHolder viewHolder, int position) {
        final UserAdventure userAdventure = adventures.get(position);
        viewHolder.progress.setPercentage(userAdventure.getCompletedProgress());
        viewHolder.progress.setAdventureColors(AdventureManager.parseColors(userAdventure.adventure));
        // Clears a badge left from an earlier binding of this recycled holder, so an adventure
        // without a badge shows none; when there is one, it appears only once BadgeTarget receives
        // the bitmap.
        viewHolder.progress.setBitmap(null);
        if (userAdventure.adventure.image != null && userAdventure.adventure.image.badge != null) {
            BadgeTarget target = new BadgeTarget(this, viewHolder);
            badgeTargets.add(target);
            Picasso.get()
                    .load(userAdventure.adventure.image.badge)
                    .into(target);
        }
        viewHolder.title.setText(userAdventure.adventure.name);
        // Collects the ID of each uncompleted challenge in each chapter; a null chapter list or
        // null challenge list adds nothing.
        ArrayList<Integer> remaining = new ArrayList<>();
        if (userAdventure.adventure.chapters != null) {
            for (Chapter chapter : userAdventure.adventure.chapters) {
                if (chapter.challenges != null) {
                    for (Challenge challenge : chapter.challenges) {
                        if (!AdventureManager.hasCompletedChallenge(challenge.id, userAdventure)) {
                            remaining.add(challenge.id);
                        }
                    }
                }
            }
        }
        // The holder is recycled, so without clearing, texts from previously bound adventures
        // would pile up in the animator.
        viewHolder.info.removeAllViews();
        ViewAnimator info = viewHolder.info;
        // The count picks the plural form and is also the format argument: with 3 remaining, the
        // plural rule for 3 is chosen and 3 is inserted.
        String remainingText = context.getResources().getQuantityString(R.plurals.wine_adventures_remaining_challenge_count, remaining.size(), remaining.size());
        TextView view = (TextView) View.inflate(context, R.layout.text_view_challenges_remaining, null);
        view.setText(remainingText);
        info.addView(view);
        for (Integer challengeId : remaining) {
            AdventureManager manager = AdventureManager.getInstance();
            long adventureId = userAdventure.adventure.id;
            // Look the challenge up in the manager's copy of this adventure
            Challenge challenge = null;
            // Locks the manager object while its userAdventures list is walked; the labelled break
            // leaves all three loops at the first challenge whose ID matches.
            synchronized (manager) {
                search:
                for (UserAdventure candidate : manager.userAdventures) {
                    Adventure adventure = candidate.adventure;
                    if (adventure.id == adventureId && adventure.chapters != null) {
                        for (Chapter chapter : adventure.chapters) {
                            // As in the loop above, a chapter whose challenges are null is
                            // skipped.
                            if (chapter.challenges == null) {
                                continue;
                            }
                            for (Challenge chapterChallenge : chapter.challenges) {
                                if (chapterChallenge.id == challengeId) {
                                    challenge = chapterChallenge;
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
            // A challenge that is absent from the manager's copy adds no view, so the animator can
            // hold fewer views than remaining IDs plus one.
            if (challenge != null) {
                String challengeText = challenge.description;
                TextView challengeView = (TextView) View.inflate(context, R.layout.text_view_challenges_remaining, null);
                challengeView.setText(challengeText);
                info.addView(challengeView);
            }
        }
    }

    @Override
    public ActiveAdventureViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_profile_active_adventure_item, viewGroup, false);
        ActiveAdventureViewHolder holder = new ActiveAdventureViewHolder(view);

        holder.background.setOnClickListener(new ActiveAdventureClickListener(this, holder));

        // The flip is posted once per created holder, not per bind; FlipRunnable reposts itself,
        // so cycling continues while the holder is reused for other adventures.
        if (CoreApplication.areAnimationsEnabled()) {
            // Start cycling through the info texts after a delay
            holder.info.postDelayed(new FlipRunnable(this, holder.info), 2000);
        }

        return holder;
    }

    public static class ActiveAdventureViewHolder extends RecyclerView.ViewHolder {

        public final View background;

        public final CircularProgressIndicator progress;
        public final TextView title;
        public ViewAnimator info;

        public ActiveAdventureViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background);
            progress = (CircularProgressIndicator) itemView.findViewById(R.id.badge);
            title = (TextView) itemView.findViewById(R.id.adventure_title);
            info = (ViewAnimator) itemView.findViewById(R.id.adventure_info);
        }
    }
}
