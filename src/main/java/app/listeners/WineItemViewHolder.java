/*
 * Holds the views of one wine list row, so binding code can reach them without searching the
 * layout again. The constructor looks up every child view once by id and stores most of them in
 * final fields. The fields cover price and discount views, a review shown either with or without a
 * note, the user's own rating, an editor note, and ConstraintLayout groups that switch whole
 * blocks of these views on or off together.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

public class WineItemViewHolder extends RecyclerView.ViewHolder {
    public final FancyPriceView buyButton;
    public final View outlineOverlay;
    public final View whiteCircle;
    public final TextView availability;
    public final TextView rankingRibbon;
    public final TextView discountExpired;
    public final TextView beforePrice;
    public final ViewGroup discountBadgeContainer;
    public final TextView averagePrice;
    public final ImageView profileImage;
    public final TextView reviewNote;
    public final TextView reviewer;
    public final TextView reviewRating;
    public final ImageView profileImageNonNote;
    public final TextView reviewerNonNote;
    public final TextView reviewRatingNonNote;
    public final TextView youRated;
    public final TextView yourRating;
    public final ImageView guideArrow;
    public final ImageView profileImageEditor;
    public final TextView reviewNoteEditor;
    public final TextView editorName;
    /**
     * Each Group sets the visibility of all the views it references at once, so a whole block is
     * shown or hidden through one of these fields.
     */
    public final Group reviewGroup;
    /**
     * The review views come in two parallel sets: one that includes reviewNote, and the NonNote
     * variants, which have no note view.
     */
    public final Group reviewWithNoteGroup;
    public final Group reviewWithoutNoteGroup;
    public final Group yourRatingGroup;
    public final Group wineEditorGroup;
    public final Group vintageRatingGroup;
    public final Group vintageInformationGroup;
    public final Group notYetRatedGroup;
    public final View selectableReview;
    public final ViewGroup perfectBottleShotContainer;

    /**
     * The ids come from the com.soltator.views R class imported above, so they must exist in that
     * package's resources.
     */
    public WineItemViewHolder(final View v) {
        super(v);

        // The container, image, rating, rating icon and name views are looked up into locals only
        // and are not kept on the holder.
        final View wine_item_container = v.findViewById(R.id.wine_item_container);
        final ImageView image = (ImageView) v.findViewById(R.id.image);
        final TextView rating = (TextView) v.findViewById(R.id.rating);
        final View ratingIcon = v.findViewById(R.id.avgrating_icon_imageview);
        // findViewById returns null when the row layout has no view with that id, and a cast to
        // the wrong view type throws ClassCastException. Each id must therefore match a view of
        // the declared type in the layout.
        buyButton = (FancyPriceView)v.findViewById(R.id.buy_button);
        final TextView name = (TextView) v.findViewById(R.id.name);
        rankingRibbon = (TextView) v.findViewById(R.id.ranking_ribbon);
        averagePrice = (TextView)v.findViewById(R.id.average_price);
        availability = (TextView) v.findViewById(R.id.availability);
        discountBadgeContainer = (ViewGroup)v.findViewById(R.id.discount_badge_container);
        beforePrice = (TextView) v.findViewById(R.id.before_price);
        yourRating = (TextView) v.findViewById(R.id.your_rating);
        youRated = (TextView) v.findViewById(R.id.you_rated);
        discountExpired = (TextView) v.findViewById(R.id.discount_expired);
        perfectBottleShotContainer = (ViewGroup) v.findViewById(R.id.perfect_bottle_shot_review_container);
        reviewGroup = (Group)v.findViewById(R.id.review_group);
        reviewWithNoteGroup = (Group) v.findViewById(R.id.review_with_note_group);
        profileImage = (ImageView) v.findViewById(R.id.profile_image);
        reviewNote = (TextView) v.findViewById(R.id.review_note);
        reviewer = (TextView) v.findViewById(R.id.reviewer);
        reviewRating = (TextView) v.findViewById(R.id.review_rating);
        reviewWithoutNoteGroup = (Group) v.findViewById(R.id.review_without_note_group);
        profileImageNonNote = (ImageView) v.findViewById(R.id.profile_image_non_note);
        reviewerNonNote = (TextView) v.findViewById(R.id.reviewer_non_note);
        reviewRatingNonNote = (TextView) v.findViewById(R.id.review_rating_non_note);
        wineEditorGroup = (Group)v.findViewById(R.id.wine_editor_group);
        vintageRatingGroup = (Group)v.findViewById(R.id.vintage_rating_group);
        notYetRatedGroup = (Group)v.findViewById(R.id.not_yet_rated_group);
        vintageInformationGroup = (Group)v.findViewById(R.id.vintage_information_group);
        yourRatingGroup = (Group)v.findViewById(R.id.your_rating_group);
        reviewNoteEditor = (TextView)v.findViewById(R.id.review_note_editor);
        profileImageEditor = (ImageView) v.findViewById(R.id.profile_image_editor);
        editorName = (TextView)v.findViewById(R.id.editor_name);
        guideArrow = (ImageView) v.findViewById(R.id.guide_arrow);
        outlineOverlay = v.findViewById(R.id.outline_overlay);
        whiteCircle = v.findViewById(R.id.white_circle);
        selectableReview = v.findViewById(R.id.selectable_review);
    }
}
