/*
 * Adds average rating, ratings count and price to the basic row. Everything BasicResultsAdapter
 * binds is bound first. After that come the rating, shown to one decimal place, and a choice
 * between a buy button with a market price and an average-price display. The choice depends on
 * whether the wine carries a price or only price availability.
 */
package app.explorer;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import android.view.ViewGroup;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.TextUtils;

import app.util.AppUtils;
import app.vintage.PriceAvailabilityHelper;
import app.wine.data.WineSummary;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;

import soltator.web.app.R;

public class FullResultsAdapter extends BasicResultsAdapter {
    /**
     * Formats the average rating to exactly one fraction digit, rounding HALF_DOWN in
     * defaultLocale2. For example, 4.25 gives "4.2" and 3.0 gives "3.0" (with a comma in
     * comma-decimal locales).
     */
    public NumberFormat priceFormat;

    public FullResultsAdapter(ResultsAdapter resultsAdapter, AppCompatActivity activity, List<WineSummary> wines, String query, boolean highlightMatches) {
        super(resultsAdapter, activity, wines, query, highlightMatches);
        this.priceFormat = DecimalFormat.getInstance(MainApplication.defaultLocale2);
        this.priceFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        this.priceFormat.setMinimumFractionDigits(1);
        this.priceFormat.setMaximumFractionDigits(1);
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SearchResultViewHolder(AppUtils.inflateLayout(parent, R.layout.search_full_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder searchResultViewHolder, int position) {
        // The superclass bind sets the type, image, location and click handler before the rating
        // and price below.
        super.onBindViewHolder(searchResultViewHolder, position);
        WineSummary wine = getWine(position);
        if (wine == null) {
            logMissingItem(position, FullResultsAdapter.class.getSimpleName());
            return;
        }
        // A null or non-positive rating hides the three rating views with INVISIBLE, so they keep
        // their space and rows stay aligned.
        if (wine.getAverageRating() == null || wine.getAverageRating().floatValue() <= 0.0f) {
            searchResultViewHolder.avgRatingsText.setVisibility(View.INVISIBLE);
            searchResultViewHolder.ratingBar.setVisibility(View.INVISIBLE);
            searchResultViewHolder.totalRatingText.setVisibility(View.INVISIBLE);
        } else {
            String rating = this.priceFormat.format((double) wine.getAverageRating().floatValue());
            searchResultViewHolder.avgRatingsText.setVisibility(View.VISIBLE);
            searchResultViewHolder.ratingBar.setVisibility(View.VISIBLE);
            searchResultViewHolder.totalRatingText.setVisibility(View.VISIBLE);
            searchResultViewHolder.avgRatingsText.setText(rating);
            searchResultViewHolder.ratingBar.setRating(wine.getAverageRating().floatValue());
            // The cellar count selects the plural form and also fills in the number.
            searchResultViewHolder.totalRatingText.setText(this.activity.getResources().getQuantityString(R.plurals.ratings_plural, wine.getCellarCount().intValue(), new Object[]{wine.getCellarCount()}));
        }
        // The defaults are a visible buy button and a hidden average price. The branches below
        // then hide or reveal each one.
        searchResultViewHolder.buyButton.setVisibility(View.VISIBLE);
        searchResultViewHolder.averagePriceContainer.setVisibility(View.GONE);
        searchResultViewHolder.buyButton.setOnClickListener(new QuantityPickerClickListener(this, wine));
        PriceAvailabilityResponse.Price price;
        if (wine.getPrice() != null) {
            // A wine price of a market type with a positive amount goes on the buy button. Any
            // other positive price hides the button and shows as the average price. A non-positive
            // non-market price shows nothing.
            if (PriceAvailabilityHelper.marketPriceTypes.contains(wine.getPrice().type) && wine.getPrice().amount > 0.0f) {
                searchResultViewHolder.buyButton.setPrice(wine.getPrice().amount, wine.getPrice().currency);
            } else {
                searchResultViewHolder.buyButton.setVisibility(View.GONE);
                if (wine.getPrice().amount > 0.0f) {
                    price = wine.getPrice();
                    bindPrice(price.amount, price.currency, searchResultViewHolder);
                    searchResultViewHolder.averagePriceContainer.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } else if (wine.getPriceAvailability() != null && PriceAvailabilityHelper.getMarketPriceAmount(wine.getPriceAvailability()) > 0.0f) {
            PriceAvailability availability = wine.getPriceAvailability();
            if (availability != null) {
                searchResultViewHolder.buyButton.setPrice(PriceAvailabilityHelper.getMarketPriceAmount(availability), availability.getCurrency());
            }
        } else {
            searchResultViewHolder.buyButton.setVisibility(View.GONE);
            if (wine.getPriceAvailability() != null && wine.getPriceAvailability().getMedian() != null && wine.getPriceAvailability().getMedian().getAmount() > 0.0f) {
                PriceAvailability availability = wine.getPriceAvailability();
                bindPrice(availability.getMedian().getAmount(), availability.getCurrency(), searchResultViewHolder);
                searchResultViewHolder.averagePriceContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When the formatted string is empty or starts with a non-digit, the symbol goes in
     * currencyLeft; otherwise it goes in currencyRight. The code and symbol are then stripped from
     * the text. For example, "$12" gives a left "$" and "12", while "12 €" gives a right "€" and
     * "12 ".
     */
    public final void bindPrice(float amount, Currency currency, SearchResultViewHolder searchResultViewHolder) {
        String avgPriceString = TextUtils.avgPriceFormatter(amount, currency, MainApplication.defaultLocale2);
        if (currency == null) {
            searchResultViewHolder.priceText.setText(avgPriceString);
            return;
        }
        if (avgPriceString.length() <= 0 || !Character.isDigit(avgPriceString.charAt(0))) {
            searchResultViewHolder.currencyLeft.setText(currency.getSymbol(MainApplication.defaultLocale2));
        } else {
            searchResultViewHolder.currencyRight.setText(currency.getSymbol(MainApplication.defaultLocale2));
        }
        searchResultViewHolder.priceText.setText(avgPriceString.replace(currency.getCurrencyCode(), "").replace(currency.getSymbol(MainApplication.defaultLocale2), ""));
    }
}
