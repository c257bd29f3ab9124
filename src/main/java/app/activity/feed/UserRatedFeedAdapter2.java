/*
 * Binds feed rows for activities in which a user rated a wine. Each row's activity item points by
 * object_id to a UserVintage row in the local database; binding reads that record, its vintage,
 * review, scan place and the acting user, and fills text, icons, images and click listeners.
 * Because holders are recycled, every bind first resets image and visibility state and then shows
 * only the parts that have data. The callback field switches the row between a compact mode
 * (cropped image, short note) and an expanded mode (wrap-content image, full note).
 * bindContextMessage is static and only touches the views passed to it.
 */
package app.activity.feed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.ActivityContextType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.FancyPriceView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.recycler.binding.AdapterConfig;
import app.database.WineDatabaseHelper;
import app.errors.DataException;
import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.StringUtils;
import app.vintage.UserMentionManager;
import app.vintage.VintageHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Date;
import java.util.Locale;

public class UserRatedFeedAdapter2 extends ActivityFeedAdapter {
    public static final String TAG = "y0";
    public static final String LOG_TAG = UserRatedFeedAdapter2.class.getSimpleName();
	/**
	 * Holds the row's views, looked up once per inflated row so binds avoid repeated findViewById
	 * calls.
	 */
	public static class ViewHolder extends FeedViewHolder {
		public final ImageView image;
		public final ImageView userImage;
		public final FancyPriceView buyPrice;
		public final ImageView featuredIcon;
		public final SpannableTextView title;
		public final SpannableTextView meta;
		public final TextView fullNote;
		public final TextView note;
		public final ImageView contextImage;
		public final TextView contextMessage;
		public final View contextDivider;
		public final View noteContainer;
		public final TextView winery;
		public final TextView wine;
		public final TextView location;
		public final TextView avgRating;
		public final TextView price;
		public final ImageView countryIcon;
		public final ImageView avgRatingIcon;
		public final ImageView avgPriceIcon;


		public ViewHolder(View root) {
			super(root);
			image = (ImageView) root.findViewById(R.id.image);
			userImage = (ImageView) root.findViewById(R.id.user_image);
			buyPrice = (FancyPriceView) root.findViewById(R.id.buy);
			featuredIcon = (ImageView) root.findViewById(R.id.featured);
			title = (SpannableTextView) root.findViewById(R.id.title);
			meta = (SpannableTextView) root.findViewById(R.id.meta);
			fullNote = (TextView) root.findViewById(R.id.full_note);
			note = (TextView) root.findViewById(R.id.note);
			winery = (TextView) root.findViewById(R.id.winery);
			wine = (TextView) root.findViewById(R.id.wine);
			location = (TextView) root.findViewById(R.id.location);
			avgRating = (TextView) root.findViewById(R.id.avg_rating);
			price = (TextView) root.findViewById(R.id.price);
			countryIcon = (ImageView) root.findViewById(R.id.country_icon_imageview);
			avgRatingIcon = (ImageView) root.findViewById(R.id.avgrating_icon_imageview);
			avgPriceIcon = (ImageView) root.findViewById(R.id.avgprice_icon_imageview);
			contextImage = (ImageView) root.findViewById(R.id.context_img);
			contextMessage = (TextView) root.findViewById(R.id.context_message);
			contextDivider = root.findViewById(R.id.context_divider);
			noteContainer = root.findViewById(R.id.note_container);
		}
	}

	public UserRatedFeedAdapter2(AdapterConfig config, FragmentActivity activity) {
		super(config, activity);
	}

	@Override
	public FeedViewHolder createHolder(ViewGroup parent, View root) {
		LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_user_rated, parent, true);

		final ViewHolder holder = new ViewHolder(root);
		// Listeners are attached once per holder at creation, not on each bind, and get both the
		// adapter and the holder.
		holder.buyPrice.setOnClickListener(new VintageQuantityClickListener(this, holder));
		holder.wishlistButton.setOnCheckedChangeListener(new VintageWishlistCheckListener(this, holder));
		holder.note.setOnClickListener(new ActivityOpenClickListener(this, holder));

		// In expanded mode the image keeps its natural height; the bind then loads it without
		// fit/centerCrop so the picture sets the row height.
		if (callback != null) {
			ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.image.setLayoutParams(layoutParams);
		}

		return holder;
	}

	public void onBindViewHolder(ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		ActivityItem item = getItem(position);
		// A recycled holder may still have a load pending for its old row; cancelling it stops
		// that image from landing on this one.
		Picasso.get().cancelRequest(holder.image);
		holder.image.setImageResource(R.drawable.thumbnail_placeholder_square);
		holder.image.setOnClickListener(null);
		// Every optional view is hidden first so nothing from a previous binding stays visible.
		// meta uses INVISIBLE rather than GONE, so its space is kept.
		holder.location.setVisibility(View.GONE);
		holder.countryIcon.setVisibility(View.GONE);
		holder.price.setVisibility(View.GONE);
		holder.avgPriceIcon.setVisibility(View.GONE);
		holder.avgRatingIcon.setVisibility(View.GONE);
		holder.meta.setVisibility(View.INVISIBLE);
		holder.winery.setVisibility(View.GONE);
		holder.wine.setVisibility(View.GONE);
		holder.avgRating.setVisibility(View.GONE);
		holder.noteContainer.setVisibility(View.GONE);
		holder.note.setVisibility(View.GONE);
		holder.fullNote.setVisibility(View.GONE);
		holder.buyPrice.setVisibility(View.GONE);

		QueryBuilder<UserVintage> qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
		// greenDAO's unique() returns null when no row matches and throws if more than one
		// matches.
		UserVintage userVintage =  qb.where(UserVintageDao.Properties.Id.eq(item.object_id)).unique();

		Resources resources = activity.getResources();
		if (userVintage != null) {
			Vintage vintage = userVintage.getLocal_vintage();
			if(vintage != null){
				// The wishlist state comes from a separate lookup by vintage id, not from the
				// activity's own UserVintage.
				UserVintage userVintageForVintage = findUserVintageByVintageId(vintage.getId());
				holder.wishlistButton.setChecked(userVintageForVintage != null && userVintageForVintage.getWishlisted_at() != null);

				PriceAvailability priceAvailability = vintage.getPriceAvailability();
				// The buy price appears only inside shop markets, with a market price present
				// whose type is listed in marketPriceTypes.
				if(MainApplication.isInShopMarkets() && priceAvailability != null && priceAvailability.getMarketPrice() != null
						&& PriceAvailabilityHelper.marketPriceTypes.contains(priceAvailability.getMarketPrice().getType())){

					holder.buyPrice.setVisibility(View.VISIBLE);
					holder.buyPrice.setPrice(priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
				}

				// Wine name
				final String wineNameText = VintageHelper.getWineNameWithYear(userVintage.getLocal_vintage());
				if (!TextUtils.isEmpty(wineNameText)) {
					holder.wine.setText(wineNameText);
					holder.wine.setVisibility(View.VISIBLE);
				} else {
					holder.wine.setVisibility(View.GONE);
				}

				// Winery name
				final String wineryName = VintageHelper.getWineryName(userVintage.getLocal_vintage());
				if (!TextUtils.isEmpty(wineryName)) {
					holder.winery.setText(wineryName);
					holder.winery.setVisibility(View.VISIBLE);
				} else {
					holder.winery.setVisibility(View.GONE);
				}

				// Country and/or region
				String countryCode = VintageHelper.getCountry2(userVintage.getLocal_vintage());
				String regionName = VintageHelper.getRegionName(userVintage.getLocal_vintage());

				// With no country code, both the flag and the location line stay hidden, even if a
				// region is known.
				if (!TextUtils.isEmpty(countryCode)) {
					// The country name is built from the two-letter code and shown in the app's
					// default locale; an empty result hides the location text but keeps the flag.
					String countryName = new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale2);
					holder.countryIcon.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, countryCode));
					holder.countryIcon.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(countryName)) {
						if (!TextUtils.isEmpty(regionName)) {
							// The separator is added only to a non-empty region, so an empty
							// region puts no leading comma before the country name.
							regionName = AppUtils.concatStrings(regionName, ", ");
						}
						countryName = AppUtils.concatStrings(regionName, countryName);
						holder.location.setText(countryName);

						holder.location.setVisibility(View.VISIBLE);
					}else{
						holder.location.setVisibility(View.GONE);
					}
				}else{
					holder.location.setVisibility(View.GONE);
					holder.countryIcon.setVisibility(View.GONE);
				}
				// If price formatting throws a data or DAO error, the price and its icon stay
				// hidden instead of failing the whole bind.
				try {
					String priceString = PriceAvailabilityHelper.formatVintagePrice(userVintage.getLocal_vintage());

					if (!TextUtils.isEmpty(priceString)) {
						holder.avgPriceIcon.setVisibility(View.VISIBLE);
						holder.price.setText(priceString);
						holder.price.setVisibility(View.VISIBLE);
					}else{
						holder.price.setVisibility(View.GONE);
						holder.avgPriceIcon.setVisibility(View.GONE);
					}
				}catch (DataException | DaoException e){
					holder.price.setVisibility(View.GONE);
					holder.avgPriceIcon.setVisibility(View.GONE);
				}

				// Average rating
				if (userVintage.getLocal_vintage().getLocal_statistics() != null
						&& userVintage.getLocal_vintage().getLocal_statistics().getRatings_average() != null
						&& userVintage.getLocal_vintage().getLocal_statistics().getRatings_average() > 0.0F) {
					holder.avgRating.setText(String.valueOf(userVintage.getLocal_vintage().getLocal_statistics().getRatings_average()));
					holder.avgRating.setVisibility(View.VISIBLE);
					holder.avgRatingIcon.setVisibility(View.VISIBLE);
				} else {
					holder.avgRating.setVisibility(View.GONE);
					holder.avgRatingIcon.setVisibility(View.GONE);
				}
			} else {
				// Without a local vintage the wishlist box is set unchecked, so a recycled row
				// cannot keep a stale checked state.
				holder.wishlistButton.setChecked(false);
			}
			// Wine image
			// Try to get the scanned wine image
			WineImage wineImage = null;
			// An image from the user's own label scan takes priority; the vintage's catalogue
			// image is used only when the scan has none.
			LabelScan labelScan = userVintage.getLabelScan();
			if (labelScan != null && labelScan.getWineImage() != null)
				wineImage = labelScan.getWineImage();
			else if (userVintage.getLocal_vintage() != null)
				wineImage = userVintage.getLocal_vintage().getWineImage();

			if (wineImage != null && wineImage.getVariation_large() != null) {

				// Expanded rows load the large image at its own size; compact rows fit and
				// center-crop it into the fixed image bounds.
				if (callback != null) {
					Picasso.get().load(wineImage.getVariation_large())
							.placeholder(R.drawable.thumbnail_placeholder_square)
							.transform(PicassoHelper.transformationCornerRadiusFive)
							.into(holder.image, null);
				} else {
					RequestCreator requestCreator = Picasso.get().load(wineImage.getVariation_large())
							.placeholder(R.drawable.thumbnail_placeholder_square)
							.transform(PicassoHelper.transformationCornerRadiusFive);
					requestCreator.fit().centerCrop();
					requestCreator.into(holder.image, null);
				}
			}

			// The image opens the vintage only for a non-null, non-zero vintage id; otherwise the
			// null listener set at the start of the bind stays.
			if (userVintage.getVintage_id() != null && userVintage.getVintage_id() != 0) {
				holder.image.setOnClickListener(new VintageOpenFeedClickListener(this, userVintage, holder));
			}
			Review localReview = userVintage.getLocal_review();

			if (localReview != null) {
				// Metadata
				float rating = localReview.getRating();

				Date date = localReview.getCreated_at();
				// Metadata needs both a positive rating and a creation date; e.g. rating 4.0 with
				// a date and a known scan place uses the location format with the place name, and
				// without the place the shorter format.
				if (rating > 0 && date != null) {
					String sinceText = com.soltator.views.TextUtils.getTime(date, MainApplication.defaultLocale2, CoreApplication.instance);

					Place place = null;
					if (userVintage.getScan_location_id() != null)
						place = WineDatabaseHelper.getPlaceDao().load(userVintage.getScan_location_id());

					String metadataText = "";

					if (place != null) {
						metadataText = resources.getString(R.string.feed_user_rated_meta_location, Float.toString(rating), sinceText, place.getName());
					} else {
						metadataText = resources.getString(R.string.feed_user_rated_meta, Float.toString(rating), sinceText);
					}

					holder.meta.setText(metadataText);
					holder.meta.setVisibility(View.VISIBLE);
				} else {
					holder.meta.setVisibility(View.INVISIBLE);
				}

				// User review
				final String userNote = localReview.getNote();
				if (!TextUtils.isEmpty(userNote)) {

					holder.noteContainer.setVisibility(View.VISIBLE);

					// Expanded mode shows the untruncated note field; compact mode fills the short
					// note, which also opens the activity when tapped.
					if (callback != null) {
						holder.fullNote.setVisibility(View.VISIBLE);
						holder.fullNote.setText(userNote);
						UserMentionManager.getInstance().setFormattedText(holder.fullNote, highlightEnabled);
					} else {
						holder.note.setVisibility(View.VISIBLE);
						holder.note.setText(userNote);
						UserMentionManager.getInstance().setFormattedText(holder.note, highlightEnabled);
					}
				}
			} else {
				holder.meta.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.wishlistButton.setChecked(false);
		}

		// User avatar
		User user = WineDatabaseHelper.getUserDao().load(item.subject_id);
		if (user != null) {
			bindContextMessage(activity,item,user.getAlias(),holder.contextDivider,holder.contextImage,holder.contextMessage);
			bindUserAvatar(activity, user, userVintage, holder.featuredIcon, holder.userImage);
		}

		// Title
		final String title;
		// Another user's rating gets a title with their alias that opens their profile. Your own
		// rating, or a row whose user is missing, gets the plain "you rated" title with clicks
		// turned off.
		if ((userVintage == null || userVintage.getUser_id() != CoreApplication.getCurrentUserId()) && user != null) {
			title = resources.getString(R.string.feed_user_rated_title, user.getAlias());
			holder.title.setClickable(true);
			FeedUserClickListener listener = new FeedUserClickListener(this, user);
			holder.title.setOnTextClickedListener(listener);
		} else {
			title = resources.getString(R.string.feed_you_rated_title);
			holder.title.setClickable(false);
			holder.title.setOnTextClickedListener(null);
		}
		holder.title.setText(title);
	}

	/**
	 * limit(1) keeps unique() from throwing when several rows share the vintage id; the where
	 * clause also applies the condition built from the User_id property.
	 */
	public final UserVintage findUserVintageByVintageId(long vintageId) {
		QueryBuilder<UserVintage> qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
		return qb.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(vintageId)).limit(1).unique();
	}

	/**
	 * Looks up the UserVintage of the holder's current item, with the adapter position passed
	 * through getSafeItemPosition first.
	 */
	public final UserVintage findUserVintageForHolder(ViewHolder holder) {
		ActivityItemBase item = getItem(getSafeItemPosition(holder.getAdapterPosition()));
		QueryBuilder<UserVintage> qb = WineDatabaseHelper.getUserVintageDao().queryBuilder();
		return qb.where(UserVintageDao.Properties.Id.eq(item.object_id)).unique();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindViewHolder((ViewHolder) holder, position);
	}

	@Override
	public void onBindViewHolder(FeedViewHolder holder, int position) {
		onBindViewHolder((ViewHolder) holder, position);
	}

	/**
	 * Shows one context line under the row: a milestone badge, a wine-style level, or nothing. Any
	 * other context, or none at all, hides the divider, icon and message.
	 */
	public static void bindContextMessage(FragmentActivity activity, ActivityItem item, String alias, View contextDivider,ImageView contextImage, TextView contextMessage) {
		//User Context
		if(item.context != null) {
			contextDivider.setVisibility(View.VISIBLE);
			contextImage.setVisibility(View.VISIBLE);
			contextMessage.setVisibility(View.VISIBLE);

			if (ActivityContextType.milestone.equals(item.context.type)) {
				// A milestone value of 1 uses the latest-vintage badge and any other value the
				// top-rated badge; the value is also turned into an ordinal suffix for the
				// message.
				contextImage.setImageResource(item.context.parameters.value ==1 ?R.drawable.ic_badge_latestvintage_28dp:R.drawable.ic_badge_toprated_28dp );
				String suffix = StringUtils.getOrdinalSuffix(item.context.parameters.value);
				if(CoreApplication.getCurrentUserId() == item.subject_id) {
					contextMessage.setText(activity.getString(R.string.this_is_your_xth_winerating, suffix));
				} else {
					contextMessage.setText(activity.getString(R.string.this_is_users_xth_winerating, alias, suffix));
				}
			} else if( item.context.parameters!= null && item.context.parameters.style_id != 0){
				String levelName = "";
				String wineStyleName = "";
				WineStyleLevel wineStyleLevel = WineDatabaseHelper.getWineStyleLevelDao().load(item.context.parameters.level_id);
				if (wineStyleLevel != null) {
					levelName = wineStyleLevel.getName();
				}
				WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().load(item.context.parameters.style_id);
				if(wineStyle != null){
					wineStyleName = wineStyle.getName();
				}

				// The honour icon is used only for the level named exactly "Ambassador"; any other
				// or missing level gets the rosette.
				if (levelName.equals("Ambassador")) {
					contextImage.setImageResource(R.drawable.icon_honour_28dp);
				} else {
					contextImage.setImageResource(R.drawable.icon_rosette_28dp);
				}
				// The message is worded in the second person when the subject is the current user,
				// and uses the alias otherwise.
				if(CoreApplication.getCurrentUserId() == item.subject_id) {
					contextMessage.setText(activity.getString(R.string.you_are_an_levelname_of_stylename,levelName,wineStyleName));
				} else {
					contextMessage.setText(activity.getString(R.string.user_is_an_levelname_of_stylename,alias,levelName,wineStyleName));
				}
			} else {
				contextDivider.setVisibility(View.GONE);
				contextImage.setVisibility(View.GONE);
				contextMessage.setVisibility(View.GONE);
			}
		} else {
			contextDivider.setVisibility(View.GONE);
			contextImage.setVisibility(View.GONE);
			contextMessage.setVisibility(View.GONE);
		}
	}

	public boolean hideMetadata;
}
