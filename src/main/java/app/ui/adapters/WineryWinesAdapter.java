/*
 * Feeds an expandable list in which each group is a wine and its children are that wine's
 * vintages, so vintagesByWine must hold one list per wine at the same index. Group rows show the
 * name, a compact list of vintage years with consecutive runs collapsed into ranges, the
 * lowest-to-highest merchant price, the average rating and the bottle image. Child rows show one
 * vintage's year, price and rating. Prices come from the merchantPrices map, keyed by vintage id,
 * of the WineryDetailsActivity used as context. Child rows skip prices for any other context,
 * while group rows cast the context whenever the wine has vintages.
 */
package app.ui.adapters;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.MainApplication;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;





import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import soltator.web.app.R;

public class WineryWinesAdapter extends BaseExpandableListAdapter {

    public final String className = WineryWinesAdapter.class.getSimpleName();

    public Context context;
    public LayoutInflater inflater;
    public List<Wine> wines;
    public List<List<Vintage>> vintagesByWine;
    /**
     * Formats the group's average rating with exactly one decimal and HALF_DOWN rounding in the
     * default locale, so 4.25 shows as 4.2 and 4.26 as 4.3.
     */
    public NumberFormat priceFormat;

    /**
     * The lists are stored, not copied, and group i of wines pairs with list i of vintagesByWine.
     */
    public WineryWinesAdapter(final Context context, final List<Wine> wines, final List<List<Vintage>> vintagesByWine) {
        this.context = context;
        this.wines = wines;
        this.vintagesByWine = vintagesByWine;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initFormat();
    }

    /**
     * Both constructors call this, so priceFormat is ready before any group row is drawn.
     */
    public final void initFormat() {
        this.priceFormat = DecimalFormat.getInstance(MainApplication.defaultLocale2);
        priceFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        priceFormat.setMinimumFractionDigits(1);
        priceFormat.setMaximumFractionDigits(1);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return vintagesByWine.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {

        final Vintage vintage = vintagesByWine.get(groupPosition).get(childPosition);

        String price = null;
        VintageViewHolder holder;

        // A view without a holder tag is treated as new and inflated from scratch.
        if (view != null && view.getTag() != null) {
            holder = (VintageViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.winery_winevintage_layout, parent, false);
            holder = new VintageViewHolder();
            holder.shopArrow = view.findViewById(R.id.imgViewArrowShop);
            holder.divider1 = view.findViewById(R.id.divider1);
            holder.divider2 = view.findViewById(R.id.divider2);
            holder.divider = view.findViewById(R.id.divider);
            holder.vintageName = view.findViewById(R.id.vitageName_txt);
            holder.priceText = view.findViewById(R.id.price_txt);
            holder.ratingText = view.findViewById(R.id.avg_rating_txt);
            view.setTag(holder);
        }

        // Both bottom dividers are hidden first because a recycled row may still show them from an
        // earlier last child.
        holder.divider1.setVisibility(View.GONE);
        holder.divider2.setVisibility(View.GONE);

        // The top divider separates children, so the first child of each group has none.
        if (childPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // divider1 closes the last child of each group, and divider2 is added only under the last
        // child of the last group.
        if(isLastChild) {
            holder.divider1.setVisibility(View.VISIBLE);
            boolean isLastGroup = (groupPosition==getGroupCount()-1);
            if(isLastGroup) {
                holder.divider2.setVisibility(View.VISIBLE);
            }
        }

        // The year is matched without regard to case, and the localized string is shown in its
        // place.
        if ("N.V.".equalsIgnoreCase(vintage.getYear())) {
            holder.vintageName.setText(context.getString(R.string.n_v));
        } else {
            holder.vintageName.setText(vintage.getYear());
        }

        // The arrow is hidden by default and shown only when a shop-market price is found below.
        holder.shopArrow.setVisibility(View.INVISIBLE);
        if (context instanceof WineryDetailsActivity) {
            WineryDetailsActivity wineryDetailsActivity = (WineryDetailsActivity) context;
            if (wineryDetailsActivity.merchantPrices != null) {
                if (wineryDetailsActivity.merchantPrices.containsKey(vintage.getId())) {
                    PriceAvailabilityBackend availability = wineryDetailsActivity.merchantPrices.get(vintage.getId()).availability;
                    Currency currency = null;
                    if (wineryDetailsActivity.merchantPrices.get(vintage.getId()).market != null) {
                        currency = wineryDetailsActivity.merchantPrices.get(vintage.getId()).market.currency;
                    }
                    if (availability != null && availability.price != null) {

                        // In shop markets any price type in marketPriceTypes counts and the arrow
                        // appears; elsewhere only the ppc type counts and no arrow is shown.
                        // Currency stays null when the entry has no market.
                        if (MainApplication.isInShopMarkets()) {
                            if (PriceAvailabilityHelper.marketPriceTypes.contains(availability.price.type)) {
                                price = TextUtils.avgPriceFormatter(availability.price.amount, currency, MainApplication.defaultLocale2);
                                holder.shopArrow.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (PriceAvailabilityType.ppc.equals(availability.price.type)) {
                                price = TextUtils.avgPriceFormatter(availability.price.amount, currency, MainApplication.defaultLocale2);
                            }
                        }
                    }
                }
            }
        }
        if (price != null) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(price);
        } else {
            // INVISIBLE rather than GONE keeps the text's layout space when there is no price.
            holder.priceText.setVisibility(View.INVISIBLE);
        }

        // A missing or zero average shows a dash. This text uses String.valueOf rather than
        // priceFormat, so it isn't rounded to one decimal.
        if (vintage.getLocal_statistics()!=null && vintage.getLocal_statistics().getRatings_average() != null && vintage.getLocal_statistics().getRatings_average() > 0) {
            holder.ratingText.setText(String.valueOf(vintage.getLocal_statistics().getRatings_average()));
        } else {
            holder.ratingText.setText(R.string.dash);
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if vintagesByWine has no list at this group index.
        return vintagesByWine.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wines.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return wines.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View view, ViewGroup parent) {

        Wine wine = wines.get(groupPosition);
        WineViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(R.layout.winerywines_listitem, parent, false);
            holder = new WineViewHolder();
            holder.wineName = view.findViewById(R.id.txtWineName);
            holder.vintageDetail = view.findViewById(R.id.vintage_detailtxt);
            holder.priceDetail = view.findViewById(R.id.price_detailtxt);
            holder.wineImage = view.findViewById(R.id.imgViewWineImage);
            // Inflation puts the default bottle in place before any image request starts.
            holder.wineImage.setImageResource(R.drawable.default_bottle);
            holder.cellarCount = view.findViewById(R.id.cellar_count_textView);
            holder.wishListIcon = view.findViewById(R.id.wish_listed_imageview);
            holder.ratingText = view.findViewById(R.id.avg_rating_txt);
            holder.divider1 = view.findViewById(R.id.divider1);
            view.findViewById(R.id.divider2);
            holder.divider3 = view.findViewById(R.id.divider3);
            view.setTag(holder);
        } else {
            holder = (WineViewHolder) view.getTag();
        }

        // The group's bottom divider is hidden while it is expanded with at least one vintage,
        // because the last child row then draws divider1 itself.
        if (isExpanded && vintagesByWine.get(groupPosition).size()>0) {
            holder.divider1.setVisibility(View.GONE);
        } else {
            holder.divider1.setVisibility(View.VISIBLE);
        }

        // divider3 closes the list only when the last group is collapsed; when that group is
        // expanded, its last child shows divider2 instead.
        if(groupPosition==getGroupCount()-1 && !isExpanded){
            holder.divider3.setVisibility(View.VISIBLE);
        }else{
            holder.divider3.setVisibility(View.GONE);
        }

        // Old values are cleared for recycled rows. The cellar count and the wish-list icon are
        // not set again below, so they stay empty.
        holder.wineName.setText("");
        holder.vintageDetail.setText("");
        holder.cellarCount.setText("");
        holder.wishListIcon.setImageDrawable(null);

        holder.wineName.setText(wine.getName());


        ArrayList<String> wineYears = new ArrayList<String>();
        // minPrice starts at Float.MAX_VALUE as a sentinel for no price found, and maxPrice starts
        // at 0.
        float maxPrice = 0;
        float minPrice = Float.MAX_VALUE;

        // Ends up holding the currency of the last vintage that has a merchantPrices entry, so the
        // whole range is formatted in that currency.
        Currency currency = null;

        for (Vintage vintage : vintagesByWine.get(groupPosition)) {
            Float price = null;
            // This cast requires the context to be a WineryDetailsActivity.
            WineryDetailsActivity wineryDetailsActivity = (WineryDetailsActivity) context;
            if (wineryDetailsActivity.merchantPrices != null) {
                if (wineryDetailsActivity.merchantPrices.containsKey(vintage.getId())) {
                    PriceAvailabilityBackend availability = wineryDetailsActivity.merchantPrices.get(vintage.getId()).availability;
                    if (wineryDetailsActivity.merchantPrices.get(vintage.getId()).market != null) {
                        currency = wineryDetailsActivity.merchantPrices.get(vintage.getId()).market.currency;
                    } else {
                        currency = null;
                    }
                    if (availability != null && availability.price != null) {

                        if (MainApplication.isInShopMarkets()) {
                            if (PriceAvailabilityHelper.marketPriceTypes.contains(availability.price.type)) {
                                price = availability.price.amount;
                            }
                        } else {
                            if (PriceAvailabilityType.ppc.equals(availability.price.type)) {
                                price = availability.price.amount;
                            }
                        }
                    }
                }
            }

            // Prices 12.5 and 30 give a range of 12.5 to 30. A price of 0 lowers minPrice to 0
            // without touching maxPrice, which later suppresses the price line.
            if (price != null && price > maxPrice) {
                maxPrice = price;
            }

            if (price != null && price < minPrice) {
                minPrice = price;
            }

            // Years keep the vintages' order, and null or empty years are skipped. The range step
            // below only detects runs that descend one year at a time.
            if (!android.text.TextUtils.isEmpty(vintage.getYear())) {
                wineYears.add(vintage.getYear());
            }
        }

        // When no price was found, the sentinel is reset so the price line below is skipped.
        if (minPrice == Float.MAX_VALUE) {
            minPrice = 0;
        }

        // Null out years inside runs of consecutive vintages so they can be shown as ranges
        TextView vintageDetailText = holder.vintageDetail;
        final int size = wineYears.size();
        // Each entry i compares later entries j against i's year minus (j - i). A match nulls
        // entry j only when entry j+1 is exactly one year lower, so only interior years of a run
        // are removed. For 2015, 2014, 2013, 2012, 2010 this gives 2015, null, null, 2012, 2010,
        // while a pair like 2015, 2014 stays as it is.
        for (int i = 0; i < size; i++) {
            int yearInt = 0;
            try {
                // Entries already nulled, or non-numeric ones such as N.V., throw
                // NumberFormatException here and are skipped.
                yearInt = Integer.parseInt(wineYears.get(i));
            } catch (NumberFormatException e) {
                continue;
            }
            int decreaseBase = 1;
            // The expected difference grows by one per step, so matches follow a run descending
            // one year at a time from entry i.
            for (int j = i + 1; j < size; j++) {
                int nextYear = 0;
                try {
                    nextYear = Integer.parseInt(wineYears.get(j));
                } catch (NumberFormatException e) {
                    // A non-numeric or nulled entry ends the scan for this i.
                    break;
                }

                if (yearInt - nextYear == decreaseBase) {
                    if ((j + 1) < size) {
                        int yearIntNext = 0;
                        try {
                            yearIntNext = Integer.parseInt(wineYears.get(j + 1));
                            if (nextYear - yearIntNext == 1) {
                                try {
                                    wineYears.set(j, null);
                                } catch (NumberFormatException e) {
                                    break;
                                }
                            }
                        } catch (NumberFormatException e) {
                            // following entry is not a year; keep scanning
                        }
                    }

                }
                decreaseBase = decreaseBase + 1;
            }
        }

        // Adjacent nulls shrink to one, which becomes a - marker; the example list turns into
        // 2015, -, 2012, 2010.
        int totalCount = wineYears.size();
        for (int i = 0; i < totalCount; i++) {
            if (wineYears.get(i) == null) {
                if (i + 1 < totalCount && wineYears.get(i + 1) == null) {
                    wineYears.remove(i);
                    // Stepping back re-checks the same index, because the next entry has shifted
                    // into it after the removal.
                    i = i - 1;
                    totalCount = totalCount - 1;
                } else {
                    wineYears.set(i, "-");
                }

            }
        }

        String vintageDetails = android.text.TextUtils.join(", ", wineYears);
        if (vintageDetails != null) {
            // Joining gives 2015, -, 2012, 2010, and this replacement turns it into 2015 - 2012,
            // 2010.
            vintageDetails = vintageDetails.replace(", -,", " -");
            // Uppercase N.V. is matched anywhere in the joined text, but lowercase n.v. is
            // replaced only when one list entry equals it exactly.
            if (vintageDetails.contains("N.V.")) {
                vintageDetails = vintageDetails.replace("N.V.", context.getString(R.string.n_v));
            } else if (wineYears.contains("n.v.")) {
                vintageDetails = vintageDetails.replace("n.v.", context.getString(R.string.n_v));
            }
        }

        vintageDetailText.setText(vintageDetails);

        String priceDetails = null;
        // The price line needs both bounds nonzero and a known currency. Equal bounds give a
        // single price; otherwise it reads low - high.
        if (minPrice != 0 && maxPrice != 0 && currency != null) {
            if (minPrice != maxPrice) {
                priceDetails = TextUtils.avgPriceFormatter(minPrice, currency, MainApplication.defaultLocale2) + " - "
                        + TextUtils.avgPriceFormatter(maxPrice, currency, MainApplication.defaultLocale2);
            } else {
                priceDetails = TextUtils.avgPriceFormatter(minPrice, currency, MainApplication.defaultLocale2);
            }
        }

        if (priceDetails != null) {
            holder.priceDetail.setVisibility(View.VISIBLE);
            holder.priceDetail.setText(priceDetails);
            // The icon is set together with the text and removed when the line is hidden, so
            // recycled rows don't keep it.
            holder.priceDetail.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(com.soltator.views.R.drawable.icon_tiny_price),null,null,null);
        } else {
            holder.priceDetail.setVisibility(View.GONE);
            holder.priceDetail.setText("");
            holder.priceDetail.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

        // Needs at least one rating and a non-null average; otherwise a dash is shown.
        if (wine.getLocal_statistics() != null &&
                wine.getLocal_statistics().getRatings_count() != null &&
                wine.getLocal_statistics().getRatings_count() > 0 &&
                wine.getLocal_statistics().getRatings_average() != null) {
            String avgRating = this.priceFormat.format(wine.getLocal_statistics().getRatings_average());
            holder.ratingText.setText(avgRating);
        } else {
            holder.ratingText.setText(R.string.dash);
        }

        // A null local uri keeps the default bottle. Otherwise Picasso fits the image to the view,
        // shows the default bottle while loading, and rounds the corners.
        Uri uri = VintageHelper.getLocalImageUri(wine.getWineImage());
        if (uri != null) {
            RequestCreator request = Picasso.get().load(uri);
            request.fit();
            request.placeholder(R.drawable.default_bottle);
            request.transform(PicassoHelper.transformationCornerRadiusFive);
            request.into(holder.wineImage, null);
        } else {
            holder.wineImage.setImageResource(R.drawable.default_bottle);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every vintage row can be selected.
        return true;
    }

    /**
     * Caches a child row's views; getChildView stores it as the row's tag.
     */
    public static class VintageViewHolder {
        public TextView vintageName;
        public TextView priceText;
        public TextView ratingText;
        public View divider1;
        public View divider2;
        public View shopArrow;
        public View divider;
    }

    /**
     * Caches a group row's views; no field here holds divider2.
     */
    public static class WineViewHolder {
        public ImageView wineImage;
        public TextView wineName;
        public TextView vintageDetail;
        public TextView priceDetail;
        public TextView cellarCount;
        public ImageView wishListIcon;
        public TextView ratingText;
        public View divider1;
        public View divider3;
    }

    /**
     * Leaves context and inflater unset. The empty lists give zero groups, so no row views are
     * requested while the lists stay empty.
     */
    public WineryWinesAdapter() {
        wines = new ArrayList<Wine>();
        vintagesByWine = new ArrayList<List<Vintage>>();
        initFormat();
    }

}
