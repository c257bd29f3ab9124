/*
 * Binds the footer band that lists a chapter's challenges as one inflated row per challenge, each
 * styled as done or not done according to the adventure manager. The user's adventure is looked up
 * once per bind and passed to every completion check. After the rows, the count of completed
 * challenges decides the footer state. When it equals the number of challenges, the footer uses
 * bubbles, white headings, completion texts and larger bottom padding; otherwise it uses the
 * invitation texts and even padding.
 */
package adventure.bands;

import app.recycler.binding.AdapterConfig;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.Util;
import soltator.web.app.R;
import com.soltator.wine_adventure.models.FooterChallengeInfoBand;

import app.vintage.TrackingSource;
import adventure.logic.AdventureManager;

public class FooterChallengeBinder extends ChapterContentBinder
{
    public FooterChallengeBinder(AdapterConfig config, Context context, androidx.fragment.app.FragmentManager tracker, TrackingSource screenSource) {
        super(config, context, tracker, screenSource);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        
        final FooterViewHolder viewHolder = (FooterViewHolder) holder;

        final FooterChallengeInfoBand item = (FooterChallengeInfoBand) items.get(position);

        // A recycled holder may carry the completed state, so bubbles, texts, colours and old rows
        // are reset before anything is added.
        viewHolder.bubbles.setVisibility(View.GONE);

        viewHolder.heading.setText("");
        viewHolder.subHeading.setText("");


        viewHolder.challengeContainer.removeAllViews();

        viewHolder.heading.setTextColor(context.getColor(R.color.smoke));
        viewHolder.subHeading.setTextColor(context.getColor(R.color.smoke));

        // With no challenge list the footer stays empty, with blank headings and no rows.
        if (item.chapter.challenges != null) {

            final UserAdventure adventure = AdventureManager.getInstance().findUserAdventure(item.adventureId);
            
            int cntComplete = 0;
            
            for (Challenge challenge : item.chapter.challenges) {

                // Inflated with the container as parent so its layout params fit, but not
                // attached; addView below attaches it once it is styled.
                final ViewGroup challengeView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.footer_challenge_info_item_view, viewHolder.challengeContainer, false);
                final ImageView imageCircleCheck = (ImageView) challengeView.findViewById(R.id.image_view);
                final ImageView imageCheck = (ImageView) challengeView.findViewById(R.id.image_view_check_challenge_complete);
                final TextView descTxt = challengeView.findViewById(R.id.description);

                descTxt.setText(challenge.description);

                // A completed row gets the bright background, a visible check mark, the complete
                // circle icon and bold text, and bumps the count used below.
                if (AdventureManager.getInstance().hasCompletedChallenge(challenge.id, adventure)) {
                    challengeView.setBackgroundResource(R.drawable.cash_bright_background);
                    cntComplete ++;
                    imageCheck.setVisibility(View.VISIBLE);
                    imageCircleCheck.setBackground(androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(context.getResources(), R.drawable.ic_circle_check_complete, null));
                    descTxt.setTextColor(context.getColor(R.color.cash_bold));
                } else {
                    imageCircleCheck.setBackground(androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(context.getResources(), R.drawable.ic_circle_check_incomplete, null));
                    descTxt.setTextColor(context.getColor(R.color.acidity_color));
                }

                viewHolder.challengeContainer.addView(challengeView);

            }

            // For example, 3 challenges with 2 completed gives 2 != 3, so the invitation texts
            // show. An empty challenge list gives 0 == 0 and counts as all complete.
            if (cntComplete == item.chapter.challenges.size()) {
                viewHolder.bubbles.setVisibility(View.VISIBLE);

                viewHolder.heading.setTextColor(context.getColor(R.color.white_text));
                viewHolder.subHeading.setTextColor(context.getColor(R.color.white_text));

                viewHolder.heading.setText(R.string.all_challenges_complete);
                viewHolder.subHeading.setText(R.string.you_have_mastered_this_chapter);

                // Bottom padding is 42 dp here against 10 dp in the other branch; both are
                // converted to pixels for this context.
                viewHolder.challengeContainer.setPadding(0, Util.dpToPx(context, 10), 0, Util.dpToPx(context, 42));

            } else {

                viewHolder.heading.setText(R.string.master_this_chapter);
                viewHolder.subHeading.setText(R.string.level_up_by_completing_these_challenges);

                viewHolder.challengeContainer.setPadding(0, Util.dpToPx(context, 10), 0, Util.dpToPx(context, 10));
            }
            
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_challenge_info_binder_item, parent, false);
        return new FooterViewHolder(view);
    }

    /**
     * Finds the bubbles view, both headings and the linear layout that the challenge rows are
     * added to.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder
    {
        
        public final View bubbles;

        public final TextView heading;
        public final TextView subHeading;

        public final LinearLayout challengeContainer;

        public FooterViewHolder(View itemView) {
            super(itemView);

            bubbles = itemView.findViewById(R.id.bubbles);

            heading = (TextView) itemView.findViewById(R.id.heading);
            subHeading = (TextView) itemView.findViewById(R.id.sub_heading);

            challengeContainer = (LinearLayout) itemView.findViewById(R.id.challenge_info);
        }
        
    }
    
}
