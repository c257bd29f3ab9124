/*
 * Handles the response of a price-availability request on the vintage details screen. If the
 * screen still shows the vintage that was requested, it builds a flat analytics payload and logs
 * WINE_RETAILERS_RESPONSE. The payload covers year, currency, median and price data, merchant
 * counts by status and by country, names, ids, response time and discount flags. After that,
 * whatever the vintage, it updates the average price, passes availability to priceBinder and
 * applies checkout prices. It then copies the activity's selection and merchant groups into the
 * adapter. Finally it may start follow-up work: a temperature-controlled departure request, a scan
 * challenge thread, and either a mixed-case banner or a mixed-case request.
 */
package app.listeners;

import android.util.Pair;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.checkout2.DiscountChecker;
import app.api.ApiClient;
import app.checkout2.MerchantPartition;
import app.vintage.details.BuyItemAdapter;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;

public final class PriceAvailabilityCallback implements PriceAvailabilityHelper.PriceAvailabilityMarker {

    public final VintageDetailsActivity activity;

    /**
     * The time in milliseconds when the request started; subtracting it from the current time
     * gives the "API - Response time" value.
     */
    public final long startTime;

    /**
     * The id of the vintage the request was made for; analytics are logged only while the activity
     * still shows this vintage.
     */
    public final long vintageId;

    public PriceAvailabilityCallback(VintageDetailsActivity activity, long startTime, long vintageId) {
        this.activity = activity;
        this.startTime = startTime;
        this.vintageId = vintageId;
    }

    @Override
    public final void onAvailabilityLoaded(MerchantCheckoutPricesAndAvailability merchantsWithPrices) {
        VintageDetailsActivity activity = this.activity;
        // The elapsed time is taken first, so it covers the whole wait up to this callback.
        long responseTime = System.currentTimeMillis() - startTime;
        Vintage currentVintage = activity.vintage;
        // A late response for a vintage the user has already left skips analytics; the UI steps
        // below still run with this response.
        if (currentVintage != null && currentVintage.getId() == vintageId) {
            Vintage vintage = activity.vintage;
            if (merchantsWithPrices != null) {
                List<MerchantWithCheckoutPrices> merchantList = merchantsWithPrices.merchants_with_prices;
                if (merchantList != null && !merchantList.isEmpty()) {
                    String year;
                    if (vintage != null) {
                        year = vintage.getYear();
                        // Year labels U.V. and N.V. are sent as the numeric codes 9999 and 8888,
                        // the same codes VintageYearPickListener turns back into labels.
                        if ("U.V.".equals(year)) {
                            year = "9999";
                        } else if ("N.V.".equals(year)) {
                            year = "8888";
                        }
                    } else {
                        year = "";
                    }
                    // The currency code comes from the price availability if present, otherwise
                    // from the local verified price, otherwise it is an empty string.
                    String currency = vintage != null && vintage.getPriceAvailability() != null
                            && vintage.getPriceAvailability().getCurrency() != null
                            ? vintage.getPriceAvailability().getCurrency().getCurrencyCode()
                            : vintage != null && vintage.getLocal_verified_price() != null
                            && vintage.getLocal_verified_price().getCurrency() != null
                            ? vintage.getLocal_verified_price().getCurrency().getCurrencyCode() : "";
                    // The user's country defaults to "us" when unset; it is compared with each
                    // merchant's country for the country counts.
                    String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
                    ArrayList merchantNames = new ArrayList<>();
                    ArrayList merchantIds = new ArrayList<>();
                    // There is one counter for each merchant status from 0 to 3. A merchant with
                    // any other status is counted in none of them, but it still appears in the
                    // names, ids and country counts.
                    int type0Count = 0;
                    int type1Count = 0;
                    int type2Count = 0;
                    int type3Count = 0;
                    int differentCountryCount = 0;
                    int sameCountryCount = 0;
                    boolean discountVc = false;
                    boolean discountPpc = false;
                    List<MerchantWithCheckoutPrices> merchantsToCount = merchantsWithPrices.merchants_with_prices;
                    if (merchantsToCount != null) {
                        for (MerchantWithCheckoutPrices merchantWithPrices : merchantsToCount) {
                            if (merchantWithPrices.merchant.getStatus() == 0) {
                                type0Count++;
                            }
                            if (merchantWithPrices.merchant.getStatus() == 1) {
                                type1Count++;
                            }
                            if (merchantWithPrices.merchant.getStatus() == 2) {
                                type2Count++;
                            }
                            if (merchantWithPrices.merchant.getStatus() == 3) {
                                type3Count++;
                            }
                            merchantNames.add(merchantWithPrices.merchant.getName());
                            merchantIds.add(Long.valueOf(merchantWithPrices.merchant.getId()));
                            // A merchant with a null country counts as a different country,
                            // because equals(null) is false.
                            if (country.equals(merchantWithPrices.merchant.getCountry())) {
                                sameCountryCount++;
                            } else {
                                differentCountryCount++;
                            }
                            // Status 3 merchants in the user's country count as VC, all others as PPC
                            if (!discountVc) {
                                Merchant merchant = merchantWithPrices.merchant;
                                if (merchant != null && merchant.getCountry() != null) {
                                    String userCountry = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
                                    if (merchantWithPrices.merchant.getStatus() == 3
                                            && userCountry.equals(merchantWithPrices.merchant.getCountry())) {
                                        discountVc = DiscountChecker.hasSignificantDiscount(merchantWithPrices.prices);
                                    } else {
                                        discountVc = false;
                                    }
                                } else {
                                    discountVc = false;
                                }
                            }
                            if (!discountPpc) {
                                Merchant merchant = merchantWithPrices.merchant;
                                if (merchant != null && merchant.getCountry() != null) {
                                    String userCountry = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
                                    // The PPC test is the complement of the VC test: any status
                                    // other than 3, or status 3 outside the user's country. A
                                    // merchant with a null country counts toward neither flag.
                                    if (merchantWithPrices.merchant.getStatus() != 3
                                            || !userCountry.equals(merchantWithPrices.merchant.getCountry())) {
                                        discountPpc = DiscountChecker.hasSignificantDiscount(merchantWithPrices.prices);
                                    } else {
                                        discountPpc = false;
                                    }
                                } else {
                                    discountPpc = false;
                                }
                            }
                        }
                    }
                    // The payload is a flat list of alternating key and value, so every key added
                    // must be followed by exactly one value. For example, "Currency" is followed
                    // by "USD".
                    ArrayList eventProperties = new ArrayList<>();
                    eventProperties.add("Vintage id");
                    eventProperties.add(Long.valueOf(vintage.getId()));
                    eventProperties.add("Vintage year");
                    eventProperties.add(year);
                    eventProperties.add("Currency");
                    eventProperties.add(currency);
                    // The median and price keys appear only when an availability block is present;
                    // a missing median or price still adds its key, with an empty string as the
                    // value.
                    if (merchantsWithPrices.availability != null) {
                        eventProperties.add("Median type");
                        PriceAvailabilityResponse.Median median = merchantsWithPrices.availability.median;
                        eventProperties.add(median != null ? median.type : "");
                        eventProperties.add("Median amount");
                        PriceAvailabilityResponse.Median medianForAmount = merchantsWithPrices.availability.median;
                        eventProperties.add(medianForAmount != null ? Float.valueOf(medianForAmount.amount) : "");
                        eventProperties.add("Price id");
                        PriceAvailabilityResponse.Price price = merchantsWithPrices.availability.price;
                        eventProperties.add(price != null ? Long.valueOf(price.id) : "");
                        eventProperties.add("Price amount");
                        PriceAvailabilityResponse.Price priceForAmount = merchantsWithPrices.availability.price;
                        eventProperties.add(priceForAmount != null ? Float.valueOf(priceForAmount.amount) : "");
                        eventProperties.add("Price type amount");
                        PriceAvailabilityResponse.Price priceForType = merchantsWithPrices.availability.price;
                        eventProperties.add(priceForType != null ? priceForType.type : "");
                    }
                    eventProperties.add("Merchants count");
                    List<MerchantWithCheckoutPrices> allMerchants = merchantsWithPrices.merchants_with_prices;
                    // The list was checked above to be non-null and non-empty, so the value here
                    // is its size.
                    eventProperties.add(allMerchants != null ? Integer.valueOf(allMerchants.size()) : "");
                    eventProperties.add("Merchants type 0 count");
                    eventProperties.add(Integer.valueOf(type0Count));
                    eventProperties.add("Merchants type 1 count");
                    eventProperties.add(Integer.valueOf(type1Count));
                    eventProperties.add("Merchants type 2 count");
                    eventProperties.add(Integer.valueOf(type2Count));
                    eventProperties.add("Merchants type 3 count");
                    eventProperties.add(Integer.valueOf(type3Count));
                    eventProperties.add("Merchants same country count");
                    eventProperties.add(Integer.valueOf(sameCountryCount));
                    eventProperties.add("Merchants different country count");
                    eventProperties.add(Integer.valueOf(differentCountryCount));
                    eventProperties.add("Merchants names");
                    eventProperties.add(merchantNames);
                    eventProperties.add("Merchants ids");
                    eventProperties.add(merchantIds);
                    eventProperties.add("API - Response time");
                    eventProperties.add(Long.valueOf(responseTime));
                    // The discount keys are added only when their flag is true; when it is false
                    // the key is left out rather than set to false.
                    if (discountVc) {
                        eventProperties.add("Discount price VC");
                        eventProperties.add(Boolean.TRUE);
                    }
                    if (discountPpc) {
                        eventProperties.add("Discount price PPC");
                        eventProperties.add(Boolean.TRUE);
                    }
                    Analytics.Event event = Analytics.Event.WINE_RETAILERS_RESPONSE;
                    // Every value added is a Long, Integer, Float, Boolean, String or ArrayList,
                    // so every entry fits the Serializable[] array.
                    Serializable[] properties = (Serializable[]) eventProperties.toArray(new Serializable[eventProperties.size()]);
                    CoreApplication.instance.logEventWithPayload(event, properties);
                }
            }
        }
        List<MerchantWithCheckoutPrices> merchantList;
        // The average price comes from the first price of the first merchant. A null or empty
        // merchant list clears it with null, and a first merchant without prices leaves it
        // unchanged. When there is no response at all, neither call is made.
        if (merchantsWithPrices != null && (merchantList = merchantsWithPrices.merchants_with_prices) != null
                && !merchantList.isEmpty()) {
            List<CheckoutPriceBackend> firstPrices = merchantList.get(0).prices;
            CheckoutPriceBackend backend = firstPrices != null && !firstPrices.isEmpty() ? firstPrices.get(0) : null;
            if (backend != null) {
                activity.updateAvgPrice(backend);
            }
        } else if (merchantsWithPrices != null) {
            activity.updateAvgPrice(null);
        }
        if (merchantsWithPrices != null) {
            // Availability goes to priceBinder together with the deep-link price id, pid and sku
            // held on the activity.
            activity.priceBinder.applyAvailability(merchantsWithPrices, activity.deepLinkPriceId,
                    activity.deepLinkPid, activity.deepLinkSku);
        }
        // This runs even when the response is null, and initialized becomes true after the first
        // response whatever its contents.
        activity.applyCheckoutPrices(merchantsWithPrices);
        activity.initialized = true;
        // These fields are read only after applyAvailability and applyCheckoutPrices have run, so
        // the adapter receives whatever selection and groups those calls left on the activity.
        BuyItemAdapter adapter = activity.priceBinder;
        Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantWithPrices = activity.selectedMerchantPrices;
        Pair<MerchantBackend, CheckoutPriceBackend> merchantWithPrice = activity.selectedMerchant;
        MerchantPartition partition = activity.priceGroups;
        // priceGroups is dereferenced without a check, so it must be non-null here.
        ArrayList<MerchantWithCheckoutPrices> primaryMerchants = partition.primaryMerchants;
        ArrayList<MerchantWithCheckoutPrices> secondaryMerchants = partition.secondaryMerchants;
        adapter.merchantWithPrices = merchantWithPrices;
        adapter.webPrice = merchantWithPrice;
        adapter.primaryMerchants = primaryMerchants;
        adapter.secondaryMerchants = secondaryMerchants;
        adapter.priceLoadShown = true;
        activity.refreshBinder(adapter);
        Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> departurePair = activity.selectedMerchantPrices;
        // The departure request is made only when a merchant is selected, the loaded price type is
        // xdo and the selected checkout price has that same price id. Its result goes to
        // TemperatureDepartureCallback.
        if (departurePair != null && departurePair.first != null) {
            MerchantCheckoutPricesAndAvailability loadedAvailability = activity.checkoutAvailability;
            if (loadedAvailability != null) {
                PriceAvailabilityBackend backendAvailability = loadedAvailability.availability;
                if (backendAvailability != null) {
                    PriceAvailabilityResponse.Price price = backendAvailability.price;
                    if (price != null && PriceAvailabilityType.xdo.equals(price.type)) {
                        CheckoutPrice selectedPrice = activity.selectedCheckoutPrice;
                        if (selectedPrice != null && selectedPrice.id == activity.checkoutAvailability.availability.price.id) {
                            // Here the country defaults to an empty string, unlike the "us"
                            // default used for the analytics; the state code comes from
                            // pref_key_state through Address.getStateCode.
                            String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
                            String stateCode = Address.getStateCode(CoreApplication.instance.getWineListPreferences()
                                    .getString("pref_key_state", null), activity);
                            ApiClient.getInstance().getApi().getTemperatureControlDeparture(activity.selectedMerchantPrices.first.getId(),
                                    country, stateCode).enqueue(new TemperatureDepartureCallback(activity));
                        }
                    }
                }
            }
        }
        activity.loadSummaryTabs();
        activity.binderAdapter.notifyDataSetChanged();
        // scanChallengeStarted is set before the thread starts, so the scan challenge begins only
        // once per activity even when availability loads again.
        if (!activity.scanChallengeStarted && TrackingSource.SCAN.equals(activity.fromScreen)) {
            activity.scanChallengeStarted = true;
            Challenge.Action action = Challenge.Action.SCAN;
            // VintageChallengeRunnable runs on a new thread with the SCAN action and 1000 as its
            // third argument.
            new Thread(new VintageChallengeRunnable(activity, action, 1000)).start();
        }
        // If a mixed case is already held, the banner is logged and shown through the adapter, and
        // no mixed-case request is made.
        if (activity.mixedCase != null) {
            Analytics.Event event = Analytics.Event.App_Banner_Show;
            Serializable[] properties = {"Banner", "mixed_case_wine_page"};
            CoreApplication.instance.logEventWithPayload(event, properties);
            BuyItemAdapter bannerAdapter = activity.priceBinder;
            bannerAdapter.mixedCase = activity.mixedCase;
            activity.refreshBinder(bannerAdapter);
        } else {
            // This uses the activity's vintage id, replaced by the availability's own vintage id
            // when the response has one; activity.vintage must be non-null here.
            long id = activity.vintage.getId();
            if (merchantsWithPrices != null) {
                PriceAvailabilityBackend backendAvailability = merchantsWithPrices.availability;
                if (backendAvailability != null) {
                    PriceAvailabilityBackend.MyVintage availabilityVintage = backendAvailability.vintage;
                    if (availabilityVintage != null) {
                        id = availabilityVintage.id;
                    }
                }
            }
            Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> casePair = activity.selectedMerchantPrices;
            // Mixed cases are requested only when the selected merchant has at least one price and
            // the local wine has a style id; MixedCasesCallback handles the result.
            if (casePair != null && casePair.first != null) {
                ArrayList<CheckoutPriceBackend> casePrices = casePair.second;
                if (casePrices != null && !casePrices.isEmpty()) {
                    Vintage detailsVintage = activity.vintage;
                    if (detailsVintage != null && detailsVintage.getLocal_wine() != null
                            && activity.vintage.getLocal_wine().getStyle_id() != null) {
                        ApiClient.getInstance().getApi().getUserMixedCases(CoreApplication.getCurrentUserId(),
                                activity.vintage.getLocal_wine().getStyle_id(), id, null,
                                null, null, null, null, null, null, null, null, null, null, null,
                                ApiClient.getStateCode())
                                .enqueue(new MixedCasesCallback(activity));
                    }
                }
            }
        }
    }
}
