/*
 * Builds the winery section of a vintage page as one card: the winery's name, location,
 * statistics, group and description, a map pin, a nested list of its best wines, and a summary of
 * friends' reviews of its other wines. onCreateViewHolder does the static binding once per holder,
 * taking winery data from user corrections, a light winery or the database, and starts the
 * MapView, whose map arrives later through onMapReady. onBindViewHolder draws the marker once map
 * and icon are both ready and fills the review summary from reviews. WineryBestWinesAdapter
 * renders the nested list with its own price rules.
 */
package app.vintage.details;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.views.FriendsView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.Util;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import app.listeners.VintageListAdapter2;
import app.listeners.WineItemViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import soltator.web.app.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.content.res.AppCompatResources;
import app.recycler.binding.AdapterConfig;
import org.greenrobot.greendao.DaoException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
public class WineryAdapter extends BaseSectionAdapter implements OnMapReadyCallback {
   public final FragmentActivity activity;
   /**
    * Nested best-wines list. Its item count decides whether the best-wines section is shown, and
    * it also feeds the divider rule in onBindViewHolder.
    */
   public WineryBestWinesAdapter adapter;
   /**
    * Set only by onMapReady. While either this or map is null, onBindViewHolder skips placing the
    * marker.
    */
   public Bitmap markerIcon;
   public GoogleMap map;
   /**
    * Starts empty, which hides the review section until a list is assigned and the card is bound
    * again.
    */
   public List<Review> reviews = Collections.emptyList();
   public final UserVintage userVintage;
   public Vintage vintage;
   public final Long wineryId;
   /**
    * Taken from the vintage's local wine in the constructor. When it is null, the marker, the
    * description and the more-about row all stay off.
    */
   public final Winery winery;


   /**
    * The field initializers run right after super(itemView) has set itemView, which is why they
    * can look up the child views.
    */
   public class WineryViewHolder extends RecyclerView.ViewHolder {
      public final WineryAdapter adapter = WineryAdapter.this;
      public final Chip ratingChip = itemView.findViewById(R.id.average_rating);
      public final View bestWinesSection = itemView.findViewById(R.id.best_of_winery_section);
      public final View descriptionContainer = itemView.findViewById(R.id.description_container);
      public final TextView descriptionView = itemView.findViewById(R.id.description);
      public final View divider = itemView.findViewById(R.id.divider);
      public final TextView friendsRatedView = itemView.findViewById(R.id.friends_who_rated);
      public final FriendsView friendsView = itemView.findViewById(R.id.friends_view);
      public final View groupContainer = itemView.findViewById(R.id.winery_group_container);
      public final TextView groupView = itemView.findViewById(R.id.winery_group);
      public final TextView locationView = itemView.findViewById(R.id.location);
      public final View moreAboutSection = itemView.findViewById(R.id.more_about_section);
      public final TextView nameView = itemView.findViewById(R.id.name);
      public final TextView ratingsCountView = itemView.findViewById(R.id.ratings_amount);
      public final View reviewSection = itemView.findViewById(R.id.review_section);
      public final TextView reviewsByFriendsView = itemView.findViewById(R.id.number_of_reviews_by_friends);
      public final RecyclerView wineList = itemView.findViewById(R.id.wine_list);
      public final TextView wineCountView = itemView.findViewById(R.id.number_of_wines);
      public final MapView mapView = itemView.findViewById(R.id.map_view);

      public WineryViewHolder(View itemView) {
         super(itemView);
         // The more-about row gets its listener once per holder here, not on each bind.
         itemView.findViewById(R.id.more_about_section).setOnClickListener(new WineryDetailsClickListener(this));
      }
   }

   /**
    * Called once the MapView started in onCreateViewHolder has its map. It stores the map and the
    * marker bitmap for later binds, sends map clicks to MapLocationClickListener and turns off the
    * map toolbar. Any exception is recorded to Crashlytics and may leave map or markerIcon unset,
    * in which case no marker is drawn.
    */
   @Override
   public void onMapReady(GoogleMap map) {
      try {
         MapsInitializer.initialize(this.activity);
         this.markerIcon = IndicatorRatingBar.getBitmapFromVectorDrawable(AppCompatResources.getDrawable(this.activity, R.drawable.ic_winery_32dp));
         this.map = map;
         this.map.setOnMapClickListener(new MapLocationClickListener(this));
         UiSettings uiSettings = this.map.getUiSettings();
         Objects.requireNonNull(uiSettings);
         uiSettings.setMapToolbarEnabled(false);
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // The cast holds because onCreateViewHolder only creates WineryViewHolder instances.
      WineryViewHolder holder = (WineryViewHolder) viewHolder;
      if (this.winery != null) {
         try {
            // Reloads the winery row from the database. A DaoException is ignored, and the values
            // already in memory are used.
            this.winery.refresh();
         } catch (DaoException e) {
         }
         FrameLayout mapContainer = holder.mapView;
         Winery wineryLocation = this.winery;
         // A marker is placed only for a non-null, non-zero latitude, and only after onMapReady
         // has set both map and icon. If the map arrives after this bind, the marker appears on a
         // later bind.
         if (wineryLocation.getLatitude() != null && wineryLocation.getLatitude().doubleValue() != 0.0 && this.map != null && this.markerIcon != null) {
            LatLng latLng = new LatLng(wineryLocation.getLatitude().doubleValue(), wineryLocation.getLongitude().doubleValue());
            try {
               // Zoom 13 centres the camera on the winery. Anchor (0.5, 1.0) puts the bottom
               // centre of the icon on the location, so the tip of the pin marks the spot.
               this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
               MarkerOptions options = new MarkerOptions();
               options.anchor(0.5f, 1.0f);
               options.icon(BitmapDescriptorFactory.fromBitmap(this.markerIcon));
               options.position(latLng);
               this.map.addMarker(options);
               this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            } catch (Exception e2) {
            }
            // The map becomes visible whenever the coordinate check passes, even if drawing the
            // marker threw.
            mapContainer.setVisibility(View.VISIBLE);
         }
      }
      // Shown only when the nested list has items.
      holder.bestWinesSection.setVisibility(this.adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
      // Without reviews the rest of the bind is skipped, including the card click listener set at
      // the end.
      if (this.reviews.isEmpty()) {
         holder.reviewSection.setVisibility(View.GONE);
         return;
      }
      holder.reviewSection.setVisibility(View.VISIBLE);
      // The divider appears only when the card has neither a description nor best wines, for
      // example a winery whose description is null and whose nested list is empty.
      holder.divider.setVisibility(View.GONE);
      boolean hasDescription = this.winery != null && this.winery.getDescription() != null;
      boolean hasWines = this.adapter.getItemCount() > 0;
      if (!hasDescription && !hasWines) {
         holder.divider.setVisibility(View.VISIBLE);
      }
      // size counts reviews, not distinct users. It drives both the heading text and the overflow
      // count below.
      int size = this.reviews.size();
      // Cleared first, so that binding the same holder again does not add the avatar images twice.
      holder.friendsView.clear();
      if (size == 1) {
         holder.reviewsByFriendsView.setText(R.string.one_review_of_other_wines);
      } else {
         holder.reviewsByFriendsView.setText(holder.itemView.getResources().getString(R.string.x_reviews_of_other_wines, Integer.valueOf(size)));
      }
      Map<Long, String> userNames = new HashMap<>();
      int friendCount = 0;
      // Collects up to four avatar images and a map from distinct user ids to display names.
      // Reviews without a user add to neither.
      for (Review review : this.reviews) {
         User user = review.getReview_user();
         if (user != null) {
            Uri imageUri = VintageHelper.getLocalImageUri(user.getWineImage());
            // An avatar needs a local image URI; a user without one takes no avatar slot.
            if (friendCount < 4 && imageUri != null) {
               holder.friendsView.addFriendImage(imageUri);
               friendCount++;
            }
            // A user is named once, on first appearance, and only if an alias is set. The current
            // user is shown with the localized "you" string instead of the alias.
            if (user.getId() != null && !userNames.containsKey(user.getId()) && !TextUtils.isEmpty(user.getAlias())) {
               if (user.getId().longValue() == CoreApplication.getCurrentUserId()) {
                  userNames.put(user.getId(), holder.itemView.getContext().getString(R.string.you));
               } else {
                  userNames.put(user.getId(), user.getAlias());
               }
            }
         }
      }
      // The overflow counts every review beyond the shown avatars. For example, 6 reviews with 4
      // avatars give a more count of 2, and 3 reviews with no avatars give 3.
      int moreFriendsCount = size - friendCount;
      if (moreFriendsCount > 0) {
         holder.friendsView.setMoreCount(moreFriendsCount);
      }
      // Cleared first, so a bind with no named users leaves no stale text.
      holder.friendsRatedView.setText("");
      if (!userNames.isEmpty()) {
         // Names come out in HashMap iteration order, so which two names are printed first is not
         // fixed.
         List<String> strings = new ArrayList<>(userNames.values());
         if (strings.size() == 1) {
            holder.friendsRatedView.setText(strings.get(0));
         } else if (strings.size() == 2) {
            holder.friendsRatedView.setText(holder.itemView.getContext().getString(R.string.x_and_y, strings.get(0), strings.get(1)));
         } else {
            // Beyond two names the rest are summed up. For example, 3 names give extra 1 and use
            // the singular string, while 5 names give extra 3 and use the plural string.
            int extra = strings.size() - 2;
            if (extra == 1) {
               holder.friendsRatedView.setText(holder.itemView.getContext().getString(R.string.x_y_and_z_other, strings.get(0), strings.get(1), extra));
            } else {
               holder.friendsRatedView.setText(holder.itemView.getContext().getString(R.string.x_y_and_z_others, strings.get(0), strings.get(1), extra));
            }
         }
      }
      // This listener is set only on binds that have reviews.
      holder.itemView.setOnClickListener(new OpenWineryReviewsListener(this));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      WineryViewHolder holder = new WineryViewHolder(AppUtils.inflateLayout(parent, R.layout.binder_winery, parent, false));
      // Hidden by default; only the database-winery path below can reveal it.
      holder.groupContainer.setVisibility(View.GONE);
      // These defaults leave every optional part hidden: empty strings for region and average, and
      // nulls for the counts and the region id.
      Long regionId = null;
      String region = "";
      String country = null;
      String name = null;
      Integer wines_count = null;
      String ratings_average = "";
      Integer ratings_count = null;
      // User corrections win when they carry a non-empty winery name. Region and country then come
      // from the same corrections, even if those are empty.
      if (!(this.userVintage == null || this.userVintage.getLocal_corrections() == null || TextUtils.isEmpty(this.userVintage.getLocal_corrections().getWinery_name()))) {
         name = this.userVintage.getLocal_corrections().getWinery_name();
         region = this.userVintage.getLocal_corrections().getRegion_name();
         country = this.userVintage.getLocal_corrections().getCountry();
      } else if (!(this.vintage == null || this.vintage.getLocal_wine() == null)) {
         if (this.vintage.getLocal_wine().getWinery_id() == null && this.vintage.getLocal_wine().getLightWinery() != null) {
            name = this.vintage.getLocal_wine().getLightWinery().getName();
            region = this.vintage.getLocal_wine().getLightWinery().getRegion();
            country = this.vintage.getLocal_wine().getLightWinery().getCountry();
         } else {
            Long winery_id = this.vintage.getLocal_wine().getWinery_id();
            if (winery_id != null) {
               // If no database row exists, every value stays at its default, so the name and
               // location show empty.
               Winery winery = WineDatabaseHelper.getWineryDao().load(winery_id);
               if (winery != null) {
                  name = winery.getName();
                  if (winery.getLocal_region() != null) {
                     regionId = winery.getLocal_region().getId();
                     country = winery.getLocal_region().getCountry();
                     if (!TextUtils.isEmpty(winery.getLocal_region().getName())) {
                           region = winery.getLocal_region().getName();
                     }
                  }
                  if (winery.getWineryStatistics() != null) {
                     // Zero or negative statistics become null or empty. For example, a wines
                     // count of 0 hides the count, while a ratings average of 4.2 becomes the chip
                     // text 4.2.
                     wines_count = winery.getWineryStatistics().getWines_count() > 0 ? winery.getWineryStatistics().getWines_count() : null;
                     ratings_average = winery.getWineryStatistics().getRatings_average() > 0.0f ? Float.toString(winery.getWineryStatistics().getRatings_average()) : "";
                     ratings_count = winery.getWineryStatistics().getRatings_count() > 0 ? winery.getWineryStatistics().getRatings_count() : null;
                  }
                  if (winery.getWineryGroup() != null && !TextUtils.isEmpty(winery.getWineryGroup().getName())) {
                     holder.groupContainer.setVisibility(View.VISIBLE);
                     holder.groupView.setText(holder.itemView.getResources().getString(R.string.winery_group, winery.getWineryGroup().getName()));
                  }
               }
            }
         }
      }
      holder.nameView.setText(name);
      holder.locationView.setText("");
      holder.locationView.setVisibility(View.GONE);
      // Region plus country gives the combined string with the country name and flag. Region alone
      // gives plain text, and country alone gives the country name with its flag.
      if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(country)) {
         holder.locationView.setText(this.activity.getString(R.string.region_country, region, CheckoutUtils.getCountryName(country)));
         holder.locationView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(this.activity, country), null, null, null);
      } else if (!TextUtils.isEmpty(region)) {
         holder.locationView.setText(region);
      } else if (!TextUtils.isEmpty(country)) {
         holder.locationView.setText(CheckoutUtils.getCountryName(country));
         holder.locationView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(this.activity, country), null, null, null);
      }
      // The location row is shown only if one of the branches above set text.
      if (!TextUtils.isEmpty(holder.locationView.getText())) {
         holder.locationView.setVisibility(View.VISIBLE);
      }
      // A known region id makes the row a tappable item with 24/16 dp padding that opens the
      // region page. Otherwise it gets a white background, no vertical padding and no click
      // listener.
      if (regionId != null) {
         holder.locationView.setPadding(Util.dpToPx(this.activity, 24.0f), Util.dpToPx(this.activity, 16.0f), Util.dpToPx(this.activity, 24.0f), Util.dpToPx(this.activity, 16.0f));
         holder.locationView.setBackgroundResource(R.drawable.background_page_detail_item);
         holder.locationView.setOnClickListener(new OpenRegionPageListener(this, regionId));
      } else {
         holder.locationView.setPadding(Util.dpToPx(this.activity, 24.0f), Util.dpToPx(this.activity, 0.0f), Util.dpToPx(this.activity, 24.0f), Util.dpToPx(this.activity, 0.0f));
         holder.locationView.setBackgroundResource(R.color.white);
         holder.locationView.setOnClickListener(null);
      }
      // Each statistic starts hidden and is shown only when its value survived the filtering
      // above.
      holder.wineCountView.setVisibility(View.GONE);
      if (wines_count != null) {
         holder.wineCountView.setVisibility(View.VISIBLE);
         holder.wineCountView.setText(holder.itemView.getResources().getQuantityString(R.plurals.x_wines, wines_count, wines_count));
      }
      holder.ratingChip.setVisibility(View.GONE);
      if (!ratings_average.isEmpty()) {
         holder.ratingChip.setVisibility(View.VISIBLE);
         holder.ratingChip.setText(ratings_average);
      }
      holder.ratingsCountView.setVisibility(View.GONE);
      if (ratings_count != null) {
         holder.ratingsCountView.setVisibility(View.VISIBLE);
         holder.ratingsCountView.setText(CoreApplication.instance.getResources().getQuantityString(R.plurals.x_ratings, ratings_count, ratings_count));
      }
      holder.descriptionContainer.setVisibility(View.GONE);
      // HTML markup in the description is rendered. On API 24 and later, the fromHtml overload
      // that takes a flag is used with mode 0.
      if (this.winery != null && !TextUtils.isEmpty(this.winery.getDescription())) {
         holder.descriptionContainer.setVisibility(View.VISIBLE);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.descriptionView.setText(Html.fromHtml(this.winery.getDescription(), 0));
         } else {
            holder.descriptionView.setText(Html.fromHtml(this.winery.getDescription()));
         }
         holder.descriptionContainer.setOnClickListener(new WineryInfoClickListener(this, holder));
      }
      // Nested scrolling is turned off so the inner list moves with the outer page instead of
      // scrolling on its own.
      holder.wineList.setNestedScrollingEnabled(false);
      holder.wineList.setAdapter(this.adapter);
      // The more-about row is shown only for a winery with a positive id.
      if (!(this.winery == null || this.winery.getId() == null || this.winery.getId().longValue() <= 0)) {
         holder.moreAboutSection.setVisibility(View.VISIBLE);
      }
      try {
         // The MapView gets its create call and a lifecycle call before requesting the map; this
         // adapter receives it through onMapReady(). Any failure leaves the map empty.
         holder.mapView.onCreate(null);
         holder.mapView.onResume();
         holder.mapView.getMapAsync(this);
      } catch (Exception e) {
      }
      return holder;
   }

   /**
    * vintage must be non-null, because its local wine is read directly. The wineryId argument is
    * not stored; the field is set to null.
    */
   public WineryAdapter(AdapterConfig config, FragmentActivity activity, FragmentManager tracker, UserVintage userVintage, Vintage vintage, Long wineryId) {
      super(config);
      this.activity = activity;
      this.userVintage = userVintage;
      this.vintage = vintage;
      this.wineryId = null;
      this.winery = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getLocal_winery() : null;
      this.adapter = new WineryBestWinesAdapter(tracker);
   }

   /**
    * Best-wines list with prices turned on, created with the BEST_OF_WINERY tracking source and an
    * empty starting list.
    */
   public class WineryBestWinesAdapter extends VintageListAdapter2 {
      public WineryBestWinesAdapter(FragmentManager tracker) {
         super(WineryAdapter.this.activity, new ArrayList<>(), TrackingSource.BEST_OF_WINERY, tracker);
         this.pricesVisible = true;
      }

      @Override
      public void bindPrice(WineItemViewHolder holder, Vintage vintage) {
         holder.availability.setText(null);
         if (this.lastVintageId != null) {
         } else {
            holder.averagePrice.setVisibility(View.GONE);
            holder.availability.setVisibility(View.GONE);
            holder.buyButton.setVisibility(View.INVISIBLE);
            PriceAvailability priceAvailability = vintage.getPriceAvailability();
            // With no price data or no currency, the availability view is shown.
            if (priceAvailability == null || priceAvailability.getCurrency() == null) {
               holder.availability.setVisibility(View.VISIBLE);
            } else if (priceAvailability.getMarketPrice() == null || !PriceAvailabilityHelper.marketPriceTypes.contains(priceAvailability.getMarketPrice().getType())) {
               if (priceAvailability.getMedian() != null) {
                  showAveragePrice(holder.averagePrice, priceAvailability.getMedian().getAmount(), priceAvailability.getCurrency());
               } else {
                  holder.availability.setVisibility(View.VISIBLE);
               }
            } else {
               // A market price whose type is listed in marketPriceTypes goes on the buy button.
               showMarketPrice(holder.buyButton, priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
            }
         }
      }

      @Override
      public void onSelectionChanged(int itemPosition) {
         Serializable[] payload = new Serializable[2];
         payload[0] = "Button";
         payload[1] = "Open Wine";
         Analytics.Event event = Analytics.Event.WINE_BUTTON_WINERY;
         CoreApplication.instance.logEventWithPayload(event, payload);
      }
   }
}
