/*
 * Names the screens and entry points reported as tracking sources, each constant carrying its own
 * label string. labelOf gives the label to report, folding some constants into shared or renamed
 * labels and otherwise returning the constant's own label. isMarket classifies a source by its
 * constant name.
 */
package app.vintage;

public enum TrackingSource {
    SERVER_CALL("Server-Call"),
    MYLOG("My-Log"),
    SCAN("Scan"),
    SCAN_WLS("Scan-WLS"),
    SCAN_CM("Scan-CM"),
    SCAN_RETAKE("Scan-Retake"),
    GLOBAL_SEARCH("Text Search"),
    MY_WINES_SEARCH("My-Wines-Search"),
    NEWSFEED("Newsfeed"),
    DEEP_LINK("Deep-Link"),
    PUSH_NOTIFICATION("Push-Notification"),
    USER_NOTIFICATION("User-Notification"),
    RATING_REMINDER("Rating-Reminder"),
    ACTIVITY_DETAILS("Activity Details"),
    PROFILE_LATEST("Profile-Latest"),
    PROFILE_WISHLIST("Profile-Wishlist"),
    PROFILE_TOPRATED("Profile-Top rated"),
    PROFILE_STYLELIST("Profile-Style list"),
    MYPROFILE_LATEST("MyProfile-Latest"),
    MYPROFILE_WISHLIST("MyProfile-Wishlist"),
    MYPROFILE_TOPRATED("MyProfile-Top rated"),
    MYPROFILE_STYLELIST("My Profile-Style list"),
    MY_WINES("My-Wines"),
    MY_WINES_RATED("My-Wines-Rated"),
    MY_WINES_WISHLIST("My-Wines-Wishlist"),
    MY_WINE_STYLE("My-Wine-Style"),
    MY_LOG_RELATED("My-Log-Related"),
    MY_WINES_CELLAR("My-Wines-Cellar"),
    REGIONAL_STYLE("Regional-Style"),
    WINERY("Winery"),
    VINTAGE_COMPARISON("Vintage-Comparison"),
    SIMILAR_WINES_WINE_PAGE("Wine Page - Similar wines"),
    SIMILAR_WINES_ENGAGEMENT_CARD("Similar-Wines-Engagement-Card"),
    WINE_EXPLORER("Wine-Explorer"),
    TOPLIST_COMPUTATIONAL("Toplist-Computational"),
    TOPLIST_EDITORAIL("Toplist-Editorial"),
    TOPLIST_VC("Toplist-VC"),
    NON_MATCHED_SEARCH("Non-Matched-Search"),
    NON_MATCHED_LIGHT("Non-Matched-Light"),
    CHANGE_WINE("Change-Wine"),
    CHANGE_WINE_SERACH("Change-Wine-Search"),
    CHANGE_WINE_LIGHT("Change-Wine-Light"),
    YOUR_FRIENDS_WINES("Your-Friends-Wines"),
    BEST_OF_WINERY("Best-Of-Winery"),
    MERCHANT_STOREFRONT("Merchant Storefront"),
    SEARCH_MERCHANTS("Search-Merchants"),
    CART_UPSELLING("Cart-Upselling"),
    CART_OVERVIEW("Cart-Overview"),
    SINGLE_CART("Single Cart"),
    ORDER_HISTORY("Order History"),
    PROFILE_RECENT_SCANS("Profile-Recent-Scans"),
    ALL_USER_WINE_STYLE_VINTAGES("All-User-Wine-Style-Vintages"),
    SHOW_ALL_BUYING_OPTIONS("All Buying Options"),
    UNUSABLE_WINE_TOP_VIEW_HOLDER("Unusable-Wine-Top-View-Holder"),
    BASE_LABEL_ACTIVITY("Base-Label-Activity"),
    EDITORIAL_ARTICLE("Editorial-Article"),
    WINE_ADVENTURE("Wine-Adventure"),
    /**
     * ADVENTURE_CHAPTER, FLURP, MERCH_MIXED_CASE and MERCH_WINE_BAND use lowercase labels, which
     * labelOf reports as written.
     */
    ADVENTURE_CHAPTER("adventure_chapter"),

    FLURP("flurp"),
    ENGAGEMENT_CARD_19("Engagement-Card-19"),

    PROFILE("Profile"),

    /**
     * isMarket tests constant names, so MARKET and every MARKET_ constant count as market sources,
     * while MERCH_MIXED_CASE, MIXED_CASE and PROFILE do not; renaming a constant changes that.
     */
    MARKET("Market"),

    MERCH_MIXED_CASE("merch-mixed-case"),

    MIXED_CASE("Mixed-case"),

    // market - start
    MARKET_DEALS("Market-Deals"),
    MARKET_DEAL_OF_THE_WEEK("Market-Deal-Of-The-Week"),
    MARKET_EDITORIAL("Market-Editorial"),
    MARKET_WORTH_TASTING_AGAIN("Market-Worth-Tasting-Again"),
    MARKET_BEST_OF_THE_STYLE_YOU_LIKE("Market-Best-Of-The-Style-You-Like"),
    MARKET_COMPUTATIONAL_TOP_LIST("Market-Computational-Top-List"),
    MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT("Market-Found-By-Acme-Price-Agent"),
    MARKET_FROM_YOUR_WISHLIST("Market-From-Your-Wishlist"),
    MARKET_BESTSELLERS("Market-Bestsellers"),
    MARKET_TASTE_PREFERENCE("Market-Taste-Preference"),
    MARKET_TOP_BAND("Market-Top-Band"),
    MARKET_TAKEOVER_EXPLORE("Market-Takeover-Explore"),
    MARKET_EXPLORE_SOMETHING_NEW("Market-Explore-Something-New"),
    MARKET_FRIENDS_FAVOURITES("Market-Friends-Favourites"),
    MARKET_GUIDE("Market-Guide"),
    MARKET_RECOMMENDED_FOR_YOU_ML("Market-Recommended-For-You-ML"),
    MARKET_SIMILAR_WINES_TO_LAST_SCANNED("Market-Similar-Wines-To-Last-Scanned"),
    MARKET_SIMILAR_WINES_FOR_LAST_RATED_WINE("Market-Similar-Wines-For-Last-Rated-Wine"),
    MARKET_CELLAR_BAND("Market-Cellar-Band"),
    MARKET_TODAY_SUPER_CARD("Market-Today-Super-Card"),
    // market - end

    EXPLORE_RESULTS_ACTIVITY("Explore-Results-Activity"),

    TAKEOVER("Takeover"),
    UNIVERSAL_LINK("Universal-Link"),

    WINE_PAGE_RECOMMENDED_VINTAGES("Wine Page - Recommended vintages"),

    NOTIFICATION_CENTER("Notification-Center"),

    PICK_THE_YEAR("Pick-The-Year"),
    MERCH_WINE_BAND("merch_wine_band"),

    SETTINGS("Settings");

    /**
     * Reported by labelOf for every constant without its own case there.
     */
    public final String label;

    /**
     * Constructs a TrackingSource given its label.
     * @param label The label for this tracking source.
     */
    TrackingSource(String label) {
        this.label = label;
    }

    /**
     * The label reported for a tracking source.
     * @param trackingSource The source to find label for.
     * @return The label, or "Unknown" when no source is given
     */
    public static String labelOf(TrackingSource trackingSource) {
        if (trackingSource == null)
        {
            return "Unknown";
        }

        // Several constants share one reported label: all three TOPLIST constants report Top
        // Lists, and SINGLE_CART reports Cart - Upselling like CART_UPSELLING. NEWSFEED reports
        // News feed although its own label is Newsfeed, and PROFILE reports Profile Page - Market
        // Band.
        switch (trackingSource) {
            case NEWSFEED:
                return "News feed";

            // My wines
            case MY_WINES:
                // Returns the same text as the constant's label, as do the GLOBAL_SEARCH,
                // MERCHANT_STOREFRONT and SIMILAR_WINES_WINE_PAGE cases.
                return "My-Wines";

            // Top list
            case TOPLIST_COMPUTATIONAL:
            case TOPLIST_EDITORAIL:
            case TOPLIST_VC:
                return "Top Lists";

            // Wine explorer
            case WINE_EXPLORER:
                // WINE_EXPLORER reports WE results instead of its label Wine-Explorer.
                return "WE results";

            // Search
            case GLOBAL_SEARCH:
                return "Text Search";
            // Merchant storefront
            case MERCHANT_STOREFRONT:
                return "Merchant Storefront";

            // Shopping cart
            case SINGLE_CART:
            case CART_UPSELLING:
                return "Cart - Upselling";

            case BEST_OF_WINERY:
                // Reported instead of the Best-Of-Winery label.
                return "Wine Page - Winery wines";

            case SIMILAR_WINES_WINE_PAGE:
                return "Wine Page - Similar wines";
            case PROFILE:
                return "Profile Page - Market Band";

            default:
                // For example, SCAN_WLS reports Scan-WLS.
                return trackingSource.label;
        }
    }

    public static boolean isMarket(TrackingSource source) {
        // A null source is not market. Matching is on the constant name, not the label, and is
        // case sensitive.
        return source != null && source.name().contains("MARKET");
    }
}
