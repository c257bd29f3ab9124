/*
 * Runnable that fills the wine list screen's detail area for the currently selected match. With no
 * vintage it shows a not-available panel containing the matched text in quotes. With a vintage it
 * shows name, winery, region, rating statistics and a thumbnail, plus the first cached review when
 * there is one, and then posts an expand task for the review panel. The activity is read from the
 * host listener on each run, and nothing happens when no match is selected.
 */
package app.listeners;

import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.util.AppUtils;
import app.vintage.VintageHelper;

import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public final class WineListVintageUpdater implements Runnable {
  /**
   * Listener whose activity this runnable updates; the activity is fetched from it at run time
   * rather than stored here.
   */
  public final WineListItemClickListener host;

  @Override
  public final void run() {
    WineListResultActivity activity = this.host.activity;
    if (activity.selectedMatch != null) {
      // The review area is reset before branching. Only the cached-review path below changes the
      // handle background again; otherwise the white background and zero table height remain.
      activity.reviewHandleLayout.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
      activity.reviewTable.getLayoutParams().height = 0;
      if (activity.selectedMatch.getVintage() == null) {
        activity.wineDetailNotAvailableLayout.setVisibility(View.VISIBLE);
        activity.editTextButton.setVisibility(View.GONE);
        activity.wineDetailLayout.setVisibility(View.GONE);
        // The activity itself handles clicks on the find-wine button.
        activity.findWineButton.setOnClickListener(activity);
        // The raw matched text is wrapped in double quotes: Chateau X is shown as "Chateau X".
        activity.matchNameText.setText(AppUtils.newBuilderWith("\"").append(activity.selectedMatch.getText()).append("\"").toString());
      } else {
        activity.wineDetailNotAvailableLayout.setVisibility(View.GONE);
        // When the use_mlkit preference is on, the edit button's visibility is left unchanged
        // rather than set. The preference defaults to off when unset.
        if (!CoreApplication.instance.getWineListPreferences().getBoolean("use_mlkit", false)) {
          activity.editTextButton.setVisibility(View.VISIBLE);
        }
        activity.wineDetailLayout.setVisibility(View.VISIBLE);
        activity.reviewExpandablePanel.mExpanded = false;
        Vintage vintage = activity.selectedMatch.getVintage();
        // The layout is tagged with the vintage, and the activity becomes its click handler.
        activity.wineDetailLayout.setTag(vintage);
        activity.wineDetailLayout.setOnClickListener(activity);
        long vid = vintage.getId();
        // Show the first cached review for this vintage, if there is one
        if (activity.reviewsByVintage.containsKey(vid)) {
          List<ReviewBackend> list = activity.reviewsByVintage.get(vid);
          activity.reviewsByVintage.put(vid, list);
          // A null or empty cached list skips the review, leaving the area as reset above.
          if (!(list == null || list.isEmpty())) {
            MenuScanMatch menuScanMatch = activity.selectedMatch;
            // Before binding, the code checks again that the selection still holds this vintage
            // id.
            if (!(menuScanMatch == null || menuScanMatch.getVintage() == null || vid != activity.selectedMatch.getVintage().getId())) {
              activity.reviewHandleLayout.setBackgroundColor(activity.getResources().getColor(17170445));
              ImageView friendIcon = (ImageView) activity.reviewLayout.findViewById(R.id.winetipslist_friendicon_img);
              ImageView featuredIcon = (ImageView) activity.reviewLayout.findViewById(R.id.featured_icon_img);
              SpannableTextView userNameAndRatings = (SpannableTextView) activity.reviewLayout.findViewById(R.id.userNameAndRatings);
              RatingBar ratingBar = (RatingBar) activity.reviewLayout.findViewById(R.id.relatedUser_rating);
              TextView featuredUserFollowersTextView = (TextView) activity.reviewLayout.findViewById(R.id.featured_followers_txt);
              TextView commentTxt = (TextView) activity.reviewLayout.findViewById(R.id.winetipslist_comment_txt);
              // The comment starts hidden and is shown below only when the review has a non-empty
              // note. It is limited to four lines and gets a WineListExpandListener for clicks.
              commentTxt.setVisibility(View.GONE);
              commentTxt.setClickable(true);
              commentTxt.setMaxLines(4);
              commentTxt.setOnClickListener(new WineListExpandListener(activity, commentTxt));
              // Only the first cached review is shown.
              ReviewBackend backend = list.get(0);
              ActivityItemBase feedActivity = backend.activity;
              // The review opens its feed item only when that activity exists with a positive id;
              // otherwise any earlier click handler is cleared.
              if (feedActivity == null || feedActivity.id <= 0) {
                activity.reviewLayout.setOnClickListener(null);
              } else {
                activity.reviewLayout.setOnClickListener(new CommentFeedClickListener(activity, backend));
              }
              friendIcon.setOnClickListener(new ReviewUserClickListener(activity, backend));
              // With no user, the icon, badge, name and rating line, and follower text are not
              // updated and keep whatever they showed before.
              UserBackend veUser = backend.user;
              int followerCount;
              if (veUser != null) {
                Uri imgUri;
                friendIcon.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                WineImageBackend profileImage = veUser.image;
                if (profileImage != null) {
                  ImageVariations imgs = profileImage.variations;
                  // A missing variations object or small square image leaves the URI null. That
                  // URI is still passed to Picasso, with the user placeholder as both placeholder
                  // and error image.
                  if (imgs == null || imgs.small_square == null) {
                    imgUri = null;
                  } else {
                    imgUri = imgs.small_square;
                  }
                  RequestCreator newBuild = Picasso.get().load(imgUri);
                  newBuild.fit();
                  newBuild.placeholder(PicassoHelper.getUserPlaceholderImage());
                  newBuild.error(PicassoHelper.getUserPlaceholderImage());
                  newBuild.transform(PicassoHelper.profileImageTransformation);
                  newBuild.into(friendIcon, null);
                }
                // The badge is hidden first so one left over from an earlier user is cleared; it
                // is shown again only for featured users.
                featuredIcon.setVisibility(View.GONE);
                if (veUser.getIs_featured()) {
                  featuredIcon.setVisibility(View.VISIBLE);
                  featuredIcon.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
                }
                // Binding failures are logged and swallowed so the rest of the card still fills
                // in.
                try {
                  activity.matchLoader.bindUserReview(activity, userNameAndRatings, backend, ratingBar, activity.appLaunchTime, activity.selectedMatch.getVintage().getYear());
                } catch (Exception ex) {
                  Log.e(WineListResultActivity.LOG_TAG, "Exception: ", ex);
                }
                // Featured users get a fixed label. Others get a pluralised follower count, using
                // 0 when statistics are missing.
                if (veUser.getIs_featured()) {
                  featuredUserFollowersTextView.setText(activity.getString(R.string.featured_user_review));
                } else {
                  if (veUser.statistics != null) {
                    followerCount = veUser.statistics.getFollowers_count();
                  } else {
                    followerCount = 0;
                  }
                  featuredUserFollowersTextView.setText(activity.getResources().getQuantityString(R.plurals.add_friends_follower_plural, followerCount, new Object[]{Integer.valueOf(followerCount)}));
                }
              }
              // A null or empty note keeps the comment hidden from the reset above.
              if (!TextUtils.isEmpty(backend.getNote())) {
                commentTxt.setText(backend.getNote());
                commentTxt.setVisibility(View.VISIBLE);
              }
              // The expand task runs later from the panel's message queue. The vintage id lets it
              // do nothing if the selection changed in the meantime.
              activity.reviewExpandablePanel.post(new WineListExpandRunnable(activity, vid));
            }
          }
        }
        // The region line starts hidden and is shown only when the local region has a country or a
        // name.
        activity.countryRegionText.setVisibility(View.GONE);
        if (vintage.getLocal_wine() != null) {
          Wine wine = vintage.getLocal_wine();
          String wineName = wine.getName();
          String shortName = vintage.getYear();
          // Joins the name, a space and the year unless the year is empty or "U.V." in any case.
          // In those cases the wine name is used alone.
          if (!TextUtils.isEmpty(shortName) && !"U.V.".equalsIgnoreCase(shortName)) {
            shortName = AppUtils.joinThree(wineName, " ", shortName);
          } else {
            shortName = wineName;
          }
          activity.wineNameText.setText(shortName);
          // The winery text is set only when a winery exists; otherwise the previous text stays.
          if (wine.getLocal_winery() != null) {
            activity.wineryNameText.setText(wine.getLocal_winery().getName());
          }
          if (wine.getLocal_region() != null && (!TextUtils.isEmpty(wine.getLocal_region().getCountry()) || !TextUtils.isEmpty(wine.getLocal_region().getName()))) {
            activity.countryRegionText.setVisibility(View.VISIBLE);
            Region region = wine.getLocal_region();
            String country = region.getCountry();
            // With a country code, the region name is followed by that country's display name in
            // the default locale's language. Without one, the region name is shown alone.
            CharSequence countryRegionLabel = TextUtils.isEmpty(country) ? region.getName() : region.getName() + ", " + new Locale(MainApplication.defaultLocale2.getLanguage(), country).getDisplayCountry();
            activity.countryRegionText.setText(countryRegionLabel);
            // The flag drawable is looked up from the same country code and placed on the left of
            // the text.
            activity.countryRegionText.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(activity, vintage.getLocal_wine().getLocal_region().getCountry()), null, null, null);
          }
        }
        if (vintage.getLocal_statistics() != null) {
          VintageStatistics statistics = vintage.getLocal_statistics();
          // An average of zero or below shows a dash, but the rating bar is still set to that
          // value.
          if (statistics.getRatings_average() > 0.0f) {
            activity.averageRatingsText.setText(activity.ratingFormat.format(statistics.getRatings_average()));
          } else {
            activity.averageRatingsText.setText("-");
          }
          activity.averageRatingBar.setRating(statistics.getRatings_average());
          // Counts of 100 or more use a fixed string instead of the plural form. Smaller counts
          // use the plural resource, so a count of 1 picks the singular wording.
          if (statistics.getRatings_count().intValue() >= 100) {
            activity.ratingCountText.setText(activity.getString(R.string.nine_nine_plus_ratings));
          } else {
            activity.ratingCountText.setText(activity.getResources().getQuantityString(R.plurals.ratings_plural, statistics.getRatings_count().intValue(), new Object[]{statistics.getRatings_count()}));
          }
        }
        // A local image URI loads with fit, centre crop and rounded corners. Without one, the same
        // drawable used as the placeholder is set directly.
        if (VintageHelper.getLocalImageUri(vintage.getWineImage()) != null) {
          Uri wineImageUri = VintageHelper.getLocalImageUri(vintage.getWineImage());
          RequestCreator newBuild2 = Picasso.get().load(wineImageUri);
          newBuild2.fit();
          newBuild2.centerCrop();
          newBuild2.placeholder(2131233144);
          newBuild2.transform(PicassoHelper.transformationCornerRadiusFive);
          newBuild2.into(activity.wineThumbImage, null);
        } else {
          activity.wineThumbImage.setImageResource(2131233144);
        }
      }
      // A demo launch hides the edit button in either branch, overriding any visibility set above.
      if (activity.getIntent().hasExtra("demo")) {
        activity.editTextButton.setVisibility(View.GONE);
      }
    }
  }

  public WineListVintageUpdater(WineListItemClickListener wineListItemClickListener) {
    this.host = wineListItemClickListener;
  }
}
