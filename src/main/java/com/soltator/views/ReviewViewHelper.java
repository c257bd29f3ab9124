/*
 * Fills a review author's name, round avatar and featured badge. The data comes either from a
 * backend review object or from a review stored locally, looked up by id. Both versions first
 * reset to a placeholder avatar, empty name and hidden badge, then fill in what is found, so a
 * reused view never keeps a previous author. The signed-in user gets the "you" string instead of
 * an alias.
 */
package com.soltator.views;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.util.AppUtils;
import app.database.WineDatabaseHelper;
import app.vintage.VintageHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class ReviewViewHelper {

    /**
     * userName and userImage must be non-null, while a null isFeatured just skips the badge.
     */
    public static void setUserNameAndBadge(final ReviewBackend reviewBackend, final TextView userName, final ImageView userImage, final View isFeatured) {
        userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        userName.setText("");
        if (isFeatured != null) {
            isFeatured.setVisibility(View.GONE);
        }
        if (reviewBackend.user != null) {
            // Own reviews show "you". Otherwise a non-empty alias is shown, and an empty one
            // leaves the name blank.
            if (reviewBackend.user.getId() != null && reviewBackend.user.getId() == CoreApplication.getCurrentUserId()) {
                userName.setText(R.string.you);
            } else if (!TextUtils.isEmpty(reviewBackend.user.getAlias())) {
                userName.setText(reviewBackend.user.getAlias());
            }
            final Uri imageUri;
            // imageUri is assigned only when an image exists. Without a medium variation, the
            // placeholder stays.
            if (reviewBackend.user.image != null && (imageUri = VintageHelper.getVariationMediumUri(reviewBackend.user.image.variations)) != null) {
                RequestCreator bldr = Picasso.get().load(imageUri);
                bldr.fit();
                AppUtils.configureRequest(bldr);
                bldr.transform(PicassoHelper.profileImageTransformation);
                // A failed download shows the placeholder again.
                bldr.error(PicassoHelper.getUserPlaceholderImage());
                bldr.into(userImage, null);
            }
            if (isFeatured != null && reviewBackend.user.getIs_featured()) {
                isFeatured.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Here userName may be null but isFeatured must not be.
     */
    public static void setUserNameAndBadge(final Long reviewId, final TextView userName, final ImageView userImage, final View isFeatured) {
        userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        if (userName != null) {
            userName.setText("");
        }
        isFeatured.setVisibility(View.GONE);
        final Review rview = WineDatabaseHelper.getReviewDao().load(reviewId);
        // Returns with placeholder, blank name and hidden badge when the review or its user is
        // missing.
        if (rview == null || rview.getUserId() == null || rview.getReview_user() == null) {
            return;
        }

        // Any exception from detaching is ignored, so the user is still loaded below.
        try {
            WineDatabaseHelper.getUserDao().detach(rview.getReview_user());
        } catch (Exception e) {

        }
        User user = WineDatabaseHelper.getUserDao().load(rview.getReview_user().getId());
        if (user != null) {
            if (userName != null) {

                if (user.getId() != null && user.getId() == CoreApplication.getCurrentUserId()) {
                    userName.setText(R.string.you);
                } else if (!TextUtils.isEmpty(user.getAlias())) {
                    userName.setText(user.getAlias());
                }
            }
            // Uses the large variation of the user's wine image, unlike the medium one in the
            // other overload.
            Uri imageUri = VintageHelper.getVariationLargeUri(rview.getReview_user().getWineImage());

            if (rview.getReview_user().getWineImage() != null && imageUri != null) {
                RequestCreator bldr = Picasso.get().load(imageUri);
                bldr.fit();
                AppUtils.configureRequest(bldr);
                bldr.transform(PicassoHelper.profileImageTransformation);
                bldr.error(PicassoHelper.getUserPlaceholderImage());
                bldr.into(userImage, null);
            } else {
                // Restores the placeholder when there is no image to load.
                userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
            }

            if (user.getIs_featured()) {
                isFeatured.setVisibility(View.VISIBLE);
            }
        }
    }
}
