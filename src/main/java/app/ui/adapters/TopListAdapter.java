/*
 * Binds a list of top-list entries to recycled RecyclerView cards, one card per wine vintage, each
 * showing rank, names, region, price, ratings, label image, wishlist and cellar state and up to
 * three user reviews inflated into the card. The caller's item list and its wishlist and cellar
 * maps are kept by reference and read again on every bind, so changing them and then notifying the
 * adapter updates the cards. Review views inside a card send taps to this adapter's onClick, which
 * reads the Review stored as the view tag to open a profile or a comment feed. Buy-button
 * visibility comes from a local greenDAO lookup of the vintage's market price, and vcPromoPosition
 * is shared across binds so the promotion hint shows on only one position.
 */
package app.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.EllipsizingTextView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import d.v.callbacks.ItemHolder;
import app.database.WineDatabaseHelper;
import app.errors.DataException;
import app.jobs.ImageCacheJob;
import app.ui.purchase.BuyButtonClickListener;
import app.buy.BuyClickHandler;
import app.ui.tracking.ButtonTracking;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TopListHelper;
import app.vintage.TrackingSource;
import app.vintage.UserMentionManager;
import app.vintage.VintageHelper;
import app.ui.wine.ActivityLauncher;




import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

public class TopListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
  /**
   * Joins the wine name and the year, e.g. "Reserva" + " " + "2015" gives "Reserva 2015".
   */
  public String separator = " ";
  /**
   * Joins the region name and the country name, e.g. "Rioja, Spain".
   */
  public String listSeparator = ", ";
  public FragmentActivity activity;
  public ArrayList<TopListItem> items = null;
  public ItemHolder fragmentHost = null;
  public TopListHelper helper;
  public NumberFormat ratingFormat;
  /**
   * The constructor never sets this, so it stays null until assigned; bind checks for null and
   * then shows no reviews for any card.
   */
  public Map<Long, List<Review>> reviewsByVintageId;
  /**
   * Read once in the constructor, so the adapter treats every review as if that user were signed
   * in, even if the signed-in user changes later.
   */
  public long currentUserId;
  /**
   * Adapter position that currently owns the promotion hint; null until the first eligible card is
   * bound.
   */
  public Integer vcPromoPosition;
  public BuyClickHandler buyListener;
  /**
   * Looked up by vintage id on every bind without a null check, so the map itself must not be
   * null; a missing key counts as not wish-listed.
   */
  public Map<Long, Boolean> wishListStates;
  /**
   * Must not be null, like wishListStates; a missing key or a count of 0 hides the cellar badge.
   */
  public Map<Long, Integer> cellarCounts;

  /**
   * Plain field holder that onCreateViewHolder fills with findViewById results; the constructor
   * leaves every field null.
   */
  public static class TopListViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout mainLayout;
    public RelativeLayout centerLayout;
    public TextView rankText;
    public RelativeLayout likeMindedUserLayout;
    public View divider;
    public ImageView wineImage;
    public TextView wineryName;
    public TextView wineName;
    public TextView regionText;
    public ImageView countryFlag;
    public CheckedTextView wishlistButton;
    public TextView averageRatingText;
    public TextView ratingCountText;
    public RatingBar averageRatingBar;
    public LinearLayout reviewsLayout;
    public ImageView trendImage;
    public TextView cellarCountText;
    public TextView priceText;
    public View buyButton;
    public View vcPromoHint;
    public View tellMeMoreButton;

    public TopListViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * All arguments except buyListener are dereferenced later and must be non-null; with a null
   * buyListener the cards show no price and no buy button.
   */
  public TopListAdapter(ArrayList<TopListItem> items,
      FragmentActivity activity, ItemHolder fragmentHost, BuyClickHandler buyListener,
      Map<Long, Boolean> wishListStates, Map<Long, Integer> cellarCounts) {
    this.activity = activity;
    this.items = items;
    this.fragmentHost = fragmentHost;
    this.helper = new TopListHelper();
    // Formats averages with exactly one decimal in the app's default locale, e.g. 4 gives "4.0"
    // and 3.86 gives "3.9"; HALF_DOWN only matters for values exactly halfway between.
    this.ratingFormat = DecimalFormat.getInstance(MainApplication.defaultLocale);
    this.ratingFormat.setRoundingMode(RoundingMode.HALF_DOWN);
    this.ratingFormat.setMinimumFractionDigits(1);
    this.ratingFormat.setMaximumFractionDigits(1);
    this.currentUserId = CoreApplication.getCurrentUserId();
    // With stable ids, RecyclerView matches cards to items by the vintage id from getItemId, so
    // the ids should be unique within the list.
    setHasStableIds(true);
    // Asks ImageCacheJob to invalidate each label image URI before any card loads it; items
    // without a vintage, image or variation URI are skipped.
    for (TopListItem item : items) {
      if (item.getVintage() != null) {
        WineImageBackend itemImage = item.getVintage().image;
        if (itemImage != null && VintageHelper.getVariationUri(itemImage.variations) != null) {
          ImageCacheJob.invalidateUri(VintageHelper.getVariationUri(itemImage.variations));
        }
      }
    }
    this.buyListener = buyListener;
    this.wishListStates = wishListStates;
    this.cellarCounts = cellarCounts;
  }

  /**
   * Looks up the stored TopList by id each time it is called, which is once per bind that has a
   * buy listener. A non-zero level gives the computational source, and a null or zero level gives
   * the editorial one. If no row matches, the result is null and that null goes on to the buy
   * click listener.
   */
  public final TrackingSource getTopListType(Long topListId) {
    QueryBuilder topListQueryBuilder = WineDatabaseHelper.getTopListDao().queryBuilder();
    WhereCondition idCondition = TopListDao.Properties.Id.eq(topListId);
    topListQueryBuilder.where(idCondition);
    // unique() expects at most one row with this id and returns null when there is none.
    TopList topList = (TopList) topListQueryBuilder.unique();
    TrackingSource trackingSource = null;
    if (topList != null) {
      if (topList.getLevel() != null && topList.getLevel() != 0) {
        trackingSource = TrackingSource.TOPLIST_COMPUTATIONAL;
      } else {
        trackingSource = TrackingSource.TOPLIST_EDITORAIL;
      }
    }
    return trackingSource;
  }

  @Override public int getItemCount() {
    // A null list counts as empty, so the RecyclerView draws nothing and never calls the other
    // methods.
    return items != null ? items.size() : 0;
  }

  @Override public long getItemId(int position) {
    VintageBackend vintage = items.get(position).getVintage();
    // Items without a vintage get NO_ID, so RecyclerView cannot match those cards across data
    // changes.
    return vintage != null ? vintage.getId() : RecyclerView.NO_ID;
  }

  /**
   * The holder is recycled, so every view that one item shows must be hidden or reset for the
   * next; this is why each branch sets visibility both ways. Items without a vintage keep only the
   * cleared review layout and the position tag, and every other view keeps what the previous item
   * left.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
      final int position) {
    TopListViewHolder holder = (TopListViewHolder) viewHolder;
    TopListItem listItem = items.get(position);
    // Drops the review views of the item this holder showed before; the background step at the end
    // relies on the child count then matching the review count.
    if (holder.reviewsLayout.getChildCount() > 0) {
      holder.reviewsLayout.removeAllViews();
    }
    holder.mainLayout.setTag(R.id.position, position);
    if (listItem.getVintage() != null) {
      VintageBackend vintage = listItem.getVintage();
      holder.divider.setVisibility(View.GONE);
      holder.likeMindedUserLayout.setVisibility(View.GONE);
      holder.rankText.setVisibility(View.VISIBLE);
      // The displayed rank is the list position plus one and does not come from the item's rank
      // field.
      holder.rankText.setText(String.valueOf(position + 1));
      if (vintage != null) {
        if (vintage.wine != null
            && vintage.wine.winery != null
            && !TextUtils.isEmpty(vintage.wine.winery.getName())) {
          holder.wineryName.setVisibility(View.VISIBLE);
          holder.wineryName.setText(vintage.wine.winery.getName());
        } else {
          holder.wineryName.setVisibility(View.GONE);
        }
        if (vintage.wine != null) {
          // "U.V." shows the bare wine name; "N.V." adds the localized n_v string after the
          // separator; any other year is added as is, e.g. "2015".
          if ("U.V.".equalsIgnoreCase(vintage.getYear())) {
            holder.wineName.setText(vintage.wine.getName());
          } else if ("N.V.".equalsIgnoreCase(vintage.getYear())) {
            holder.wineName.setText(vintage.wine.getName()
                + separator
                + activity.getString(R.string.n_v));
          } else {
            holder.wineName.setText(vintage.wine.getName()
                + separator
                + vintage.getYear());
          }
          Region region = vintage.wine.region;
          if (region != null && (!TextUtils.isEmpty(region.getName())
              || !TextUtils.isEmpty(region.getCountry()))) {
            holder.regionText.setVisibility(View.VISIBLE);
            holder.countryFlag.setVisibility(View.VISIBLE);
            // The country code becomes the region part of a Locale; getDisplayCountry() with no
            // argument names it in the device's default display locale, e.g. "ES" gives "Spain" in
            // English.
            String countryString = TextUtils.isEmpty(region.getCountry()) ? ""
                : new Locale(CoreApplication.currentLocale.getLanguage(), region.getCountry())
                    .getDisplayCountry();
            // Region only gives "Rioja"; region and country give "Rioja, Spain"; country only
            // gives "Spain".
            if (!TextUtils.isEmpty(region.getName())) {
              holder.regionText.setText(region.getName()
                  + (TextUtils.isEmpty(countryString) ? "" : listSeparator + countryString));
            } else {
              holder.regionText.setText(countryString);
            }

            holder.countryFlag.setImageDrawable(
                ViewUtils.getCountryFlagDrawable(activity, region.getCountry()));
          } else {
            holder.regionText.setVisibility(View.GONE);
            holder.countryFlag.setVisibility(View.GONE);
          }
        }

        // setting buy button
        TopListItem topListItem = items.get(position);
        Vintage itemVintage = topListItem.getVintage();
        if (itemVintage != null) {
          // The vintage is stored as a tag on the button and then read back; the instanceof chain
          // below turns any of the tag types the code accepts into a vintage id.
          holder.buyButton.setTag(R.id.vintage_id, itemVintage);
          if (buyListener != null) {
            View buyBtn = holder.buyButton;
            ButtonTracking.ButtonEvent buttonEvents = ButtonTracking.ButtonEvent.BUY_BUTTON_TOP_LIST;
            // Runs a database query on every bind so the click listener can report which kind of
            // list the tap came from.
            TrackingSource trackingSource =
                getTopListType(topListItem.getTopListId());
            Object vintageId = buyBtn.getTag(R.id.vintage_id);
            Long vIntageId;
            if (vintageId instanceof UserVintageBackend) {
              UserVintageBackend userVintageBackend = (UserVintageBackend) vintageId;
              if (userVintageBackend.vintage != null) {
                vIntageId = userVintageBackend.vintage.getId();
              } else {
                vIntageId = null;
              }
            } else if (vintageId instanceof VintageBackend) {
              vIntageId = ((VintageBackend) vintageId).getId();
            } else if (vintageId instanceof Vintage) {
              vIntageId = ((Vintage) vintageId).getId();
            } else if (vintageId instanceof Long) {
              vIntageId = (Long) vintageId;
            } else if (vintageId instanceof UserVintage) {
              vIntageId = ((UserVintage) vintageId).getVintage_id();
            } else {
              vIntageId = null;
            }
            BuyButtonClickListener clickListener =
                new BuyButtonClickListener(buyListener, buyBtn, trackingSource, buttonEvents);
            // The button shows only when the stored vintage's market price type is one of
            // PriceAvailabilityHelper.marketPriceTypes; a missing row, missing price or other type
            // hides it and removes its listener.
            if (vIntageId != null) {
              Vintage vintageFromDataBase =
                  WineDatabaseHelper.getVintageDao().load(vIntageId);
              PriceAvailability priceAvailability = null;
              if (vintageFromDataBase != null) {
                priceAvailability = vintageFromDataBase.getPriceAvailability();
              }
              if (priceAvailability != null
                  && priceAvailability.getMarketPrice() != null
                  && PriceAvailabilityHelper.marketPriceTypes.contains(
                  priceAvailability.getMarketPrice().getType())) {
                buyBtn.setVisibility(View.VISIBLE);
                buyBtn.setOnClickListener(clickListener);
              } else {
                buyBtn.setVisibility(View.GONE);
                buyBtn.setOnClickListener(null);
              }
            } else {
              buyBtn.setVisibility(View.GONE);
              buyBtn.setOnClickListener(null);
            }
            // If formatting the price throws DataException, the price and buy button are hidden
            // and the wishlist button shows instead.
            try {
              String priceText = PriceAvailabilityHelper.formatVintagePrice(itemVintage);
              holder.priceText.setText(priceText);
              holder.priceText.setVisibility(View.VISIBLE);

              // This check uses the item's own vintage and not the database copy used for the buy
              // button, so the two can differ.
              boolean hasPurchasableMarketPrice = itemVintage.getPriceAvailability() != null
                      && itemVintage.getPriceAvailability().getMarketPrice() != null
                      && PriceAvailabilityHelper.marketPriceTypes.contains(
                      itemVintage.getPriceAvailability().getMarketPrice().getType());

              if (!hasPurchasableMarketPrice) {
                holder.wishlistButton.setVisibility(View.VISIBLE);
              } else {
                // INVISIBLE rather than GONE keeps the wishlist button's space in the layout while
                // the purchase option takes its place.
                holder.wishlistButton.setVisibility(View.INVISIBLE);
              }
            } catch (DataException de) {
              holder.buyButton.setVisibility(View.GONE);
              holder.priceText.setVisibility(View.GONE);
              holder.wishlistButton.setVisibility(View.VISIBLE);
            }
          } else {
            holder.priceText.setText("");
            holder.wishlistButton.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.GONE);
          }
        } else {
          holder.priceText.setText("");
          holder.wishlistButton.setVisibility(View.VISIBLE);
          holder.buyButton.setVisibility(View.GONE);
        }

        // The hint needs a visible buy button, none of the three promotion preference flags set,
        // and a local ratings average of at least 4.
        if (holder.buyButton.getVisibility() == View.VISIBLE
            && !CoreApplication.instance.getWineListPreferences()
            .getBoolean("pref_vc_landing_visited", false)
            && !CoreApplication.instance.getWineListPreferences()
            .getBoolean("pref_vc_landing_dismissed", false)
            && !CoreApplication.instance.getWineListPreferences()
            .getBoolean("pref_vc_flow_visited", false)
            && itemVintage.getLocal_statistics() != null
            && itemVintage.getLocal_statistics().getRatings_average() != null
            && itemVintage.getLocal_statistics().getRatings_average() >= 4) {

          // The hint moves to the lowest eligible position bound so far: with a null owner,
          // binding position 5 shows it and logs the banner event once; later binding 3 moves
          // ownership to 3; rebinding 5 then hides it, since 3 >= 5 is false.
          if (vcPromoPosition == null || vcPromoPosition >= holder.getAdapterPosition()) {
            holder.vcPromoHint.setVisibility(View.VISIBLE);
            if (vcPromoPosition == null) {
              CoreApplication.instance.logEventWithPayload(Analytics.Event.App_Banner_Show,
                  "Screen", "Top List", "Type", "VC Promotion banner");
            }
            vcPromoPosition = holder.getAdapterPosition();
          } else {
            holder.vcPromoHint.setVisibility(View.GONE);
          }
        } else {
          holder.vcPromoHint.setVisibility(View.GONE);
        }

        // A new listener is built on every bind so it refers to this holder as it is now.
        holder.tellMeMoreButton.setOnClickListener(new VcBannerClickListener(this, holder));

        Statistics statistics = VintageHelper.getRatingStatistics(vintage);
        // A null or zero average hides the average, bar and count but keeps their space, so cards
        // keep the same height.
        if (statistics.ratingsAverage != null && statistics.ratingsAverage > 0) {
          holder.averageRatingText.setVisibility(View.VISIBLE);
          holder.averageRatingBar.setVisibility(View.VISIBLE);
          holder.ratingCountText.setVisibility(View.VISIBLE);
          holder.averageRatingText.setText(ratingFormat.format(statistics.ratingsAverage));
          holder.averageRatingBar.setRating(statistics.ratingsAverage);
          // The count picks the plural form and also fills the number, e.g. 1 gives the singular
          // string with "1".
          holder.ratingCountText.setText(activity.getResources()
              .getQuantityString(R.plurals.ratings_plural, statistics.ratingsCount,
                  statistics.ratingsCount));
        } else {
          holder.averageRatingText.setVisibility(View.INVISIBLE);
          holder.averageRatingBar.setVisibility(View.INVISIBLE);
          holder.ratingCountText.setVisibility(View.INVISIBLE);
        }

        // Without image variations the placeholder drawable is set directly, and Picasso is not
        // called for this card.
        WineImageBackend itemImage = vintage.image;
        if (itemImage != null && itemImage.variations != null) {
          Uri uri = VintageHelper.getBackendLabelImageUri(vintage);
          RequestCreator itemRequestCreator = Picasso.get().load(uri);
          itemRequestCreator.fit();
          itemRequestCreator.placeholder(2131233144);
          itemRequestCreator.transform(PicassoHelper.transformationCornerRadiusFive);
          itemRequestCreator.into(holder.wineImage, null);
        } else {
          holder.wineImage.setImageResource(2131233144);
        }

        holder.wishlistButton.setOnClickListener(
            new WishlistClickListener2(this, holder, listItem));

        // containsKey runs first, so a missing key never unboxes a null Boolean.
        if (wishListStates.containsKey(vintage.getId())
            && wishListStates.get(vintage.getId())) {
          holder.wishlistButton.setChecked(true);
          holder.wishlistButton.setText(R.string.wish_listed);
        } else {
          holder.wishlistButton.setChecked(false);
          holder.wishlistButton.setText(R.string.wish_list);
        }

        // recommendation card click
        holder.centerLayout.setTag(listItem);
        // The item and its position are stored as tags on the card body for the click listener
        // built next.
        holder.centerLayout.setTag(R.id.position, position);
        holder.centerLayout.setOnClickListener(
            new TopListClickListener(this, position, vintage, holder));

        ImageView rankChangeIcon = holder.trendImage;
        Integer currentRank = listItem.getRank();
        Integer previousRank = listItem.getPrevious_rank();
        rankChangeIcon.setVisibility(View.VISIBLE);
        // Two nulls or equal ranks hide the icon; exactly one null shows its own icon; otherwise a
        // falling rank number (e.g. 5 to 3) and a rising one (e.g. 3 to 5) each get a different
        // icon.
        if (currentRank == null && previousRank == null) {
          rankChangeIcon.setVisibility(View.GONE);
        } else if (currentRank == null || previousRank == null) {
          rankChangeIcon.setImageResource(2131233180);
        } else if (currentRank < previousRank) {
          rankChangeIcon.setImageResource(2131233181);
        } else if (currentRank > previousRank) {
          rankChangeIcon.setImageResource(2131233179);
        } else {
          rankChangeIcon.setVisibility(View.GONE);
        }
        // Hidden first so a recycled holder does not keep the previous item's count; it shows only
        // for a count above zero.
        holder.cellarCountText.setVisibility(View.GONE);
        if (cellarCounts.containsKey(vintage.getId()) && cellarCounts.get(vintage.getId()) > 0) {
          holder.cellarCountText.setVisibility(View.VISIBLE);
          holder.cellarCountText.setText(String.valueOf(cellarCounts.get(vintage.getId())));
        }
      }

      // Loading reviews/comments for current vintage
      Vintage currentVintage = listItem.getVintage();
      // Reviews come only from reviewsByVintageId, keyed by the card's vintage id.
      List<Review> reviews = null;
      if (reviewsByVintageId != null && reviewsByVintageId.containsKey(currentVintage.getId())) {
        reviews = reviewsByVintageId.get(currentVintage.getId());
      }
      if (reviews != null && !reviews.isEmpty()) {
        // At most three reviews are shown; the copy detaches the local list from the map's list,
        // e.g. five reviews become the first three.
        if (reviews.size() > 3) reviews = new ArrayList<>(reviews.subList(0, 3));
        holder.reviewsLayout.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = holder.reviewsLayout.getLayoutParams();
        // Forces the container to wrap its new children whatever height it had before.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.reviewsLayout.setLayoutParams(layoutParams);
        holder.reviewsLayout.requestLayout();

        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Review rv : reviews) {
          RelativeLayout dynamicReviewLayout = (RelativeLayout) inflater.inflate(
              R.layout.winetipslist_comment_parent_layout, holder.reviewsLayout, false);
          RelativeLayout userDetailsLayout =
              (RelativeLayout) dynamicReviewLayout.findViewById(R.id.user_layout);
          ImageView relatedUserImageView =
              (ImageView) dynamicReviewLayout.findViewById(R.id.winetipslist_friendicon_img);
          SpannableTextView relatedUserNameTextView =
              (SpannableTextView) dynamicReviewLayout.findViewById(R.id.userNameAndRatings);
          RatingBar userRatingBar =
              (RatingBar) dynamicReviewLayout.findViewById(R.id.relatedUser_rating);
          EllipsizingTextView note =
              (EllipsizingTextView) dynamicReviewLayout.findViewById(R.id.winetipslist_comment_txt);
          ImageView featuredUserImageView =
              (ImageView) dynamicReviewLayout.findViewById(R.id.featured_icon_img);
          TextView featuredUserTextView =
              (TextView) dynamicReviewLayout.findViewById(R.id.featured_followers_txt);
          // Each tappable review view stores the Review as its tag so onClick can find the
          // reviewer.
          featuredUserTextView.setVisibility(View.VISIBLE);
          featuredUserTextView.setTag(rv);
          featuredUserTextView.setOnClickListener(this);
          relatedUserNameTextView.setTag(rv);
          relatedUserNameTextView.setOnClickListener(this);
          relatedUserImageView.setTag(rv);
          relatedUserImageView.setOnClickListener(this);
          User user = rv.getReview_user();
          if (user != null) {
            // On the current user's own review the tags and listeners are cleared, so tapping it
            // never opens a profile.
            if (currentUserId == user.getId()) {
              featuredUserTextView.setOnClickListener(null);
              relatedUserNameTextView.setOnClickListener(null);
              relatedUserImageView.setOnClickListener(null);
              featuredUserTextView.setTag(null);
              relatedUserNameTextView.setTag(null);
              relatedUserImageView.setTag(null);
            }
            if (user.getIs_featured()) {
              featuredUserTextView.setText(activity.getString(R.string.featured_user_review));
            } else {
              // followers part
              int followersCount = 0;
              // A user without statistics counts as 0 followers and gets the zero plural form.
              if (user.getUserStatistics() != null) {
                followersCount = user.getUserStatistics().getFollowers_count();
              }
              featuredUserTextView.setText(activity.getResources()
                  .getQuantityString(R.plurals.add_friends_follower_plural, followersCount,
                      followersCount));
            }
          }
          // user name, rating text and rating bar
          String vintageYear = currentVintage.getYear();
          // The rating bar is made visible first, and only a positive rating keeps it visible
          // further down.
          userRatingBar.setVisibility(View.VISIBLE);
          User ratingUser = rv.getReview_user();
          double rating = rv.getRating();
          // A review without a user shows the user_name format with an empty name and skips the
          // rating text and image below.
          if (ratingUser == null) {
            relatedUserNameTextView.setText(
                String.format(activity.getString(R.string.user_name), ""));
          } else {
            if (currentUserId == ratingUser.getId()) {
              relatedUserNameTextView.setText(activity.getString(R.string.you_big_name));
            } else {
              relatedUserNameTextView.setText(String.format(activity.getString(R.string.user_name),
                  !TextUtils.isEmpty(ratingUser.getAlias()) ? ratingUser.getAlias() : ""));
            }
            String reviewYear = rv.getReview_vintage().getYear();
            String ratingText;
            // the winery name is always empty here, so the winery variants are not reached
            if (!TextUtils.isEmpty("") && !TextUtils.isEmpty(reviewYear)) {
              ratingText = currentUserId == ratingUser.getId()
                  ? String.format(activity.getString(R.string.you_rated_wine_from_this_winery), "")
                  : String.format(activity.getString(R.string.user_name_rated_wine_from_this_winery),
                      ratingUser.getAlias(), "");
            } else {
              ratingText = currentUserId == ratingUser.getId()
                  ? activity.getString(R.string.you_rated_this_wine)
                  : String.format(activity.getString(R.string.user_name_rated_this_wine),
                      ratingUser.getAlias());
              // With vintage year "2015", a review of "2015" reads as rating "it", while a review
              // of "2014" reads as rating "the 2014 edition"; an empty review year keeps the
              // generic "rated this wine" text.
              if (!TextUtils.isEmpty(reviewYear)) {
                if (reviewYear.equals(vintageYear)) {
                  if (currentUserId == ratingUser.getId()) {
                    ratingText = activity.getString(R.string.you_rated_it);
                  } else {
                    ratingText = String.format(activity.getString(R.string.user_name_rated_it),
                        ratingUser.getAlias());
                  }
                } else if (currentUserId == ratingUser.getId()) {
                  ratingText = String.format(
                      activity.getString(R.string.you_rated_the_year_edition), reviewYear);
                } else {
                  ratingText = String.format(
                      activity.getString(R.string.user_name_rated_the_year_edition),
                      ratingUser.getAlias(), reviewYear);
                }
              }
              if (!TextUtils.isEmpty("")) {
                if (currentUserId == ratingUser.getId()) {
                  ratingText = String.format(
                      activity.getString(R.string.you_rated_wine_from_this_winery), "");
                } else {
                  ratingText = String.format(
                      activity.getString(R.string.user_name_rated_wine_from_this_winery),
                      ratingUser.getAlias(), "");
                }
              }
            }
            // Removes "U.V." from the text so a vintage without a year does not show that marker,
            // e.g. "rated the U.V. edition" becomes "rated the edition".
            if (!TextUtils.isEmpty(ratingText)) {
              if (ratingText.contains("U.V. ")) {
                ratingText = ratingText.replace("U.V. ", "");
              } else if (ratingText.contains("U.V.")) {
                ratingText = ratingText.replace("U.V.", "");
              }
            }
            // A positive rating adds a trailing space to the text and shows the bar; zero or less
            // hides the bar.
            if (rating > 0.0) {
              ratingText = ratingText + " ";
              userRatingBar.setVisibility(View.VISIBLE);
              userRatingBar.setRating((float) rating);
            } else {
              userRatingBar.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(ratingText)) {
              relatedUserNameTextView.setText(ratingText);
            }
          }
          // Only reviews linked to an activity make the user row tappable; onClick then opens the
          // comment feed for that activity.
          if (rv.getReview_activity() != null) {
            userDetailsLayout.setTag(rv);
            userDetailsLayout.setOnClickListener(this);
            userDetailsLayout.setEnabled(true);
          } else {
            userDetailsLayout.setTag(null);
            userDetailsLayout.setOnClickListener(null);
            userDetailsLayout.setEnabled(false);
          }
          // comment
          if (!TextUtils.isEmpty(rv.getNote())) {
            // The note text is set first and then passed to UserMentionManager to format mentions.
            note.setVisibility(View.VISIBLE);
            note.setText(rv.getNote());
            UserMentionManager.getInstance().setFormattedText(note, false);
          } else {
            note.setVisibility(View.GONE);
          }
          // user image loading
          Uri userImageUri = null;
          // A local image URI is preferred, then the small square variation; a user without an
          // image leaves the URI null, and Picasso shows the user placeholder.
          if (user != null && user.getWineImage() != null) {
            userImageUri = VintageHelper.getLocalImageUri(user.getWineImage());
            if (userImageUri == null) {
              userImageUri = user.getWineImage().getVariation_small_square();
            }
          }
          RequestCreator userImageLoader = Picasso.get().load(userImageUri);
          userImageLoader.fit();
          userImageLoader.placeholder(PicassoHelper.getUserPlaceholderImage());
          userImageLoader.error(PicassoHelper.getUserPlaceholderImage());
          userImageLoader.transform(PicassoHelper.profileImageTransformation);
          userImageLoader.into(relatedUserImageView, null);
          holder.reviewsLayout.addView(dynamicReviewLayout);

          // The featured badge is hidden first because the inflated layout may show it, and it
          // appears only for featured users.
          featuredUserImageView.setVisibility(View.GONE);
          if (user != null && user.getIs_featured()) {
            featuredUserImageView.setVisibility(View.VISIBLE);
          }
        }// end for
        // One review gets a fully rounded background; otherwise the first row gets a top-rounded
        // one and the last a bottom-rounded one, e.g. with three rows row 1 keeps the layout's own
        // background.
        if (reviews.size() == 1) {
          holder.reviewsLayout.getChildAt(0)
              .setBackgroundResource(R.drawable.winetips_comment_layout_bg_with_rounded_corners);
        } else {
          holder.reviewsLayout.getChildAt(0)
              .setBackgroundResource(R.drawable.winetips_comment_layout_bg_with_top_rounded);
          holder.reviewsLayout.getChildAt(reviews.size() - 1)
              .setBackgroundResource(R.drawable.winetips_comment_layout_bg_with_bottom_rounded);
        }
        holder.reviewsLayout.requestLayout();
      } else {
        holder.reviewsLayout.setVisibility(View.GONE);
        if (holder.reviewsLayout.getChildCount() > 0) {
          holder.reviewsLayout.removeAllViews();
        }
      }
    }
  }

  @Override public void onClick(View view) {
    // The three review views open the reviewer's profile only when a Review tag is present; for
    // the current user the tag is null, so nothing happens.
    if (view.getId() == R.id.userNameAndRatings
        || view.getId() == R.id.winetipslist_friendicon_img
        || view.getId() == R.id.featured_followers_txt) {
      if (view.getTag() instanceof Review) {
        Review rv = (Review) view.getTag();
        if (rv.getReview_user() != null) {
          ActivityLauncher.openUserProfile(activity, rv.getReview_user().getId());
        }
      }
    } else if (view.getId() == R.id.likeMindedUser_Layout) {
      // This branch expects an Integer user id as the tag and ignores 0.
      if (view.getTag() instanceof Integer) {
        int userId = (int) view.getTag();
        Fragment fragment = (TopListsDetailsFragment) fragmentHost;
        if (userId != 0) {
          ActivityLauncher.openUserProfile(fragment.getActivity(), userId);
        }
      }
    } else if (view.getId() == R.id.user_layout) {
      // The tag is set to the Review only when a review activity exists, and the layout is
      // disabled otherwise, so this cast sees a Review.
      Review rv = (Review) view.getTag();
      if (rv.getReview_activity() != null) {
        long activityId = rv.getReview_activity().getId();
        // Missing activity statistics count as 0 likes.
        int totalLikes = rv.getReview_activity().getActivityStatistics() == null ?
            0 : rv.getReview_activity().getActivityStatistics().getLikes_count();
        Fragment fragment = (TopListsDetailsFragment) fragmentHost;
        Intent intent = new Intent(fragment.getActivity(), CommentFeedActivity.class);
        // The extras "activity_id" and "total_likes" are the keys this code passes to
        // CommentFeedActivity.
        intent.putExtra("activity_id", activityId);
        intent.putExtra("total_likes", totalLikes);
        fragment.startActivity(intent);
      }
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with attachToRoot false because RecyclerView attaches item views itself.
    View root = LayoutInflater
        .from(activity)
        .inflate(R.layout.toplist_card_item, parent, false);
    TopListViewHolder holder = new TopListViewHolder(root);

    // Only the fields stored on the holder are used by onBindViewHolder; the local lookups here
    // are not kept.
    holder.centerLayout = (RelativeLayout) root.findViewById(R.id.center_layout);
    holder.rankText = (TextView) root.findViewById(R.id.wineTips_count_txt_for_toplists);
    SpannableTextView relatedUserNameTextView =
        (SpannableTextView) root.findViewById(R.id.userName);
    RatingBar userRatingBar = (RatingBar) root.findViewById(R.id.user_rating);
    holder.regionText = (TextView) root.findViewById(R.id.wineTips_wineRegion_txt);
    holder.countryFlag = (ImageView) root.findViewById(R.id.country_icon_imageview);
    TextView ratingsInCommonText = (TextView) root.findViewById(R.id.ratings_inCommon_txt);
    holder.wineImage = (ImageView) root.findViewById(R.id.wine_img);
    holder.wineryName = (TextView) root.findViewById(R.id.wineTips_wineryName_txt);
    holder.wineName = (TextView) root.findViewById(R.id.wineTips_wineName_txt);
    holder.averageRatingText = (TextView) root.findViewById(R.id.winetips_AvgRatings_txt);
    holder.ratingCountText = (TextView) root.findViewById(R.id.total_ratingText);
    holder.averageRatingBar = (RatingBar) root.findViewById(R.id.avg_rating_bar);
    holder.wishlistButton = (CheckedTextView) root.findViewById(R.id.add_to_wishlist);
    holder.likeMindedUserLayout = (RelativeLayout) root.findViewById(R.id.likeMindedUser_Layout);
    TextView wineTipsCount = (TextView) root.findViewById(R.id.wineTips_count_txt);
    holder.divider = root.findViewById(R.id.divider1);
    holder.reviewsLayout = (LinearLayout) root.findViewById(R.id.recommendation_relExp_layout);
    holder.trendImage = (ImageView) root.findViewById(R.id.imgTrend);
    holder.cellarCountText = (TextView) root.findViewById(R.id.txtCellarCount);
    holder.priceText = (TextView) root.findViewById(R.id.avg_price_val_textView);
    holder.buyButton = root.findViewById(R.id.toplist_item_buy_button);
    holder.mainLayout = (RelativeLayout) root.findViewById(R.id.recommendationCard_mainLayout);
    holder.vcPromoHint = root.findViewById(R.id.vc_promo_hint);
    holder.tellMeMoreButton = root.findViewById(R.id.tell_me_more);

    return holder;
  }
}
