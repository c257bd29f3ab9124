/*
 * Caches the views of one feed row in final fields, so binding code reaches them without repeated
 * lookups. Every field is found once, in the constructor, by id under the item view.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class FeedItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView wineImage;
    public final ImageView profileImage;
    public final TextView wineryName;
    public final TextView wineName;
    public final TextView regionCountry;
    public final TextView rating;
    public final TextView price;
    public final TextView actionType;
    public final TextView actionTime;
    public final ViewGroup personalInfoSection;
    public final TextView reviewNote;
    public final RatingBar reviewRating;
    public final TextView reviewDateLocationPrice;
    public final TextView likesAndComments;
    public final TextView editLink;
    public final ImageView toggleIcon;
    public final ImageView actionIcon;
    public final ToggleButton wishlistToggle;
    public final View cellarView;
    public final TextView cellarCount;
    public final ViewGroup expertRatingsContainer;
    public final ViewGroup expertRatings;
    public final TextView personalNote;

    //Cellar
    public final ImageView cellarAddIcon;
    public final ImageView cellarRemoveIcon;

    //Default match status
    public final TextView matchStatusTitle;
    public final TextView matchStatusDescription;

    // community badge
    public final ImageView badgeIcon;

    // review
    public final View reviewLikesAndCommentsContainer;
    public final ToggleButton reviewLikeToggle;
    public final ToggleButton reviewCommentToggle;

    /**
     * findViewById returns null when the inflated layout has no view with that id, so a row layout
     * without, say, the cellar or review views leaves those fields null.
     */
    public FeedItemViewHolder(final View itemView) {
        super(itemView);
        ViewGroup root = itemView.findViewById(R.id.root);
        wineImage = itemView.findViewById(R.id.wine_image);
        profileImage = itemView.findViewById(R.id.profile_image);
        wineryName = itemView.findViewById(R.id.winery_name);
        wineName = itemView.findViewById(R.id.wine_name);
        regionCountry = itemView.findViewById(R.id.region_country);
        rating = itemView.findViewById(R.id.rating);
        price = itemView.findViewById(R.id.price);
        actionType = itemView.findViewById(R.id.action_type);
        actionTime = itemView.findViewById(R.id.action_time);
        personalInfoSection = itemView.findViewById(R.id.personal_info_section);
        reviewNote = itemView.findViewById(R.id.review_note);
        reviewRating = itemView.findViewById(R.id.review_rating);
        reviewDateLocationPrice = itemView.findViewById(R.id.review_date_location_price);
        // The edit link, toggle and action fields come from the ids edit, toggle and action, not
        // from ids matching the field names.
        editLink = itemView.findViewById(R.id.edit);
        likesAndComments = itemView.findViewById(R.id.likes_and_comments);
        toggleIcon = itemView.findViewById(R.id.toggle);
        actionIcon = itemView.findViewById(R.id.action);
        wishlistToggle = itemView.findViewById(R.id.wishlist);
        cellarView = itemView.findViewById(R.id.cellar);
        cellarCount = itemView.findViewById(R.id.cellar_count);
        expertRatingsContainer = itemView.findViewById(R.id.expert_ratings_container);
        expertRatings = itemView.findViewById(R.id.expert_ratings);
        personalNote = itemView.findViewById(R.id.personal_note);

        //Cellar items
        cellarAddIcon = itemView.findViewById(R.id.cellar_add);
        cellarRemoveIcon = itemView.findViewById(R.id.cellar_remove);

        //Default match status
        matchStatusTitle = itemView.findViewById(R.id.match_status_title);
        matchStatusDescription = itemView.findViewById(R.id.match_status_description);

        // ----------------------- Community badge -----------------------
        badgeIcon = itemView.findViewById(R.id.badge);

        // ----------------------- Review likes and comments -----------------------

        reviewLikesAndCommentsContainer = itemView.findViewById(R.id.review_likes_and_comments_container);
        // Like and comment are ToggleButtons that keep their checked state, so a recycled holder
        // still shows the previous row's state until binding code sets it again.
        reviewLikeToggle = itemView.findViewById(R.id.review_like);
        reviewCommentToggle = itemView.findViewById(R.id.review_comment);
    }
}
