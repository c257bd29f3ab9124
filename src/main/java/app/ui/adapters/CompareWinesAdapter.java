/*
 * Binds a list of QuickCompare entries to cards in a RecyclerView. An entry whose label scan has a
 * matched vintage is drawn as a full wine card (view type 0); any other entry is drawn as a
 * scan-progress card (view type 1). getItemViewType reloads the label scan from storage each time,
 * so onCreateViewHolder, onBindViewHolder and openCompareItem all pick their branch from the
 * latest stored state. While binding a wine card, the adapter queries the local database for the
 * wishlist state and the top expert reviews. openCompareItem casts the context to
 * CompareWinesActivity, records the entry as its currentCompare, and opens a details or scan
 * screen with request code 7. quickCompares must be assigned before any binding, because
 * getItemCount treats null as an empty list.
 */
package app.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.ExpertReview;
import com.soltator.databasemanager.vivinomodels.ExpertReviewDao;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import app.tallelia.ScanMatchViewHolder;
import app.tallelia.WineCardViewHolder;
import app.database.WineDatabaseHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.VintageHelper;
import app.ui.wine.ActivityLauncher;
import app.ui.wine.WineListItemBinder;




import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

public class CompareWinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final String TAG = CompareWinesAdapter.class.getSimpleName();
    public final Context context;
    public LayoutInflater inflater;
    /**
     * Assigned from outside the constructor. While it is null the adapter reports no items, so the
     * RecyclerView never asks for a position.
     */
    public List<QuickCompare> quickCompares;

    /**
     * The "#.0" pattern keeps one decimal and drops a zero integer part, so 3.87 shows as "3.9"
     * and 0.5 as ".5".
     */
    public DecimalFormat ratingFormat;

    public CompareWinesAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ratingFormat = new DecimalFormat("#.0");
    }

    /**
     * A position at or past the end of the list gives null instead of throwing, and callers check
     * for that null.
     */
    public QuickCompare getCompare(int position) {
        if (position < this.quickCompares.size()) {
            return this.quickCompares.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return quickCompares != null ? quickCompares.size() : 0;
    }

    /**
     * The type comes from fresh stored data: any exception from refreshing the scan is ignored and
     * the cached scan is kept. No scan, or a scan without a vintage, gives type 1; a scan with a
     * vintage gives type 0.
     */
    @Override
    public int getItemViewType(int position) {
        QuickCompare quickCompare = getCompare(position);

        if (quickCompare.getLabelScan() != null) {
            try {
                quickCompare.getLabelScan().refresh();
            } catch (Exception e) {
                // Do nothing
            }
        }

        if (quickCompare.getLabelScan() == null || quickCompare.getLabelScan().getVintage() == null) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * A linear scan that returns the index of the first entry whose label id equals labelId, or -1
     * when none does. Null entries and entries without a label id are skipped, but still count
     * towards the index.
     */
    public int findPositionByLabelId(long labelId) {
        int position = 0;
        for (QuickCompare compare : this.quickCompares) {
            if (compare != null && compare.getLabel_id() != null && compare.getLabel_id() == labelId) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * When the position no longer holds an entry, nothing is opened and the whole list is redrawn.
     * Otherwise, the entry and its scan are reloaded before getItemViewType chooses which screen
     * to open.
     */
    public final void openCompareItem(ImageView imageView, int position) {
        QuickCompare quickCompare = getCompare(position);
        if (quickCompare == null) {
            notifyDataSetChanged();
            return;
        }

        final CompareWinesActivity activity = (CompareWinesActivity) this.context;

        quickCompare.refresh();
        if (quickCompare.getLabelScan() != null) {
            try {
                quickCompare.getLabelScan().refresh();
            } catch (Exception e) {
                // Do nothing
            }
        }

        switch (getItemViewType(position)) {

            // A matched vintage opens the vintage details screen. imageView is passed as the
            // shared view for the transition, and the result comes back to the activity under
            // request code 7.
            case 0:
                activity.currentCompare = quickCompare;

                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity)
                        .setUserVintage(quickCompare.getUserVintage())
                        .setVintageId(quickCompare.getLabelScan().getVintage_id())
                        .setLabelScan(quickCompare.getLabelScan());
                builder.sharedView = imageView;
                builder.requestCode = 7;
                builder.fromScreen = TrackingSource.SCAN_CM;

               builder.launch();

            break;

            // An unmatched scan opens only when it has a match status other than Created, or any
            // upload status. For example, a scan with status Created and no upload status does
            // nothing when tapped.
            case 1:
                // try open scan or match progression
                if (quickCompare.getLabelScan() != null && ((quickCompare.getLabelScan().getMatch_status() != null && quickCompare.getLabelScan().getMatch_status() != MatchStatus.Created) || quickCompare.getLabelScan().getUpload_status() != null)) {
                    activity.currentCompare = quickCompare;
                    UserVintage userVintage = quickCompare.getUserVintage();

                    // When the entry has no user vintage but its scan has a user vintage id, the
                    // record is looked up by id. It is stored on the entry and saved with
                    // update(), so later taps skip the query.
                    if (userVintage == null && quickCompare.getLabelScan().getUser_vintage_id() != null) {
                        QueryBuilder userVintageQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                        userVintageQuery.where(UserVintageDao.Properties.Id.eq(quickCompare.getLabelScan().getUser_vintage_id()));
                        userVintage = (UserVintage) userVintageQuery.unique();
                        if (userVintage != null) {
                            quickCompare.setUserVintage(userVintage);
                            quickCompare.update();
                        }
                    }

                    ActivityLauncher.openLabelScan(activity, quickCompare.getLabelScan(), userVintage, imageView, 7);
                }

                break;
        }
    }

    /**
     * The scan's own image is preferred, and the vintage's image is used when the scan has none.
     * Picasso loads the URI with a placeholder, fitted to the view with corner-radius rounding.
     * When neither image gives a local URI, only a warning is logged and the image view is left
     * untouched.
     */
    public final void loadLabelImage(QuickCompare quickCompare, ImageView imageView) {
        Uri localImageUri = null;

        WineImage image = quickCompare != null &&
                quickCompare.getLabelScan() != null ? quickCompare.getLabelScan().getWineImage() : null;

        if (image != null && VintageHelper.getLocalImageUri(image) != null) {
            localImageUri = VintageHelper.getLocalImageUri(image);
        } else if (quickCompare != null &&
                quickCompare.getLabelScan() != null &&
                quickCompare.getLabelScan().getVintage() != null
                && quickCompare.getLabelScan().getVintage().getWineImage() != null) {
            localImageUri = VintageHelper.getLocalImageUri(quickCompare.getLabelScan().getVintage().getWineImage());
        }

        if (localImageUri != null) {
            RequestCreator request = Picasso.get().load(localImageUri);
            request.placeholder(R.drawable.icon_empty);
            request.fit();
            request.transform(PicassoHelper.transformationCornerRadiusFive);
            request.into(imageView, null);
        } else {
            Log.w(TAG, "No label !!");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 0: {
                WineCardViewHolder cardHolder = (WineCardViewHolder) holder;
                QuickCompare quickCompare = getCompare(position);
                cardHolder.model = quickCompare;

                // The listeners are created anew on every bind, so they carry the position and
                // entry currently shown by this recycled card.
                cardHolder.card.setOnClickListener(new ItemClickListener2(this, cardHolder, position));

                boolean wishlisted = false;
                if (quickCompare != null && quickCompare.getLabelScan() != null) {
                    QueryBuilder wishlistQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    // Counts user vintages that have a wishlisted_at value and the scanned vintage
                    // id, together with the condition returned by AppUtils.resolveApplication. Any
                    // match shows the wishlist icon. INVISIBLE keeps the icon's space in the
                    // layout.
                    wishlistQuery.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{UserVintageDao.Properties.Wishlisted_at.isNotNull(),
                            UserVintageDao.Properties.Vintage_id.eq(quickCompare.getLabelScan().getVintage_id())});
                    long count = wishlistQuery.count();

                    wishlisted = count > 0;
                }

                cardHolder.wishListedImage.setVisibility(wishlisted ? View.VISIBLE : View.INVISIBLE);


                String wineName = "";

                if (quickCompare != null && quickCompare.getLabelScan() != null && quickCompare.getLabelScan().getVintage() != null && quickCompare.getLabelScan().getVintage().getLocal_wine() != null
                        && !TextUtils.isEmpty(quickCompare.getLabelScan().getVintage().getLocal_wine().getName())) {
                    wineName = quickCompare.getLabelScan().getVintage().getLocal_wine().getName();
                }

                // A "U.V." year keeps the bare wine name, "N.V." fills wine_and_vintage with the
                // n_v string, and any other year fills it with the year, or an empty string when
                // the year is null. Without a vintage the name is set to null, which clears the
                // text.
                if (quickCompare != null && quickCompare.getLabelScan() != null && quickCompare.getLabelScan().getVintage() != null && "U.V.".equalsIgnoreCase(quickCompare.getLabelScan().getVintage().getYear())) {
                    // Undefined vintage: the wine name is shown without a year
                } else if (quickCompare != null && quickCompare.getLabelScan() != null && quickCompare.getLabelScan().getVintage() != null && "N.V.".equalsIgnoreCase(quickCompare.getLabelScan().getVintage().getYear())) {
                    wineName = String.format(context.getString(R.string.wine_and_vintage), wineName, context.getString(R.string.n_v));
                } else if (quickCompare != null && quickCompare.getLabelScan() != null && quickCompare.getLabelScan().getVintage() != null) {
                    wineName = String.format(context.getString(R.string.wine_and_vintage), wineName, quickCompare.getLabelScan().getVintage().getYear() == null ? "" : quickCompare.getLabelScan().getVintage().getYear());
                } else {
                    wineName = null;
                }

                cardHolder.wineName.setText(wineName);


                String country2 = null;
                if (quickCompare != null && quickCompare.getLabelScan() != null) {

                    country2 = VintageHelper.getCountry2(quickCompare.getLabelScan().getVintage());
                }

                String regionName = null;
                if (quickCompare != null && quickCompare.getLabelScan() != null) {

                    regionName = VintageHelper.getRegionName(quickCompare.getLabelScan().getVintage());
                }

                // The flag drawable is set even when no country code is known, so the previous
                // card's flag is replaced.
                Drawable countryFlagDrawable = ViewUtils.getCountryFlagDrawable(this.context, country2);
                cardHolder.regionCountry.setCompoundDrawablesWithIntrinsicBounds(countryFlagDrawable, null, null, null);

                // The region and the country display name are joined with ", ". For example,
                // region "Rioja" and code "es" give "Rioja, Spain" under an English currentLocale.
                // A country alone gives just its name.
                StringBuilder builder = new StringBuilder(50);
                if (!TextUtils.isEmpty(regionName)) {
                    builder.append(regionName);
                }

                if (!TextUtils.isEmpty(country2)) {
                    if (builder.length() > 0) builder.append(", ");
                    builder.append(new Locale("", country2).getDisplayCountry(MainApplication.currentLocale));
                }

                // With no region and no country the row is hidden; otherwise it is shown again,
                // since a recycled card may have hidden it.
                if (builder.length() > 0) {
                    cardHolder.regionCountry.setText(builder.toString());
                    cardHolder.regionCountry.setVisibility(View.VISIBLE);
                } else {
                    cardHolder.regionCountry.setVisibility(View.GONE);
                }


                //Show winery
                String winery = "";
                // The winery name from the user vintage wins. The name of the wine's local winery
                // is used only when that first name is empty.
                if (quickCompare != null && quickCompare.getUserVintage() != null) {
                    winery = CheckoutUtils.getWineryName(quickCompare.getUserVintage());
                }

                if (quickCompare != null && quickCompare.getLabelScan() != null && quickCompare.getLabelScan().getVintage() != null && TextUtils.isEmpty(winery)) {
                    if (quickCompare.getLabelScan().getVintage().getLocal_wine() != null && quickCompare.getLabelScan().getVintage().getLocal_wine().getLocal_winery() != null) {
                        winery = quickCompare.getLabelScan().getVintage().getLocal_wine().getLocal_winery().getName();
                    }
                }

                cardHolder.wineryName.setText(winery);

                String avgPriceFormatted = null;
                // The median price is formatted only when the scan has a vintage id and price data
                // with a median. Otherwise null clears the price text that a recycled card may
                // hold.
                if (quickCompare != null && quickCompare.getLabelScan() != null && quickCompare.getLabelScan().getVintage_id() != null &&
                        quickCompare.getLabelScan().getVintage().getPriceAvailability() != null &&
                        quickCompare.getLabelScan().getVintage().getPriceAvailability().getMedian() != null) {

                    avgPriceFormatted = com.soltator.views.TextUtils.avgPriceFormatter(
                            quickCompare.getLabelScan().getVintage().getPriceAvailability().getMedian().getAmount(),
                            quickCompare.getLabelScan().getVintage().getPriceAvailability().getCurrency(),
                            MainApplication.currentLocale);
                }

                cardHolder.avgPrice.setText(avgPriceFormatted);

                // The rating block appears only for a positive average. The average fills both the
                // text and the bar, and the ratings count chooses the plural form and also fills
                // it.
                if (quickCompare.getLabelScan().getVintage() != null && quickCompare.getLabelScan().getVintage().getLocal_statistics() != null &&
                        quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average() != null &&
                        quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average() > 0) {

                    cardHolder.rateText.setText(ratingFormat.format(quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average()));
                    cardHolder.rateText.setVisibility(View.VISIBLE);
                    cardHolder.ratingBar.setRating(quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_average());
                    cardHolder.ratingBar.setVisibility(View.VISIBLE);

                    cardHolder.ratingCount.setText(context.getResources().getQuantityString(R.plurals.ratings_plural,
                            quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_count(), quickCompare.getLabelScan().getVintage().getLocal_statistics().getRatings_count()));
                    cardHolder.ratingCount.setVisibility(View.VISIBLE);
                } else {

                    cardHolder.rateText.setVisibility(View.GONE);
                    cardHolder.ratingBar.setVisibility(View.GONE);
                    cardHolder.ratingCount.setVisibility(View.GONE);
                }

                loadLabelImage(quickCompare, cardHolder.wineImage);

                // food details ----------------------------

                if (quickCompare.getLabelScan() != null && quickCompare.getLabelScan().getVintage() != null && quickCompare.getLabelScan().getVintage().getLocal_wine() != null
                        && quickCompare.getLabelScan().getVintage().getLocal_wine().getFoodList() != null && !quickCompare.getLabelScan().getVintage().getLocal_wine().getFoodList().isEmpty()) {

                    // The old icons are removed before new ones are added, so a recycled card does
                    // not pile up icons. Each food id is mapped to a medium drawable, one image
                    // per food.
                    cardHolder.foodTitle.setVisibility(View.VISIBLE);
                    cardHolder.foodItems.setVisibility(View.VISIBLE);
                    cardHolder.foodDivider.setVisibility(View.VISIBLE);

                    cardHolder.foodItems.removeAllViews();
                    for (Food food : quickCompare.getLabelScan().getVintage().getLocal_wine().getFoodList()) {
                        int drawable = ViewUtils.getFoodDrawableMedium(food.getId());
                        ImageView foodView = new ImageView(this.context);
                        foodView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        foodView.setImageResource(drawable);
                        cardHolder.foodItems.addView(foodView);
                    }
                } else {

                    cardHolder.foodTitle.setVisibility(View.GONE);
                    cardHolder.foodItems.setVisibility(View.GONE);
                    cardHolder.foodDivider.setVisibility(View.GONE);
                }


                // expert reviews details ----------------------------

                QueryBuilder qb = WineDatabaseHelper.getExpertReviewDao().queryBuilder();
                // Asks for at most three reviews of this vintage, with the highest points first.
                qb.where(ExpertReviewDao.Properties.VintageId.eq(quickCompare.getLabelScan().getVintage_id()));
                qb.orderDesc(ExpertReviewDao.Properties.Points);
                qb.limit(3);
                List<ExpertReview> expertReviews = qb.list();

                // The expert section is shown again when the wine has reviews, since a recycled
                // card may have hidden it.
                if (!expertReviews.isEmpty()) {
                    cardHolder.expertDivider.setVisibility(View.VISIBLE);
                    cardHolder.expertItems.setVisibility(View.VISIBLE);
                    cardHolder.expertTitle.setVisibility(View.VISIBLE);
                    cardHolder.expertItems.removeAllViews();

                    for (ExpertReview review : expertReviews) {
                        // Each reviewer chip is inflated against expertItems without being
                        // attached, and is then given an 8 dp right margin to space it from the
                        // next chip.
                        LinearLayout v = (LinearLayout) this.inflater.inflate(R.layout.expert_reviewer_item, cardHolder.expertItems, false);

                        TextView initials = v.findViewById(R.id.expertInitials);
                        TextView points = v.findViewById(R.id.expertPoints);

                        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((LinearLayout.LayoutParams) lp).rightMargin = (int) AppUtils.dpToPx(this.context, TypedValue.COMPLEX_UNIT_DIP, 8f);
                        v.setLayoutParams(lp);

                        initials.setText(review.getExpertReviewer().getInitials());
                        points.setText(String.valueOf(review.getPoints()));

                        cardHolder.expertItems.addView(v);
                    }
                } else {

                    cardHolder.expertDivider.setVisibility(View.GONE);
                    cardHolder.expertItems.setVisibility(View.GONE);
                    cardHolder.expertTitle.setVisibility(View.GONE);
                }
                cardHolder.overflowButton.setOnClickListener(new CompareMenuListener(this, cardHolder.overflowButton, quickCompare, cardHolder));

            }

            break;
            case 1: {
                // The status text is chosen in a fixed order: a Failed upload shows the error
                // string even when a match status exists, then any match status shows its title
                // from WineListItemBinder, and with neither the uploading text is shown.
                ScanMatchViewHolder emptyViewHolder = (ScanMatchViewHolder) holder;
                QuickCompare quickCompare = getCompare(position);
                emptyViewHolder.card.setOnClickListener(new ItemClickListener(this, emptyViewHolder, position));

                loadLabelImage(quickCompare, emptyViewHolder.wineImage);

                String message = null;
                LabelScan scan = null;
                if (quickCompare != null) {
                    scan = quickCompare.getLabelScan();
                }

                if (scan != null && UploadStatus.Failed.equals(scan.getUpload_status())) {
                    emptyViewHolder.matchStatus.setText(R.string.oops_error);
                } else if (scan != null && scan.getMatch_status() != null) {
                    WineListItemBinder.MatchStatusMessage matchStatusMessage = WineListItemBinder.getMatchStatusMessage(scan.getMatch_status(), scan);
                    message = matchStatusMessage.title;
                    emptyViewHolder.matchStatus.setText(message);
                } else {
                    emptyViewHolder.matchStatus.setText(R.string.uploading_photo_string);
                }

                emptyViewHolder.overflowButton.setOnClickListener(new CompareMenuClickListener(this, emptyViewHolder.overflowButton, quickCompare, emptyViewHolder));
            }
            break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the wine card layout. Every other type, which means type 1 here, gets the
        // scan-progress layout, matching the two types that getItemViewType returns.
        switch (viewType) {

            case 0: {
                View v = AppUtils.inflateLayout(parent, R.layout.compare_wine_item, parent, false);
                return new WineCardViewHolder(v);
            }

            default: {
                View empty_view = AppUtils.inflateLayout(parent, R.layout.compare_wine_item_empty, parent, false);
                return new ScanMatchViewHolder(empty_view);
            }
        }

    }
}
