/*
 * Collects the app's analytics entry points as static members of an abstract class: named events,
 * a sign-in method, and string, int or user-profile properties. Property writes go to a shared
 * Mixpanel instance held in the static tracker field. Each of those methods builds a small
 * JSONObject or calls the People API, and does nothing while tracker is null. Event calls take a
 * different route that never reads tracker: trackEvent merges its two payload arguments and hands
 * them to CoreApplication.instance, and track flattens key/value pairs into one text line for
 * app.analytics2.EventTracker. setStringProperty and setUserProperty are static synchronized, so
 * they lock on the class object and run one at a time, also against setIntProperty, which calls
 * through setStringProperty; the other methods take no lock. Exceptions caught around the tracker
 * calls are sent to Crashlytics instead of the caller, and JSON errors are only logged.
 */
package app.analytics;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.CoreApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.io.Serializable;
import java.util.ConcurrentModificationException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends tracking events and user properties to the analytics tracker.
 */
public abstract class Analytics {

    /**
     * Within this class, used as the tag for the Log.e calls that report a JSONException while a
     * super-property payload is being built.
     */
    public final static String TAG = "b";

    /**
     * Shared Mixpanel instance used by the property methods. Nothing in this class assigns it.
     * trackSignInMethod, setStringProperty and setUserProperty each check it for null first and do
     * nothing while it is null. trackEvent and track never read it.
     */
    public static MixpanelAPI tracker;

    /**
     * Catalogue of named tracking events, each carrying a label string. Most labels follow an
     * 'Area - Kind - Detail' pattern. The annotation only silences warnings for constants that
     * nothing references; it does not change behaviour.
     */
    @SuppressWarnings("unused")
    public enum Event {
        /**
         * ordinal() and values() follow declaration order, so inserting a constant in the middle
         * of this list shifts the ordinal of every constant after it for any code that relies on
         * ordinals; appending at the end does not.
         */
        APP_LAUNCH("App - Launch"),
        START_SCREEN_SCREEN_SHOW("Start Screen - Screen - Show"),
        START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK("Start Screen - Button - Sign in with facebook"),
        START_SCREEN_BUTTON_SIGN_UP_WITH_EMAIL("Start Screen - Button - Sign up with email"),
        START_SCREEN_BUTTON_I_HAVE_AN_ACCOUNT("Start Screen - Button - I have an account"),
        START_SCREEN_BUTTON_TRY_US_OUT("Start Screen - Button - Try us out"),
        WHY_NOT_REGISTER_BUTTON_SKIP("Why Not Register - Button - Skip"),
        WHY_NOT_REGISTER_BUTTON_BACK("Why Not Register - Button - Back"),
        WHY_NOT_REGISTER_BUTTON_REGISTER_WITH_EMAIL("Why Not Register - Button - Register with email"),
        WHY_NOT_REGISTER_BUTTON_REGISTER_WITH_FACEBOOK("Why Not Register - Button - Register with Facebook"),
        SIGN_UP_WITH_EMAIL_BUTTON_NEXT("Sign Up With Email - Button - Next"),
        SIGN_UP_WITH_EMAIL_BUTTON_BACK("Sign Up With Email - Button - Back"),
        TERMS_OF_USAGE_SCREEN_SHOW("Terms Of Usage - Screen - Show"),
        /**
         * Here, and in a few other entries such as REGISTER_SCREEN_SHOW, the label wording differs
         * from the constant name. When matching tracker data to code, search by the label text.
         */
        TERMS_OF_USAGE_SCREEN_REACH_END("Terms Of Usage - Action - Scroll to bottom"),
        SIGN_IN_BUTTON_SIGN_IN("Sign In - Button - Sign in"),
        SIGN_IN_BUTTON_BACK("Sign In - Button - Back"),
        SIGN_IN_BUTTON__FORGOT_YOUR_PASSWORD("Sign In - Button - Forgot your password?"),
        SIGN_IN_RESPONSE_INVALID_EMAIL("Sign In - Response - Invalid email"),
        SIGN_IN_ALERT_LOGIN_NOT_CORRECT("Sign In - Alert - Login not correct"),
        NEW_PROFILE_SCREEN_SHOW("New Profile - Screen - Show"),
        NEW_PROFILE_BUTTON_NEXT("New Profile - Button - Next"),
        NEW_PROFILE_BUTTON_FILL_WITH_FACEBOOK("New Profile - Button - Fill with Facebook"),
        NEW_PROFILE_BUTTON_FILL_WITH_TWITTER("New Profile - Button - Fill with Twitter"),
        NEW_PROFILE_BUTTON_ADD_PHOTO("New Profile - User did add photo"),
        NEW_PROFILE_SWITCH_RECEIVE_NEWSLETTER("New Profile - Switch - Receive newsletters"),
        NEW_PROFILE_SWITCH_RECEIVE_WINE_OFFERS("New Profile - Switch - Receive wine offers"),
        ADD_FRIENDS_SCREEN_SHOW("Add Friends - Screen - Show"),
        /**
         * This label is identical to the one on HOME_ACTIVATIONS_FOLLOW_FEATURED_USERS. Anything
         * keyed by label text, including toString output, therefore cannot tell these two
         * constants apart.
         */
        ADD_FRIENDS__ACTIVATIONS_FOLLOWED_FEATURED_USERS("Home - Activations - Follow Featured Users"),
        ADD_FRIENDS_BUTTON_BACK("Add Friends - Button - Back"),
        ADD_FRIENDS_BUTTON_FACEBOOK_FRIENDS("Add Friends - Button - Facebook Friends"),
        ADD_FRIENDS_BUTTON_TWITTER_FRIENDS("Add Friends - Button - Twitter Friends"),
        ADD_FRIENDS_BUTTON_CONTACTS("Add Friends - Button - Contacts"),
        ADD_FRIENDS_BUTTON_GMAIL_CONTACTS_FRIENDS("Add Friends - Button - Gmail Contacts Friends"),
        ADD_AND_INVITE_CHANNEL_INVITED_FRIENDS("Add and Invite Channel - Activations - Invited Friends"),
        ADD_AND_INVITE_CHANNEL_FOLLOW_FRIENDS("Add and Invite Channel - Activations - Followed Friends"),
        TAB_BAR_BUTTON_HOME("Tab Bar - Button - Home"),
        TAB_BAR_BUTTON_MY_WINES("Tab Bar - Button - My Wines"),
        TAB_BAR_BUTTON_SCAN("Tab Bar - Button - Scan"),
        TAB_BAR_BUTTON_RECOMMENDATIONS("Tab Bar - Button - Recommendations"),
        CAMERA_FLOW_SCREEN_SHOW("Camera Flow - Screen - Show"),
        CAMERA_FLOW__BUTTON_HELP("Camera Flow - Button - Help"),
        CAMERA_FLOW__BUTTON_CANCEL("Camera Flow - Button - Cancel"),
        CAMERA_FLOW__BUTTON_PHOTO_ALBUM("Camera Flow - Button - Photo album"),
        CAMERA_FLOW__BUTTON_SHOOT("Camera Flow - Button - Shoot"),
        CAMERA_FLOW__BUTTON_RETAKE("Camera Flow - Button - Retake"),
        CAMERA_FLOW__BUTTON_DISCARD("Camera Flow - Button - Discard"),
        CAMERA_FLOW__BUTTON_USE("Camera Flow - Button - Use"),
        CAMERA_FLOW__BUTTON_SCAN_RESULT("Camera Flow - Response - Scan"),
        CAMERA_FLOW__BUTTON_CONTINUE("Camera Flow - Button - Continue"),
        MY_WINES_BUTTON_SEARCH("My wines - Button - Search"),
        MY_WINES_BUTTON_LISTS("Lists - Button - My Wines"),
        MY_WINES_SWITCH_SORT_ORDER("My Wines - Switch - Sort Order"),
        HOME_BUTTON_ADD_FRIENDS("Home - Button - Add Friends"),
        HOME_BUTTON_PROFILE("Home - Button - Profile"),
        HOME_BUTTON_LIKES_AND_COMMENTS("Home - Button - Likes and Comments"),
        HOME_ACTIVATIONS_LIKE("Home - Activations - Like"),
        HOME_ACTIVATIONS_COMMENTS("Home - Activations - Comment"),
        HOME_ACTIVATIONS_WISHLISTED("Home - Activations - Wishlist"),
        PROFILE_BUTTON_SETTINGS("Profile - Button - Settings"),
        PROFILE_BUTTON_BADGES("Profile - Button - Badges"),
        PROFILE_BUTTON_RANK("Profile - Button - Rank"),
        SETTINGS_SWITCH_PRIVACY("Settings - Switch - Privacy"),
        NEARBY_SCREEN_SHOW("Nearby - Show - Screen"),
        NEARBY_BUTTON_SEARCH("Nearby - Button - Search"),
        NEARBY_ACTIVATIONS_PLACE("Nearby - Activations - Place"),
        WINE_BUTTON_SHARE("Wine - Button - Share"),
        WINE_SWITCH_RATE("Wine - Switch - Rate"),
        WINE_BUTTON_ADD_PRICE("Wine - Button - Add Price"),
        WINE_BUTTON_ADD_PLACE("Wine - Button - Add Place"),
        WINE_ACTIVATION_ADDED_PRICE("Wine - Activation - Added Price"),
        WINE_ACTIVATION_ADDED_PLACE("Wine - Activation - Added Place"),
        WINE_BUTTON_ADD_TASTING_NOTE("Wine - Button - Add Tasting Note"),
        WINE_BUTTON_ADD_TO_WIHSLIST("Wine - Button - Add to Wishlist"),
        WINE_BUTTON_ADD_TO_COLLECTION("Wine - Button - Add to Collection"),
        WINE_SWITCH_RANKING_BAR("Wine - Switch - Ranking Bar"),
        WINE_BUTTON_ADD_FRIENDS("Wine - Button - Add Friends"),
        WINE_BUTTON_PLACES_SELLING_THIS_WINE("Wine - Button - Places Selling this Wine"),
        WINE_BUTTON_WINERY("Wine - Button - Winery"),
        WINE_BUTTON_GRAPES("Wine - Button - Grapes"),
        WINE_BUTTON_SERVING_TIPS("Wine - Button - Serving Tips"),
        WINE_BUTTON_VINTAGE_COMPARISION("Wine - Button - Vintage Comparison"),
        WINE_BUTTON_RATINGS("Wine - Button - Ratings"),
        WINE_BUTTON_ADD_DRINKING_WINDOW("Wine - Button - Add Drinking Window"),
        WINE_BUTTON_ADD_PERSONAL_NOTE("Wine - Button - Add Personal Note"),
        WINE_BUTTON_REPORT_INCORRECT_DATA("Wine - Button - Report incorrect data"),
        WINE_BUTTON_EDIT("Wine - Button - Edit"),
        RECOMMENDATIONS_ACTIVATIONS_WINES("Recommendations - Activations - Wines"),
        RECOMMENDATIONS_ACTIVATIONS_WISHLISTED("Recommendations - Activations - Wishlist"),
        RECOMMENDATIONS_ACTIVATIONS_DISCARDS("Recommendations - Activations - Discards"),
        PLACES_SCREEN_SHOW("Places - Screen - Show"),
        PLACES_SWITCH_WINE_TYPE("Places - Switch - Wine Type"),
        PLACES_SWITCH_SORT_ORDER("Places - Switch - Sort Order"),
        DEEP_DIVE_SCREEN_SHOW("Grape Deep Dive - Screen - Show"),
        HOME_SCREEN_NO_MORE_RECORD("Home - Screen - No more record"),
        HOME_ACTIVATIONS_FOLLOW_FEATURED_USERS("Home - Activations - Follow Featured Users"),
        WINE_SCREEN_SHOW("Wine - Screen - Show"),
        WINE_SCREEN_ACTION("Wine - Screen - Action"),
        REGISTER_SCREEN_SHOW("Register - Button - Show"),
        RATING_SWITCH_RATING_POSITIVE("Rating - Switch - Rating positive"),
        RATING_SWITCH_NEGATIVE("Rating - Switch - Rating Negative"),
        WINE_CHANGE_YEAR_ACTIVATION("Wine - Activation - Change Year"),
        WINE_ACTIVATIONS_LIKE_REVIEW("Wine - Activations - Like review"),
        WINE_BUTTON_REVIEW("Wine - Button - Review"),
        PLACES_WINE_ACTIVATION("Places - Activations - Wine"),
        CAMERA_FLOW_RESPONSE_FIRST_SUCCESSFUL_SCAN("Camera Flow - Response - First successful scan"),
        ADD_FRIENDS_SWITCH_INVITE("Add Friends - Switch - Invite"),
        ADD_FRIENDS_MAIL_BUTTON_INVITE("Add Friends - Mail Button - Invite"),
        ADD_FRIENDS_SMS_BUTTON_INVITE("Add Friends - SMS Button - Invite"),
        API_RESPONSES_ERROR("API - Responses - Errors"),
        WINESTYLE_SREEN_SHOW("Winestyle - Screen - Show"),
        WINESTYLE_BUTTON_READ_MORE("Winestyle - Button - Read more"),
        WINE_STYLE_SWITCH_INTERESTING_FACTS("Winestyle - Switch - Interesting facts"),
        WINESTYLE_ACTIVATIONS_LEVELUP("Winestyle - Activations - Levelup"),
        ABOUT_WINESTYLES_SCREEN_SHOW("About Winestyles - Screen - Show"),
        TOP_LIST_SCREEN_SHOW("TopList - Screen - Show"),
        WLS_CAMERA_FLOW_BUTTON_HELP("WLS Camera Flow - Button - Help"),
        WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP("WLS Camera Flow - Button - Need more help"),
        WLS_CAMERA_FLOW_BUTTON_CANCEL("WLS Camera Flow - Button - Cancel"),
        WLS_CAMERA_FLOW_BUTTON_PHOTO_ALBUM("WLS Camera Flow - Button - Photo album"),
        WLS_CAMERA_FLOW_BUTTON_SHOOT("WLS Camera Flow - Button - Shoot"),
        WLS_CAMERA_FLOW_BUTTON_RETAKE("WLS Camera Flow - Button - Retake"),
        WLS_CAMERA_FLOW_BUTTON_DISCARD("WLS Camera Flow - Button - Discard"),
        WLS_CAMERA_FLOW_BUTTON_USE("WLS Camera Flow - Button - Use"),
        WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT("WLS Camera Flow - Response - Scan result"),
        WINE_BUTTON_BUY("Wine - Button - Buy"),
        WINE_BUTTON_ONLINE_RETAILER("Wine - Button - Online retailer"),
        WINE_ONLINE_MERCHANTS_ANCHOR("Wine - Anchor - Online merchants"),
        WINE_BUTTON_ALL_MERCHANTS("Wine - Button - All merchants"),
        HOME_ACTIVATIONS_SHARE("Home - Activations - Share"),
        HOME_ACTIVATIONS_FOLLOW("Home - Activations - Follow"),
        HOME_ACTIVATION_NEW_PAGE("Home - Activation - New page"),
        HOME_BUTTON_EXPAND_ALL("Home - Button - Expand all"),
        HOME_BUTTON_WINE("Home - Button - Wine"),
        HOME_BUTTON_WEB_CONTENT("Home - Button - Web content"),
        FOLLOW_FRIENDS_INVITE_BUTTON("Follow Friends - Invite - Button"),
        FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW("Follow Friends - Activations - Follow"),
        FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW("Follow Friends - Activations - Unfollow"),
        MEGAPHONE_SHOUT_SHOW("Megaphone - Shout - Show"),
        MEGAPHONE_SHOUT_DISMISS("Megaphone - Shout - Dismiss"),
        MEGAPHONE_SHOUT_ACTIVATE("Megaphone - Shout - Activate"),
        ACTIVITY_DETAILS_SHOP_BUTTON("Activity Details - Shop - Button"),
        NOTIFICATION_CENTER_BUTTON_NOTIFICATION("Notification Center - Button - Notification"),
        NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ("Notification Center - Button - Mark all as read"),
        NOTIFICATION_CENTER_SCREEN_SHOW("Notification Center - Screen - Show"),
        RESUBSCRIBE_TO_OFFERS_MODAL_CLOSE("Resubscribe to offers - Modal - Close"),
        CAMERA_FLOW_UNSUCCESSFUL_SCAN_WINELIST_SCAN("Camera Flow - Unsuccessful scan - Winelist scan"),
        CAMERA_FLOW_UNSUCCESSFUL_SCAN_DELETE_SCAN("Camera Flow - Unsuccessful scan - Delete Scan"),
        ALL_MERCHANTS_BUTTON_SHOW_ALL("All merchants - Button - Show All"),
        PRODUCT_SHOWCASE_SCREEN_SHOW("Product showcase - Screen - Show"),
        IN_APP_BROWSER_BUTTON_CLOSE("In-app browser - Button - Close"),
        IN_APP_BROWSER_ACTIVATION_FORWARD("In-app browser - Activation - Forward"),
        IN_APP_BROWSER_ACTIVATION_CARDIO("In-app browser - Activation - Card.io"),
        IN_APP_BROWSER_COMPLETE_CARDIO("In-app browser - Complete - Card.io"),
        IN_APP_BROWSER_ACTIVATION_AUTOFILL("In-app browser - Activation - Autofill"),
        IN_APP_BROWSER_ACTIVATION_UPDATED_USER_AUTOFILL_DATA("In-app browser - Activation - Updated user autofill data"),
        REMINDERS_GUIDE_SHOW("Reminders - Guide - Show"),
        REMINDERS_GUIDE_ACTIVATED("Reminders - Guide - Activated"),
        REMINDERS_GUIDE_DISMISSED("Reminders - Guide - Dismissed"),
        WELCOME_SCREEN_SHOW("Welcome - Screen - Show"),
        WELCOME_GET_STARTED_BUTTON("Welcome - Get started - Button"),
        WELCOME_SEE_HOW_IT_WORKS_BUTTON("Welcome - See how it works - Button"),
        WELCOME_TRY_US_OUT_BUTTON("Welcome - Try us out - Button"),
        NEVER_FORGET_ANOTHER_WINE_SECOND_CHANCE_SCREEN_SHOW("Never forget another wine (second chance) - Screen - Show"),
        NEVER_FORGET_ANOTHER_WINE_SECOND_CHANCE_BUTTON_GET_FREE_AC("Never forget another wine (second chance) - Button - Get free ac"),
        REGISTRATION_OPTIONS_SCREEN_SHOW("Registration options - Screen - Show"),
        REGISTRATION_OPTIONS_BUTTON_NEXT("Registration options - Screen - Next"),
        REGISTRATION_OPTIONS_BUTTON_CONTINUE_WITH_FACEBOOK("Registration options - Screen - Continue with Facebook"),
        REGISTRATION_OPTIONS_BUTTON_BACK("Registration options - Screen - Back"),
        COMPARE_CAMERA_FLOW_BUTTON_COMPARE("Compare Camera Flow - Button - Compare"),
        COMPARE_CAMERA_FLOW_BUTTON_SHOOT("Compare Camera Flow - Button - Shoot"),
        COMPARE_CAMERA_FLOW_BUTTON_CANCEL("Compare Camera Flow - Button - Cancel"),
        COMPARE_CAMERA_FLOW_BUTTON_HELP("Compare Camera Flow - Button - Help"),
        COMPARE_CAMERA_FLOW_RESPONSE_SCAN("Compare Camera Flow - Response - Scan Result"),
        COMPARE_CAMERA_FLOW_COMPARE_EDIT("Compare Camera Flow - Compare - Edit"),
        COMPARE_CAMERA_FLOW_COMPARE_REMOVE("Compare Camera Flow - Compare - Remove"),
        COMPARE_CAMERA_FLOW_COMPARE_RETRY("Compare Camera Flow - Compare - Retry"),
        COMPARE_CAMERA_FLOW_COMPARE_ADD("Compare Camera Flow - Compare - Add to My Wines"),
        COMPARE_CAMERA_FLOW_COMPARE_CLEAR("Compare Camera Flow - Compare - Clear list"),
        COMPARE_CAMERA_FLOW_COMPARE_ALL("Compare Camera Flow - Compare Screen - All results"),
        CAMERA_FLOW_INITIALIZE("Camera Flow - Initialize - Camera"),
        WINE_RETAILERS_RESPONSE("Wine - Retailers - Response"),
        /**
         * The checkout labels from here on mostly put the element first and the flow name last, as
         * in 'Button - Next - Soltator Checkout', unlike the 'Area - Kind - Detail' order of the
         * other labels. Later checkout entries start with 'Soltator Checkout' instead.
         */
        CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN("Review order screen - Show - Soltator Checkout"),
        CHECKOUT_FLOW_BUTTON_ADJUST_QUANTITY("Button - Adjust quantity - Soltator Checkout"),
        CHECKOUT_FLOW_BUTTON_NEXT("Button - Next - Soltator Checkout"),
        CHECKOUT_FLOW_BUTTON_BACK("Button - Back - Soltator Checkout"),
        CHECKOUT_FLOW_BUTTON_EDIT_SHIPPING("Button - Edit shipping - Soltator Checkout"),
        CHECKOUT_FLOW_BUTTON_EDIT_BILLING("Button - Edit billing - Soltator Checkout"),
        CHECKOUT_FLOW_BUTTON_PLACE_ORDER("Button - Place order - Soltator Checkout"),
        CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN("Shipping details screen - Show - Soltator Checkout"),
        CHECKOUT_FLOW_SWITCH_REMEMBER_THIS_ADDRESS("Switch - Remember this address - Soltator Checkout"),
        CHECKOUT_FLOW_VALIDATION_ERROR_SHIPPING_DETAILS_SCREEN("Shipping details screen - Validation error - Soltator Checkout"),
        CHECKOUT_FLOW_SHOW_BILLING_DETAILS_SCREEN("Billing details screen - Show - Soltator Checkout"),
        CHECKOUT_FLOW_SWITCH_SAME_AS_SHIPPING_ADDRESS("Switch - Same as shipping address - Soltator Checkout"),
        CHECKOUT_FLOW_SWITCH_REMEMBER_THIS_CARD("Switch - Remember this card - Soltator Checkout"),
        CHECKOUT_FLOW_BUTTON_SCAN_YOUR_CARD("Button - Scan your card - Soltator Checkout"),
        CHECKOUT_FLOW_VALIDATION_ERROR_BILLING_DETAILS_SCREEN("Billing details screen - Validation error - Soltator Checkout"),
        CARD_IO_FLOW_BUTTON_BACK("Button - Card.io back - Soltator Checkout"),
        CARD_IO_FLOW_SCAN_COMPLETE("Complete - Card.io scan - Soltator Checkout"),
        CHECKOUT_FLOW_SHOW_ORDER_CONFIRMATION_SCREEN("Order confirmation screen - Show - Soltator Checkout"),
        CHECKOUT_FLOW_BUTTON_OK("Button - OK - Soltator Checkout"),
        CHECKOUT_FLOW_BUTTON_FAQ("Button - FAQ - Soltator Checkout"),
        CHECKOUT_FLOW_ERROR_STRIPE_API("Stripe - Error - Soltator Checkout"),
        DIALOG_SIGN_UP_SOLTATOR_CHECKOUT("Dialog - Sign up - Soltator Checkout"),
        CHECKOUT_FLOW_SIGN_UP_BACK("Sign up - Back - Soltator Checkout"),
        CHECKOUT_FLOW_SIGN_UP_COMPLETE("Sign up - Complete registration - Soltator Checkout"),
        CHECKOUT_FLOW_SIGN_UP_EXISTING_ACCOUNT("Sign up - Sign into existing account - Soltator Checkout"),
        CHECKOUT_FLOW_ERROR_TAX_API("Tax API - Error - Soltator Checkout"),
        CHECKOUT_FLOW_ERROR_SHIPPING_API("Shipping API - Error - Soltator Checkout"),
        PRICE_AVAILABILITY_RESPONSE_NULL_ERROR("Price availability API - Responses - Null error"),
        APP_UPDATED_SCREEN_SHOW("App Updated - Screen - Show"),
        APP_UPDATED_BUTTON_NEXT("App Updated - Button - Next"),
        APP_UPDATED_REMINDER_SETUP("App Updated - Reminder - Setup"),
        APP_UPDATED_REMINDER_NOTIFICATION_DISABLED("App Updated - Reminder - Notification Disabled"),
        APP_UPDATED_BUTTON_GET_STARTED("App Updated - Button - Get started"),
        SETTINGS_RATING_REMINDER_SHOW("Settings - Rating Reminder  - Show"),
        SETTINGS_RATING_REMINDER_CHANGED("Settings - Rating Reminder - Changed"),
        WINE_BUTTON_EDIT_WINE("Wine - Button - Edit Wine"),
        WINE_EDIT_CANCEL("Wine - Edit - Cancel"),
        WINE_EDIT_ADD_WINE("Wine - Edit - Add Wine"),
        WINE_EDIT_SEARCH("Wine - Edit - Search"),
        WINE_EDIT_CHOSEN_WINE("Wine - Edit - Chosen wine"),
        WINE_EDIT_ADDED_WINE("Wine - Edit - Added Wine"),
        WINE_BUTTON_EDIT_YEAR("Wine - Button - Edit Year"),
        WINE_EDIT_YEAR_EDITED("Wine - Edit - Year Edited"),
        WINE_PRICE_FEEDBACK_REQUEST_SHOW("Wine - Price Feedback Request - Show"),
        WINE_PRICE_FEEDBACK_REQUEST_DISMISS("Wine - Price Feedback Request - Dismiss"),
        WINE_PRICE_FEEDBACK_REQUEST_OPEN("Wine - Price Feedback Request - Open"),
        WINE_PRICE_FEEDBACK_REQUEST_CLOSE("Wine - Price Feedback Request - Close"),
        BUTTON_SEARCH_NEWSFEED("Button - Search - Newsfeed"),
        BUTTON_SEARCH_TOPLISTS("Button - Search - Top Lists"),
        CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE("Camera Flow - Analyzing Feedback - Retake"),
        CAMERA_FLOW_ANALYZING_FEEDBACK_SEARCH("Camera Flow - Analyzing Feedback - Search"),
        CAMERA_FLOW_SEARCH_SUCCESS("Camera Flow - Search - Success"),
        CAMERA_FLOW_ANALYZING_FEEDBACK_MANUAL_MATCHING("Camera Flow - Analyzing Feedback - Manual Matching"),
        CAMERA_FLOW_ANALYZING_FEEDBACK_CANCEL("Camera Flow - Analyzing Feedback - Cancel"),
        CAMERA_FLOW_ANALYZING_FEEDBACK_HELP("Camera Flow - Analyzing Feedback - Help"),
        ENGAGEMENT_CARD_SCREEN_SHOW("Engagement Card - Screen - Show"),
        ENGAGEMENT_CARD_BUTTON_DISMISS("Engagement Card - Button - Dismiss"),
        ENGAGEMENT_CARD_BUTTON_ACTION("Engagement Card - Button - Action"),
        TAB_BAR_BUTTON_EXPLORE("Tab Bar - Button - Explore"),
        WINE_BUTTON_TRANSLATE("Wine - Button - Translate"),
        REVIEW_BUTTON_TRANSLATE("Reviews - Button - Translate"),
        BUTTON_SEARCH_EXPLORER("Explore - Button - Text search"),
        EXPLORE_CHANGE_MAIN_FILTERS("Explore - Change - Main Filters"),
        EXPLORE_BUTTON_MORE_FILTERS("Explore - Button - More filters"),
        EXPLORE_BUTTON_FIND_WINES("Explore - Button - Find Wines"),
        FULL_FILTERS_LIST_SCREEN_SHOW("Full Filters List - Screen - Show"),
        FULL_FILTERS_LIST_BUTTON_CANCEL("Full Filters List - Button - Cancel"),
        FULL_FILTERS_LIST_BUTTON_RESET("Full Filters List - Button - Reset"),
        FULL_FILTERS_LIST_CHANGE_CHANGE_FILTERS("Full Filters List - Change - Change filters"),
        FULL_FILTERS_LIST_BUTTON_FIND_WINES("Full Filters List - Button - Find Wines"),
        EXPLORER_SEARCH_RESULTS_SCREEN_SHOW("Explore search results - Screen - Show"),
        EXPLORER_SEARCH_RESULTS_BUTTON_FILTER("Explore search results - Button - Filter"),
        WINE_SIMILAR_WINES_SHOW("Wine - Similar wines - Show"),
        WINE_SIMILAR_WINES_WINE("Wine - Similar wines - Wine"),
        WINE_SIMILAR_WINES_SHOW_ALL("Wine - Similar wines - Show all"),
        CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_FIND_MY_LOCATION("Soltator checkout - Shipping details screen - Find my location"),
        CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_REQUEST("Soltator checkout - Shipping details screen - Location Request"),
        CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND("Soltator checkout - Shipping details screen - Location Found"),
        SETTINGS_START_IN_CHANGE("Settings - Start in - Change"),
        CHECKOUT_FLOW_BUTTON_ANDROID_PAY("Soltator checkout - Button - Android Pay"),
        CHECKOUT_FLOW_ANDROID_PAY_SUCCESS("Soltator Checkout - Android Pay - Success"),
        WINE_EDIT_SEND_TO_EXPERTS("Wine - Edit - Send to Experts"),
        WINE_EDIT_CHANGE_WINERY("Wine - Edit - Change Winery"),
        WINE_EDIT_CONFIRMATION_SHOW("Wine Edit - Confirmation - Show"),
        WINE_EDIT_CONFIRMATION_CONFIRM("Wine Edit - Confirmation - Confirm"),
        WINE_EDIT_CONFIRMATION_CANCEL("Wine Edit - Confirmation - Cancel"),
        WINE_EDIT_WINERY_SHOW("Wine - Edit - Winery Show"),
        HOME_PROMO_CARD_SHOW("Home - Promo card - Show"),
        HOME_PROMO_CARD_ACTION("Home - Promo card - Action"),
        /**
         * Java identifiers are case-sensitive, so references must match this mixed-case spelling
         * exactly. The label text is what toString returns.
         */
        VC_Promo_Screen_Show("VC Promo - Screen - Show"),
        VC_Promo_Button_Buy("VC Promo - Button - Buy"),
        VC_Promo_Button_Share("VC Promo - Button - Share"),
        PROFILE_MENU_BUTTON_NOTIFICATION("Profile menu - Button - Notification"),
        NOTIFICATION_CENTER_BUTTON_SETTINGS("Notification Center - Button - Settings"),
        VC_Landing_Page_Screen_Show("VC Landing Page - Screen - Show"),
        VC_Landing_Page_Button_Popular_Search("VC Landing Page - Button - Popular Search"),
        App_Banner_Show("App - Banner - Show"),
        App_Banner_Action("App - Banner - Action"),
        SEARCH_BUTTON_SEARCH("Search - Button - Search"),
        REVIEW_ORDER_SCREEN_OPTIONS("Soltator checkout - Review order screen - Options"),
        OPTIONS_CHANGED("Soltator checkout - Options - Option changed"),
        SEARCH_BUTTON_EXPLORE("Search - Button - Explore"),
        SEARCH_BUTTON_LEARN("Search - Button - Learn"),
        SEARCH_WINE_OPEN("Search - Wine - Open"),
        SEARCH_CARD_SHOW("Search - Card - Show"),
        WINE_BUTTON_PICK_YEAR("Wine - Button - Pick year"),
        REGISTRATION_OPTIONS_BUTTON_CONTINUE_WITH_GOOGLE("Registration options - Screen - Continue with Google"),
        ACTIVITY_BUTTON_DELETE_COMMENT("Activity - Button - Delete Comment"),
        MARKET_SHOW_BAND("Market - Show - Band"),
        MARKET_ACTION_BAND("Market - Action - Band"),
        WINE_TAB_CHANGE("Wine - Tab - Change"),
        WINE_HIGHLIGHTS_SHOW("Wine - Highlights - Show"),
        BUYING_OPTIONS_SCREEN_SHOW("Buying Options - Screen - Show"),
        BUYING_OPTIONS_BUTTON_BUY("Buying Options - Button - Buy"),
        BUYING_OPTIONS_BUTTON_SHOW_ONLINE_SHOPS("Buying Options - Button - Show online shops"),
        BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT("Buying Options - Button - Online merchant"),
        CHECKOUT_FLOW_BUTTON_ADD_COUPON("Soltator Checkout - Button - Add coupon code"),
        CHECKOUT_FLOW_BUTTON_APPLY_COUPON("Soltator Checkout - Button - Apply coupon"),
        ALL_MERCHANTS_SCREEN_SHOW("All Merchants - Screen - Show"),
        ALL_MERCHANTS_BUTTON_OPEN_MERCHANT("All Merchants - Button - Open Merchant"),
        MERCHANT_STOREFRONT_SCREEN_SHOW("Merchant Storefront - Screen - Show"),
        MERCHANT_STOREFRONT_SHOW_BAND("Merchant Storefront - Show - Band"),
        MERCHANT_STOREFRONT_ACTION_BAND("Merchant Storefront - Action - Band"),
        MERCHANT_STOREFRONT_BUTTON_SEARCH("Merchant Storefront - Button - Search"),
        BUYING_OPTIONS_BUTTON_SORT("Buying Options - Button - Sort"),
        QUANTITY_PICKER_BUTTON_CANCEL("Quantity picker - Button - Cancel"),
        QUANTITY_PICKER_BUTTON_ADD_TO_CART("Quantity picker - Button - Add to cart"),
        CART_SCREEN_SHOW("Cart - Screen - Show"),
        CART_BUTTON_SHOW_WINES("Cart - Button - Show wines"),
        CART_BUTTON_CHECKOUT("Cart - Button - Checkout"),
        CART_UPSELL_BAND("Cart - Upsell band - Action"),
        CART_BUTTON_REMOVE_WINE("Cart - Button - Remove wine"),
        CART_BUTTON_CHANGE_NUMBER_OF_BOTTLES("Cart - Button - Change number of bottles"),
        APP_NAVBAR_SHOPPING_CART("App - Navbar - Shopping cart"),
        CARTS_OVERVIEW_SCREEN_SHOW("Carts Overview - Screen - Show"),
        CARTS_OVERVIEW_BUTTON_SHOP_MORE("Carts Overview - Button - Shop more"),
        CARTS_OVERVIEW_SCREEN_GO_TO_CART("Carts Overview - Screen - Go to cart"),
        CARTS_OVERVIEW_BUTTON_BROWSE_MARKET("Carts Overview - Button - Browse Market"),
        CART_BUTTON_BROWSER_MERCHANT("Cart - Button - Browse merchant"),
        CART_BUTTON_DELETE_CART("Cart - Button - Delete cart"),
        WINE_SIMILAR_WINES_CHECK_MARKET("Wine - Similar wines - Check Market"),
        SEARCH_BUTTON_CHANGE_VIEW("Search - Button - Change view"),
        ORDER_HISTORY_PROFILE_MENU("Profile menu - Button - My orders"),
        ORDER_HISTORY_CARTS_OVERVIEW("Carts Overview - Button - My orders"),
        ORDER_HISTORY_ORDERS_SHOW("Orders - Screen - Show"),
        ORDER_HISTORY_ORDER_DETAILS("Orders - Button - Order details"),
        ORDER_HISTORY_ACTION_BUTTON("Orders - Button - Action button"),
        ORDER_HISTORY_CANCEL_DONE("Orders - Cancel - Done"),
        ORDER_HISTORY_BUY_AGAIN("Order history - Button - Buy again"),
        ORDER_HISTORY_REORDER_DONE("Order history - Reorder - Done"),
        WINE_FEW_RATINGS_ACTIVATED("Wine - Few Ratings - Activated"),
        START_SCREEN_LOGIN_AUTOLOGIN("Start Screen - Login - Autologin"),
        APP_LOGIN_FIX("App - Login - Fix"),
        PROFILE_BUTTON_SOCIAL("Profile - Button - Social"),
        PROFILE_BUTTON_LIST_ITEM("Profile - Button - List item"),
        PROFILE_BAND_ACTION("Profile - Band - Action"),
        PROFILE_BUTTON_REGISTER_NOW("Profile - Button - Register now"),
        ANOTHER_PROFILE_SCREEN_SHOW("Another Profile - Screen - Show"),
        WINE_LIST_SCREEN_SHOW("Wine list - Screen - Show"),
        WINE_LIST_BUTTON_PRESS("Wine list - Button - Press"),
        WINE_LIST_BUTTON_SORT_AND_FILTER("Wine list - Button - Sort and Filter"),
        PROFILE_BAND_SHOW("Profile - Band - Show"),
        SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_SHOW("Soltator Checkout - Shipping validation - Show"),
        SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT("Soltator Checkout - Shipping validation - Edit"),
        SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_CONFIRM("Soltator Checkout - Shipping validation - Confirm"),
        PUSH_NOTIFICATION_OPEN("Push - Notification - Open"),
        TASTE_SUMMARY_CARD_SHOW("Taste summary - Card - Show"),
        TASTE_SUMMARY_STRUCTURE_FEEDBACK_REQUEST("Taste summary - Structure Feedback - Request"),
        TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT("Taste summary - Structure Feedback - Submit"),
        TASTE_SUMMARY_CARD_EDIT("Taste summary - Card - Edit"),
        TASTE_SUMMARY_EDIT_SUBMIT("Taste summary - Edit - Submit"),
        SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_SHOW("Soltator Checkout - Address Autofill - Show"),
        SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_CHOOSE("Soltator Checkout - Address Autofill - Choose"),
        SOLTATOR_CHECKOUT_ADDRESS_AUTOFILL_DISMISS("Soltator Checkout - Address Autofill - Dismiss"),
        TAKEOVER_BANNER_SHOW("Takeover - Banner - Show"),
        TAKEOVER_BANNER_ACTION("Takeover - Banner - Action"),
        WINE_LOW_INVENTORY_SHOW("Wine - Low inventory - Show"),
        FEED_TOP_STORIES_CALCULATED("Feed - Top Stories - Calculated"),
        FEED_TOP_STORIES_SHOW("Feed - Top Stories - Show"),
        FEED_TOP_STORIES_OPEN("Feed - Top Stories - Open"),
        FRIENDS_STORIES_NEW("Friends - Stories - New"),
        FRIENDS_FEED_SCROLLED("Friends - Feed - Scrolled"),
        SURVEY_SHOW("App - Survey - Show"),
        SURVEY_ACTION("App - Survey - Action"),
        APP_FLURP_SHOW("App - Flurp - Show"),
        APP_FLURP_ACTION("App - Flurp - Action"),
        ADVENTURE_SCREEN_SHOW("Adventure - Screen - Show"),
        ADVENTURE_CHAPTER_SHOW("Adventure - Chapter - Show"),
        ADVENTURE_CHAPTER_OPEN("Adventure - Chapter - Open"),
        ADVENTURE_CHAPTER_ACTION("Adventure - Chapter - Action"),
        APP_AUDIT_REPORT("App - Audit - Report"),
        WINE_MEET_WINERY_SHOW("Wine - Meet winery - Show"),
        WINE_MEET_WINERY_OPEN("Wine - Meet winery - Open"),
        ZIP_CODE_REQUEST_SHOW("Zipcode - Request - Show"),
        ZIP_CODE_REQUEST_ACTION("Zipcode - Request - Action"),
        STATE_CODE_REQUEST_SHOW("State - Request - Show"),
        STATE_CODE_REQUEST_ACTION("State - Request - Action"),
        STORE_LISTINGS_SCREEN_SHOW("Store Listings - Screen - Show"),
        STORE_HOME_PAGE_EASTER_EGG("Store Home page - Activation - Easter egg"),
        FULL_FILTERS_LIST_BUTTON_FILTER_VALUE("Full Filters List - Button - Filter Value"),
        FULL_FILTERS_LIST_BUTTON_ZERO_MODAL("Full Filters List - Button - Zero Modal"),
        EXPLORE_SEARCH_RESULTS_BUTTON_SORT("Explore search results - Button - Sort"),
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW("Soltator Checkout - Address Finder - Show"),
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_ENTER_MANUALLY("Soltator Checkout - Address Finder - Enter manually"),
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_USE_MY_LOCATION("Soltator Checkout - Address Finder - Use my location"),
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT("Soltator Checkout - Address Finder - Select"),
        MARKET_ONBOARDING_SHOW("Market - Onboarding - Show"),
        MARKET_ONBOARDING_ACTION("Market - Onboarding - Action"),
        PROFILE_TASTE_SHOW("Profile - Taste - Show"),
        PROFILE_TASTE_ACTION("Profile - Taste - Action"),
        WINE_CLUB_SIGNUP_SHOW("Wine Club - Signup - Show"),
        WINE_CLUB_SIGNUP_ACTION("Wine Club - Signup - Action"),
        WINE_CLUB_MANAGEMENT_SHOW("Wine Club - Management - Show"),
        WINE_CLUB_MANAGEMENT_ACTION("Wine Club - Management - Action"),
        APP_CONTENT_REPORT("App - Content - Report"),
        PROFILE_ONBOARDING_SHOW("Profile - Onboarding - Show"),
        /**
         * The semicolon ends the constant list. A new constant goes before it, after a comma, and
         * needs a label string because the only constructor takes one.
         */
        PROFILE_ONBOARDING_ACTION("Profile - Onboarding - Action");

        /**
         * Set once per constant by the constructor and returned by toString. It is public, so
         * callers can also read it directly.
         */
        public String label;

        /**
         * Enum constructors are implicitly private. Each constant above calls this exactly once,
         * when the enum class is initialised.
         */
        Event(String label) {
            this.label = label;
        }

        /**
         * Returning the label means string concatenation, String.valueOf and log output show the
         * readable label, for example 'Tab Bar - Button - Scan' for TAB_BAR_BUTTON_SCAN. name()
         * still returns the constant identifier.
         */
        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Login methods that can be reported through trackSignInMethod, which sends the label as the
     * value of the 'Sign in method' super property.
     */
    public enum SignInMethod {
        FACEBOOK("Facebook"),
        EMAIL("Email"),
        GOOGLE("Google"),
        /**
         * The label differs from the constant name here, so trackSignInMethod stores 'WeChat' for
         * this constant.
         */
        WEIXIN("WeChat"),
        WEIBO("WeiBo"),
        QQ("QQ"),
        /**
         * UNREGISTERED and NONE are ordinary values with their own labels; nothing in this class
         * treats them differently from the other methods.
         */
        UNREGISTERED("Unregistered"),
        NONE("None");

        /**
         * Read directly by trackSignInMethod; toString returns the same value.
         */
        public String label;

        SignInMethod(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            // Lets a SignInMethod be concatenated into text and show its label, for example
            // 'WeiBo' for WEIBO rather than the constant name.
            return label;
        }
    }


    /**
     * Stores the chosen sign-in method as the 'Sign in method' super property. Mixpanel adds
     * registered super properties to events that the same instance sends afterwards, so later
     * events carry this value until a new one is registered under the same key. The work matches
     * setStringProperty with a fixed key, except that this method is not synchronized and takes no
     * class lock.
     */
    public static void trackSignInMethod(@NonNull SignInMethod method) {
        // With no tracker the call is a no-op. Nothing is queued for later, so a sign-in reported
        // before tracker is set is not recorded.
        if (tracker != null) {
            JSONObject payload = new JSONObject();
            try {
                // If put throws, the catch only logs the exception and payload stays empty. The
                // next block still registers that empty object.
                payload.put("Sign in method", method.label);
            } catch (JSONException e) {
                Log.e(TAG, "JSONException: " + e);
            }
            try {
                // The broad catch keeps any exception thrown inside the Mixpanel call away from
                // the caller. It is recorded as a non-fatal Crashlytics report instead, so the
                // caller cannot tell whether the value was stored.
                tracker.registerSuperProperties(payload);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Converts the number to decimal text and stores it through setStringProperty, so the super
     * property holds a string rather than a number: 42 becomes "42" and -7 becomes "-7". Because
     * it calls the synchronized method, it also waits for the class lock.
     */
    public static void setIntProperty(@NonNull String property, int value){
        setStringProperty(property, "" + value);
    }

    /**
     * Registers one super property under the caller's name with a string value. Registering the
     * same name again replaces the earlier value. As a static synchronized method it locks on the
     * Analytics class object, so it never overlaps another call to itself or to setUserProperty.
     */
    public static synchronized void setStringProperty(@NonNull String property, @NonNull String value) {
        // Returns without effect while tracker is null, the same as trackSignInMethod.
        if (tracker != null) {
            JSONObject payload = new JSONObject();
            try {
                // Key and value come straight from the caller. A JSONException is only logged and
                // leaves payload empty, and the empty payload is still passed on below.
                payload.put(property, value);
            } catch (JSONException e) {
                Log.e(TAG, "JSONException: " + e);
            }
            try {
                // Any exception from registerSuperProperties is recorded as a non-fatal
                // Crashlytics report and not rethrown.
                tracker.registerSuperProperties(payload);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Sets a user property on the tracker.
     *
     * @param property the name of the property
     * @param value    the value related to property
     */
    public static synchronized void setUserProperty(@NonNull String property, @Nullable Object value) {
        String log = "setUserProperty: " + property + " -> " + value;
        // While tracker is null the property is skipped without any log or report.
        if (tracker != null) {
            try {
                // Writes to the People profile through getPeople() rather than to super
                // properties, so the value is kept on the user profile instead of being added to
                // each event. Setting the same property again replaces its value.
                tracker.getPeople().set(property, value);
            } catch (ConcurrentModificationException | OutOfMemoryError e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Forwards an event with a flat list of payload values, putting the varargs payload first and
     * appending the optional payloads array after it. Neither input array is modified. Nothing
     * here checks tracker or takes the class lock. CoreApplication.instance must already be set,
     * or the call throws NullPointerException.
     */
    public static void trackEvent(@NonNull Event event, @Nullable Serializable[] payloads, @NonNull Serializable... payload) {
        // A null payloads array skips the merge and forwards payload as is. An empty array still
        // goes through the merge and yields a copy of payload.
        if (payloads != null) {
            // Sized to hold both arrays: for payload {"from", "home"} and payloads {"id", 7}, the
            // length is 2 + 2 = 4.
            Serializable[] args = new Serializable[payload.length + payloads.length];

            // payload fills slots 0 to payload.length - 1, and payloads starts right after it. The
            // example above therefore yields {"from", "home", "id", 7}, so values from payloads
            // always come after the inline ones.
            System.arraycopy(payload, 0, args, 0, payload.length);
            System.arraycopy(payloads, 0, args, payload.length, payloads.length);

            CoreApplication.instance.logEventWithPayload(event, args);
        } else {
            // Here the callee receives the same array object as payload, with no copy made.
            CoreApplication.instance.logEventWithPayload(event, payload);
        }
    }

    /**
     * Records the named event with its key/value pairs, e.g. track("SCREEN", "from", "a", "to", "b").
     */
    public static void track(@NonNull String event, Object... keysAndValues) {
        // Starts the line with the event name. Each complete pair is then appended as a space
        // followed by key=value.
        StringBuilder line = new StringBuilder(event);
        // The i + 1 < length test stops before a key that has no value, so a trailing odd element
        // is dropped. For ("OPEN", "id", 3, "src") the loop runs at i = 0, then at i = 2 the test
        // 3 < 3 fails, giving "OPEN id=3". An empty list leaves only the event name.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // StringBuilder.append(Object) uses String.valueOf, so a null key or value becomes the
            // text "null" and any other object shows its toString output; an Event constant, for
            // instance, shows its label.
            line.append(' ').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        // The finished line goes to app.analytics2.EventTracker, not to the Mixpanel tracker, so
        // this path does not read the tracker field and takes no class lock.
        app.analytics2.EventTracker.track(line.toString());
    }

}
