/*
 * Binds one wine row of a feed list from a VintageListItem into a FeedItemViewHolder. It fills in
 * region and country with a flag, winery, name with year, rating, price, the personal note and
 * review section, avatar, likes and comments, the action label with its time, the wine image,
 * cellar count, expert ratings, the wishlist toggle and any label-scan status text. Text goes
 * through setHighlightedText so that search filter terms are bolded. getMatchStatusMessage turns a
 * scan's MatchStatus into title and message strings resolved through CoreApplication.instance.
 * Whether the personal section is expanded is stored as the adapter position in that section's tag
 * and checked again later in the same bind.
 */
package app.ui.wine;

import app.api.ApiClient;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified.ActionType;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.vintage.UserMentionManager;
import d.v.callbacks.VintageListItem;
import app.ui.adapters.FeedItemViewHolder;
import app.util.AppUtils;

import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import soltator.web.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
public class WineListItemBinder {

    /**
     * Zero as a drawable resource id means "no drawable" for
     * setCompoundDrawablesWithIntrinsicBounds, so only the left icon is set.
     */
    public static final int UNSET = 0;

    static {
        new SpannableStringBuilder();
    }

    @NonNull
    public static String getString(int resId) {
        // Resolves through the application instance rather than a view context, which lets
        // MatchStatusMessage build strings without any view.
        return CoreApplication.instance.getString(resId);
    }

    /**
     * Every view's visibility and text are set in both branches because holders are recycled; a
     * branch that skipped a view would leave the previous item's state showing.
     */
    public static void bindWineItem(FeedItemViewHolder holder, VintageListItem vintageListItem, boolean showPersonalNoteExpanded, ActionType actionType, String[] filters, boolean isNearby) {
        ActionType actionEnum;
        String regionCountryText;
        // The country code becomes a localized name. For example, code "FR" with region "Bordeaux"
        // and an English default locale gives "Bordeaux, France". A null code gives an empty name
        // and the flag key "00".
        final String countryName = vintageListItem.getCountryCode() != null ? new Locale("", vintageListItem.getCountryCode()).getDisplayCountry(MainApplication.defaultLocale2) : "";
        final String flag = vintageListItem.getCountryCode() != null ? vintageListItem.getCountryCode() : "00";
        final StringBuilder regionCountry = new StringBuilder();
        final String regionName = vintageListItem.getRegionName() != null ? vintageListItem.getRegionName() + ", " : "";
        String regionCountry1 = regionCountry.append(regionName).append(countryName).toString();
        // The text is empty only when both region and country are missing. INVISIBLE is used here,
        // not GONE, so the row keeps its layout space.
        if (TextUtils.isEmpty(regionCountry1)) {
            holder.regionCountry.setVisibility(View.INVISIBLE);
        } else {
            holder.regionCountry.setVisibility(View.VISIBLE);
            setHighlightedText(holder.regionCountry, regionCountry1, filters, false);
            Drawable drawable = ViewUtils.getCountryFlagDrawable(CoreApplication.instance, flag);
            holder.regionCountry.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        if (TextUtils.isEmpty(vintageListItem.getWineryName())) {
            holder.wineryName.setVisibility(View.INVISIBLE);
        } else {
            holder.wineryName.setVisibility(View.VISIBLE);
            setHighlightedText(holder.wineryName, vintageListItem.getWineryName(), filters, false);
        }

        final String vintageYearName;
        final String wineNameVintage;
        // "U.V." counts as no year. For example, "Reserva" with year "2015" becomes "Reserva
        // 2015", while with "U.V." it stays "Reserva". A null wine name hides the field even when
        // a year exists.
        if (vintageListItem.getVintageYear() == null || vintageListItem.getVintageYear().equals("U.V.")) {
            vintageYearName = "";
        } else {
            vintageYearName = " " + vintageListItem.getVintageYear();
        }

        if (vintageListItem.getWineName() != null) {
            wineNameVintage = new StringBuilder(vintageListItem.getWineName()).append(vintageYearName).toString();
        } else {
            wineNameVintage = null;
        }
        if (TextUtils.isEmpty(wineNameVintage)) {
            holder.wineName.setVisibility(View.INVISIBLE);
        } else {
            holder.wineName.setVisibility(View.VISIBLE);
            setHighlightedText(holder.wineName, wineNameVintage, filters, false);
        }

        // An average of 0 or below is treated as unrated and hidden.
        if (vintageListItem.getStatisticsRatingsAverage() > 0) {
            holder.rating.setVisibility(View.VISIBLE);
            holder.rating.setText(String.valueOf(vintageListItem.getStatisticsRatingsAverage()));
        } else {
            holder.rating.setVisibility(View.INVISIBLE);
        }
        if (vintageListItem.getPriceAmount() > 0) {
            holder.price.setVisibility(View.VISIBLE);
            double priceAmount = vintageListItem.getPriceAmount();
            int priceBottleQuantity = vintageListItem.getPriceBottleQuantity();
            Currency priceCurrency = vintageListItem.getPriceCurrency();
            // The total is turned into a per-bottle price, so 60 for 6 bottles shows as 10. A
            // quantity of 0 or less gives empty price text, but the price view stays visible with
            // its icon.
            if (priceBottleQuantity > 0) {
                priceAmount = priceAmount / priceBottleQuantity;
            } else {
                priceAmount = 0;
            }
            String avgPriceString;
            if (priceBottleQuantity > 0) {
                avgPriceString = com.soltator.views.TextUtils.avgPriceFormatter(priceAmount, priceCurrency, MainApplication.defaultLocale2);
            } else {
                avgPriceString = "";
            }

            holder.price.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_small_price_grey, UNSET, UNSET, UNSET);

            if (vintageListItem.getPricePlaceName() != null) {
                // With a place name, price and place are combined into one string and highlighted
                // with stripNumbers set to true. Without one, the bare price is set without
                // highlighting.
                regionCountryText = holder.itemView.getContext().getString(R.string.price_at_location_name, avgPriceString, vintageListItem.getPricePlaceName());
                setHighlightedText(holder.price, regionCountryText, filters, true);
            } else {
                holder.price.setText(avgPriceString);
            }
        } else if (vintageListItem.getCurrency() != null && vintageListItem.getMedianAmount() > 0) {
            // This is the fallback when there is no positive price amount: the median amount is
            // shown in the item's currency. The shop icon replaces the grey price icon when a VC
            // price is present.
            holder.price.setVisibility(View.VISIBLE);
            String avgPriceString = com.soltator.views.TextUtils.avgPriceFormatter(vintageListItem.getMedianAmount(), vintageListItem.getCurrency(), MainApplication.defaultLocale2);
            int priceDrawable = vintageListItem.getVCPrice() != null ? com.soltator.views.R.drawable.shops_selling_small : R.drawable.icon_small_price_grey;
            holder.price.setCompoundDrawablesWithIntrinsicBounds(priceDrawable, UNSET, UNSET, UNSET);
            holder.price.setText(avgPriceString);
        } else {
            // With neither price source, the view is GONE and collapses its space.
            holder.price.setVisibility(View.GONE);
        }

        // Make additional items hidden by default - they will be made visible later.
        holder.likesAndComments.setVisibility(View.GONE);
        holder.editLink.setVisibility(View.GONE);

        // The whole section hides only when there is no review note, no positive review rating and
        // an empty personal note. Any one of these is enough to show it.
        if (vintageListItem.getReviewNote() == null && !(vintageListItem.getReviewRating() > 0) && TextUtils.isEmpty(vintageListItem.getPersonalNote())) {
            holder.personalInfoSection.setVisibility(View.GONE);

        } else {
            holder.personalInfoSection.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(vintageListItem.getPersonalNote())) {
                holder.personalNote.setVisibility(View.VISIBLE);
                setHighlightedText(holder.personalNote, holder.itemView.getContext().getString(R.string.personal_note_, vintageListItem.getPersonalNote()), filters, true);

            } else {
                holder.personalNote.setVisibility(View.GONE);
            }

            if (vintageListItem.getReviewNote() != null) {
                holder.reviewNote.setVisibility(View.VISIBLE);
                setHighlightedText(holder.reviewNote, vintageListItem.getReviewNote(), filters, false);
                // The mention formatting is given the TextView, not a string, so it runs after the
                // highlighted note is already set.
                UserMentionManager.getInstance().setFormattedText(holder.reviewNote, false);

            } else {
                holder.reviewNote.setVisibility(View.GONE);
            }

            if (vintageListItem.getReviewRating() > 0) {

                holder.reviewRating.setVisibility(View.VISIBLE);
                holder.reviewRating.setRating(vintageListItem.getReviewRating());

                // The date line shows only when there is both a positive rating and a review date.
                // Without a rating, the date line and the stars are both hidden.
                if (vintageListItem.getReviewDate() != null) {
                    holder.reviewDateLocationPrice.setVisibility(View.VISIBLE);
                    String reviewDate = com.soltator.views.TextUtils.getTime(vintageListItem.getReviewDate(), MainApplication.defaultLocale2, holder.itemView.getContext());
                    holder.reviewDateLocationPrice.setText(reviewDate);
                } else {
                    holder.reviewDateLocationPrice.setVisibility(View.GONE);
                }

            } else {
                holder.reviewDateLocationPrice.setVisibility(View.GONE);
                holder.reviewRating.setVisibility(View.GONE);
            }

            User user = MainApplication.getCurrentUser();

            // The item's own user image comes first. Failing that, for UserVintageUnified items,
            // the logged-in user's small square wine image is used. When neither exists, no image
            // load is started.
            if (vintageListItem.getUserImage() != null) {
                // This item has user image
                Uri userImage = vintageListItem.getUserImage();
                loadProfileImage(holder, userImage);

            } else if (vintageListItem instanceof UserVintageUnified && user != null && user.getWineImage() != null) {
                // This item has a logged in user and has user image set

                if (user.getWineImage().getVariation_small_square() != null) {
                    Uri userImage = user.getWineImage().getVariation_small_square();
                    loadProfileImage(holder, userImage);
                }
            }

            if (vintageListItem.isFeatured()) {
                holder.badgeIcon.setVisibility(View.VISIBLE);
                holder.badgeIcon.setImageResource(com.soltator.views.R.drawable.badge_small_featured);
            } else {
                holder.badgeIcon.setVisibility(View.GONE);
            }

            // The expand toggle appears when the item has either a server review id or a local
            // review id above zero.
            holder.toggleIcon.setVisibility(vintageListItem.getReviewId() > 0 || vintageListItem.getLocalReviewId() > 0 ? View.VISIBLE : View.GONE);

            /* If personal note is not expanded, and there are no likes, then hide likes & comments & edit link. */
            if ((showPersonalNoteExpanded || vintageListItem.getLikesCount() != null)) {
                // This is the expanded state. The edit link shows, likes and comments show except
                // in nearby lists, and both notes are unlimited. The adapter position is stored in
                // the section tag, and the toggle icon is rotated 180 degrees.
                holder.toggleIcon.setTag(true);
                holder.editLink.setVisibility(View.VISIBLE);
                holder.likesAndComments.setVisibility(isNearby ? View.GONE : View.VISIBLE);
                holder.reviewNote.setLines(LinearLayout.LayoutParams.MATCH_PARENT);
                holder.reviewNote.setMaxLines(Integer.MAX_VALUE);
                holder.personalNote.setLines(LinearLayout.LayoutParams.MATCH_PARENT);
                holder.personalNote.setMaxLines(Integer.MAX_VALUE);
                holder.personalInfoSection.setTag(holder.getAdapterPosition());
                holder.toggleIcon.setRotation(180);
            } else {
                // This is the collapsed state: both notes are limited to one line and the section
                // tag is cleared, so the restore check further down does nothing.
                holder.toggleIcon.setRotation(0);
                holder.editLink.setVisibility(View.GONE);
                holder.likesAndComments.setVisibility(View.GONE);
                holder.reviewNote.setLines(1);
                holder.personalNote.setLines(1);
                holder.personalInfoSection.setTag(null);
            }

            // First reset, then apply the actual counts
            setLikesAndComments(null, null, holder.likesAndComments);

            if (vintageListItem.getLikesCount() != null && vintageListItem.getCommentsCount() != null) {
                // Counts are written only when both are known. With one missing, the cleared text
                // from the reset call above stays.
                setLikesAndComments(vintageListItem.getLikesCount(), vintageListItem.getCommentsCount(), holder.likesAndComments);
            }
        }

        Date activityDate;

        // Rated items use the review date. Wishlisted items use wishlistedAt, or createdAt when
        // that is missing. Cellared items use the user vintage's cellared_at, or createdAt when
        // that is missing; this reads getUserVintage without a null check. Every other action uses
        // createdAt.
        if (UserVintageUnified.ActionType.WAS_RATED.equals(actionType)) {
            activityDate = vintageListItem.getReviewDate();

        } else if (UserVintageUnified.ActionType.WAS_WISHLISTED.equals(actionType)) {
            if (vintageListItem.getWishlistedAt() != null) {
                activityDate = vintageListItem.getWishlistedAt();
            } else {
                activityDate = vintageListItem.getCreatedAt();
            }

        } else if (UserVintageUnified.ActionType.WAS_ADDED_CELLAR.equals(actionType)) {
            if (vintageListItem.getUserVintage().getCellared_at() != null) {
                activityDate = vintageListItem.getUserVintage().getCellared_at();
            } else {
                activityDate = vintageListItem.getCreatedAt();
            }

        } else {
            activityDate = vintageListItem.getCreatedAt();
        }

        // A null actionType falls back to the item's stored action name. Enum valueOf throws
        // IllegalArgumentException for an unknown name and NullPointerException for a null one.
        actionEnum = actionType == null ? ActionType.valueOf(vintageListItem.getActionType()) : actionType;
        String placeName = vintageListItem.getPlaceName();


        // Set the action type and time.
        switch (actionEnum) {
            case WAS_RATED:
                holder.actionType.setText(R.string.actionTypeWasRated);
                break;
            case WAS_ADDED:
                holder.actionType.setText(R.string.actionTypeWasAdded);
                break;
            case WAS_WISHLISTED:
                holder.actionType.setText(R.string.actionTypeWasWishlisted);
                break;
            case WAS_SCANNED:
                holder.actionType.setText(R.string.actionTypeWasScanned);
                break;
            case WAS_ADDED_CELLAR:
                holder.actionType.setText(R.string.actionTypeWasAddedCellar);
                break;
        }

        // With a null activity date, actionTime keeps whatever text it had. Formatting here uses
        // ApiClient.getLocale, while the other dates use defaultLocale2.
        if (activityDate != null) {

            String actionTime = com.soltator.views.TextUtils.getTime(activityDate, ApiClient.getLocale(), holder.itemView.getContext());
            if (!TextUtils.isEmpty(placeName)) {
                // When a place name exists, time and place are joined through the placeholder
                // string and highlighted, with numbers stripped.
                regionCountryText = holder.itemView.getContext().getString(R.string.date_location_price_placeholder_for_log_2_light, actionTime, placeName);
                setHighlightedText(holder.actionTime, regionCountryText, filters, true);

            } else {
                holder.actionTime.setText(actionTime);
            }
        }

        // Picasso's fit waits until the image view has been measured, then scales the wine image
        // to that size and centre-crops it after the wine transformation.
        RequestCreator wineImageRequest = Picasso.get().load(vintageListItem.getImageUri());
        wineImageRequest.transform(PicassoHelper.wineImageTransformation);
        wineImageRequest.fit();
        wineImageRequest.centerCrop();
        wineImageRequest.into(holder.wineImage, null);

        // The count and its cellar icon show only for a count above zero; at zero both are GONE.
        if (vintageListItem.getCellarCount() > 0) {
            holder.cellarCount.setText(String.valueOf(vintageListItem.getCellarCount()));
            holder.cellarCount.setVisibility(View.VISIBLE);
            holder.cellarView.setVisibility(View.VISIBLE);
        } else {
            holder.cellarCount.setVisibility(View.GONE);
            holder.cellarView.setVisibility(View.GONE);
        }

        // Set the expert reviews.
        if (vintageListItem.getExpertReviewerInitials() != null && !vintageListItem.getExpertReviewerInitials().isEmpty()) {

            holder.expertRatingsContainer.setVisibility(View.VISIBLE);
            // Old rows are removed first, so rebinding a recycled holder does not keep adding
            // expert rows.
            holder.expertRatings.removeAllViews();

            // Maximum 4 expert reviews to display.
            int numReviewers = Math.min(vintageListItem.getExpertReviewerInitials().size(), 4);

            // Add all expert ratings to the container.
            for (int i = 0; i < numReviewers; i++) {

                // Each row is inflated without attaching and added explicitly. Points are read by
                // the same index as initials, so the points list needs at least numReviewers
                // entries. Six initials give four rows.
                ViewGroup root = (ViewGroup) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.expert_rating_item, holder.expertRatings, false);
                TextView reviewerInitials = root.findViewById(R.id.expert_rating_name);
                reviewerInitials.setText(vintageListItem.getExpertReviewerInitials().get(i));
                TextView reviewPoints = root.findViewById(R.id.expert_rating_points);
                reviewPoints.setText(String.valueOf(vintageListItem.getExpertReviewPoints().get(i)));
                holder.expertRatings.addView(root);
            }
        } else {
            holder.expertRatingsContainer.setVisibility(View.GONE);
        }

        // If state is restored, make sure that we also restore tag
        if (holder.personalInfoSection.getTag() != null && !isNearby) {
            // The tag holds the position saved in the expanded branch. A match keeps likes and the
            // edit link visible, and a mismatch from another position clears the tag. In nearby
            // lists the check is skipped, so likes stay hidden.
            if (holder.personalInfoSection.getTag().equals(holder.getAdapterPosition())) {

                holder.likesAndComments.setVisibility(View.VISIBLE);
                holder.editLink.setVisibility(View.VISIBLE);
            } else {
                holder.personalInfoSection.setTag(null);
            }
        }

        // The checked state is set on every bind, even where the toggle is hidden below.
        holder.wishlistToggle.setChecked(vintageListItem.isWishListed());

        String uploadLog = "Upload status: " + vintageListItem.getUploadStatus();
        String matchStatusText = "Match status for item: " + holder.getAdapterPosition() + " " + vintageListItem.getMatchStatus();

        // Check the match status if vintage is null.
        if (vintageListItem.getVintage() == null && UploadStatus.Failed.equals(vintageListItem.getUploadStatus())) {
            // A scan with no vintage and a Failed upload shows the generic error pair and hides
            // the wishlist toggle.
            holder.matchStatusTitle.setVisibility(View.VISIBLE);
            holder.matchStatusTitle.setText(R.string.oops_error);

            holder.matchStatusDescription.setVisibility(View.VISIBLE);
            holder.matchStatusDescription.setText(R.string.something_blew_up);

            holder.wishlistToggle.setVisibility(View.GONE);


        } else if (vintageListItem.getVintage() == null && vintageListItem.getLabelScan() != null && vintageListItem.getMatchStatus() != MatchStatus.Matched) {

            // An unmatched scan with no vintage shows its status message. The winery and wine
            // names go INVISIBLE, so they keep their space, and the toggle is hidden.
            MatchStatusMessage matchStatusMessage = getMatchStatusMessage(vintageListItem.getMatchStatus(), vintageListItem.getLabelScan());

            holder.matchStatusTitle.setVisibility(View.VISIBLE);
            holder.matchStatusTitle.setText(matchStatusMessage.title);

            holder.matchStatusDescription.setVisibility(View.VISIBLE);
            holder.matchStatusDescription.setText(matchStatusMessage.message);

            holder.wineName.setVisibility(View.INVISIBLE);
            holder.wineryName.setVisibility(View.INVISIBLE);

            holder.wishlistToggle.setVisibility(View.GONE);


        } else {
            holder.matchStatusTitle.setVisibility(View.GONE);
            holder.matchStatusDescription.setVisibility(View.GONE);

            // The toggle is made visible only when the cellar count is zero. With a cellar count
            // it keeps the visibility it already had from this holder's earlier binds.
            if (vintageListItem.getCellarCount() == 0) {
                holder.wishlistToggle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps a scan status to a title and message. Created and RetryFailedUpload mean uploading.
     * Analyzing and any status not listed mean analyzing. InProgress prefers the scan's own match
     * message. Matched gives empty strings. A null status throws NullPointerException from the
     * enum switch.
     */
    @NonNull
    public static WineListItemBinder.MatchStatusMessage getMatchStatusMessage(MatchStatus matchStatus, LabelScan labelScan) {
        switch (matchStatus) {
            case Created:
            case RetryFailedUpload:
                return new MatchStatusMessage(R.string.uploading_photo_string, "");

            case Analyzing:
            default:
                return new MatchStatusMessage(R.string.analyzing_dotdotdot, "");

            case UnusableDark:
                return new MatchStatusMessage(R.string.photo_too_dark, R.string.photo_too_dark_suggestion);

            case UnusableBlurry:
                return new MatchStatusMessage(R.string.photo_too_blurry, R.string.photo_too_blurry_suggestion);

            case Unusable:
                return new MatchStatusMessage(R.string.we_are_not_sure, R.string.try_finding_it_yourself);

            case NotFound:
                return new MatchStatusMessage(R.string.not_found, "");

            case InProgress:
                // A server-supplied title and short message take priority. The
                // awaiting-manual-matching text is used only when the scan or its message is
                // missing.
                if (labelScan != null && labelScan.getMatch_message() != null) {
                    return new MatchStatusMessage(labelScan.getMatch_message().title, labelScan.getMatch_message().shortMessage);
                }
                return new MatchStatusMessage(R.string.awaiting_manual_matching, R.string.you_are_waiting_in_line_for_manual_review);

            case Failed:
                return new MatchStatusMessage(R.string.oops_error, R.string.something_blew_up);

            case Offline:
                return new MatchStatusMessage(R.string.no_internet_connection, R.string.paused_message);

            case NotWine:
                return new MatchStatusMessage(R.string.not_wine, R.string.not_wine_text);

            case Matched:
                return new MatchStatusMessage("", "");
        }
    }

    public static void loadProfileImage(FeedItemViewHolder holder, Uri userImage) {
        // A null URI starts no request, so the profile image view keeps its current content.
        if (userImage != null) {
            RequestCreator profileImageRequest = Picasso.get().load(userImage);
            profileImageRequest.transform(PicassoHelper.profileImageTransformation);
            profileImageRequest.fit();
            profileImageRequest.centerCrop();
            profileImageRequest.into(holder.profileImage, null);
        }
    }

    public static void setLikesAndComments(Integer likesCount, Integer commentsCount, TextView textView) {
        StringBuilder builder = new StringBuilder(50);

        // When both counts are null, the text becomes empty, which the binder uses as a reset.
        // Otherwise, for 3 likes and 5 comments, the text is "3", a space, the likes string, a
        // comma and space, "5", a space and the comments string. A single null count leaves only
        // its number blank.
        if (likesCount != null || commentsCount != null) {
            builder.append(likesCount == null ? "" : likesCount).append(" " + textView.getContext().getString(R.string.likes)).append(", ").append(commentsCount == null ? "" : commentsCount).append(" " + textView.getContext().getString(R.string.comments));
        }
        textView.setText(builder.toString());
    }

    public static void setHighlightedText(TextView textView, String text, String[] filters, boolean stripNumbers) {
        // Bolding is applied only when there is at least one filter term. A null or empty array
        // sets the plain text.
        if (filters != null && filters.length > 0) {
            textView.setText(com.soltator.views.TextUtils.addFilterBolding(text, filters, stripNumbers));
        } else {
            textView.setText(text);
        }
    }

    /**
     * Holds the status title and message shown on a label-scan row. The int constructors turn
     * resource ids into text right away through getString, so the fields always hold plain
     * strings.
     */
    public static class MatchStatusMessage {

        public String title;
        public String message;

        public MatchStatusMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }

        public MatchStatusMessage(int title, int message) {
            this.title = getString(title);
            this.message = getString(message);
        }

        public MatchStatusMessage(int title, String message) {
            this.title = getString(title);
            this.message = message;
        }
    }
}
