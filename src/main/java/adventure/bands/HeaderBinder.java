/*
 * Binds a chapter header: the chapter number and name, then one of three states. A locked chapter
 * shows its dependency explanation, and an unlocked chapter with every challenge done shows a
 * tappable completed label. Otherwise a view animator gets a count of remaining challenges
 * followed by one text per pending challenge. The animator's click listener and, when animations
 * are enabled, a delayed auto-flip task are set once per holder in onCreateViewHolder, while each
 * bind only replaces the animator's children.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import soltator.web.app.R;
import com.soltator.wine_adventure.models.HeaderBand;

import adventure.adapter.ChapterContentAdapter;
import adventure.logic.AdventureManager;
import app.vintage.TrackingSource;

import java.util.ArrayList;
import java.util.List;

public class HeaderBinder extends ChapterContentBinder
{
    
    public final ChapterContentAdapter.ItemTypeListener chapterClickListener;
    
    public HeaderBinder(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource screenSource, ChapterContentAdapter.ItemTypeListener chapterClickListener) {
        super(config, context, tracker, screenSource);
        this.chapterClickListener = chapterClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        
        final HeaderBand headerBand = (HeaderBand) items.get(position);

        // The number comes from the band, not the chapter object, and fills the chapter_x format
        // string.
        headerViewHolder.chapterNumber.setText(context.getString(R.string.chapter_x, headerBand.chapterNumber));
        headerViewHolder.heading.setText(headerBand.chapter.name);

        // Both optional views are hidden and the animator emptied first, because a recycled holder
        // may come from a header in another state.
        headerViewHolder.dependencyExplanation.setVisibility(View.GONE);
        headerViewHolder.challengesCompleted.setVisibility(View.GONE);

        headerViewHolder.pendingChallengesAnimator.removeAllViews();

        // A locked chapter shows only its explanation; its challenges are not examined.
        if (!headerBand.chapter.unlocked) {

            headerViewHolder.dependencyExplanation.setVisibility(View.VISIBLE);

            headerViewHolder.dependencyExplanation.setText(headerBand.chapter.dependencyExplanation);

        } else if (headerBand.chapter.challenges != null) {

            final UserAdventure adventure = AdventureManager.getInstance().findUserAdventure(headerBand.adventureId);

            final List<String> pendingChallenges = new ArrayList<>();
            
            int cntComplete = 0;
            
            // Splits the challenges into a completed count and the pending descriptions, which
            // keep the chapter's order.
            for (Challenge challenge : headerBand.chapter.challenges) {

                if (AdventureManager.getInstance().hasCompletedChallenge(challenge.id, adventure)) {
                    
                    cntComplete ++;
                    
                } else {

                    pendingChallenges.add(challenge.description);
                    
                }
                
            }

            // An empty challenge list also lands here, since 0 equals 0.
            if (cntComplete == headerBand.chapter.challenges.size()) {
                headerViewHolder.challengesCompleted.setVisibility(View.VISIBLE);

                headerViewHolder.challengesCompleted.setOnClickListener(new ChallengeInfoTapListener(this));
            } else {

                // For example, 5 challenges with 2 done gives nLeft 3, which selects the plural
                // form and fills in the 3.
                final int nLeft = headerBand.chapter.challenges.size() - cntComplete;

                final String leftChallenges = context.getResources().getQuantityString(R.plurals.x_challenges_remaining, nLeft, nLeft);

                // This count view is added first, so it is the animator's first child and the
                // first one shown.
                final TextView leftView = (TextView) View.inflate(context, R.layout.text_view_pending_challenges, null);
                leftView.setText(leftChallenges);
                headerViewHolder.pendingChallengesAnimator.addView(leftView);

                for (String s : pendingChallenges) {
                    final TextView pendingView = (TextView) View.inflate(context, R.layout.text_view_pending_challenges, null);

                    // Pending entries reuse the same layout but drop its compound drawables, so
                    // only the count view keeps any drawables the layout defines.
                    pendingView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    pendingView.setText(s);
                    headerViewHolder.pendingChallengesAnimator.addView(pendingView);
                }

            }
            
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_binder_item, parent, false);
        final HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);

        // Set once at creation; binds only swap the animator's children, so the listener stays in
        // place for whatever it shows.
        headerViewHolder.pendingChallengesAnimator.setOnClickListener(new ChallengeInfoClickListener(this));

        if (CoreApplication.areAnimationsEnabled()) {
            final ViewAnimator animator = headerViewHolder.pendingChallengesAnimator;
            // The flip task is posted once per new holder after 2000 ms and holds both this binder
            // and the animator; whether it reposts itself is up to AutoFlipRunnable.
            animator.postDelayed(new AutoFlipRunnable(this, animator), 2000L);
        }
        
        return headerViewHolder;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        
        public final TextView chapterNumber;
        public final TextView heading;
        public final TextView dependencyExplanation;
        public final TextView challengesCompleted;

        public final ViewAnimator pendingChallengesAnimator;
        
        public HeaderViewHolder(View itemView) {
            super(itemView);

            chapterNumber = (TextView) itemView.findViewById(R.id.chapter_number);
            heading = (TextView) itemView.findViewById(R.id.heading);
            dependencyExplanation = (TextView) itemView.findViewById(R.id.dependency_explanation);
            challengesCompleted = (TextView) itemView.findViewById(R.id.challenges_completed);

            pendingChallengesAnimator = (ViewAnimator) itemView.findViewById(R.id.pending_challenges_animator);
        }
        
    }
    
}
