/*
 * Collects static helpers used across the app. Converters copy user data between the backend
 * UserBackend model and the local OtherFollowers and UsersFbFriends records. Preference-backed
 * helpers keep a per-user list of wine ids as a JSON array string, and another helper sets
 * analytics properties describing how recently a user registered. Navigation helpers start the
 * main, profile and upgrading screens with extras and intent flags, and the rest handle the
 * keyboard, a notification dialog, trend arrows and distance labels. The class holds no instance
 * state: isInTopList and addToTopList share only the preference entry keyed by the current user
 * id, and the date and number formats are static fields shared by every caller.
 */
package app.vintage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.AppUtils;
import app.services.crash.reporting.CrashReporter;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.market.actions.MarketSettingsManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NewProfileActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.UpgradingActivity;
import com.soltator.databasemanager.othermodels.FollowersListType;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;

import soltator.web.app.R;

public class ConstantsHolder {
    /**
     * Log tag passed to every Log call in this class.
     */
    public static final String TAG = "p2";
    /**
     * Built once when the class loads, from brand, model, device name and Android release,
     * separated by single spaces.
     */
    public static final String deviceInfo = Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE + " " + Build.VERSION.RELEASE;
    /**
     * T and Z are quoted in the pattern, so both are matched as literal characters and the
     * trailing Z is not read as a time zone; the app's default locale is used.
     */
    private static final SimpleDateFormat reviewDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", CoreApplication.defaultLocale);
    /**
     * Public and not final, so any caller can replace the shared instance; the pattern gives an
     * abbreviated month name, a two-digit day and a four-digit year.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", CoreApplication.defaultLocale);
    /**
     * Full month name with an unpadded day, in the app's default locale.
     */
    private static final SimpleDateFormat dateFormatMonthFirst = new SimpleDateFormat("MMMM d, yyyy", CoreApplication.defaultLocale);
    public static final String[] permissions = new String[]{"email", "public_profile"};
    /**
     * Groups digits by thousands and keeps at most two fraction digits, e.g. 1234567.891 formats
     * as 1,234,567.89 with the default locale's symbols.
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##");


    /**
     * Counts the stored reviews that match the condition built from the review user-id property,
     * and saves howdoyoulike_text_shown as true when at least one row matches and false when none
     * do.
     */
    public static void saveHowDoYouLikeShown(SharedPreferences preferences) {
        QueryBuilder<Review> qb = WineDatabaseHelper.getReviewDao().queryBuilder();
        qb.where(AppUtils.resolveApplication(ReviewDao.Properties.UserId));
        final long count = qb.count();
        AppUtils.savePreferenceBoolean(preferences, "howdoyoulike_text_shown", count > 0);
    }


    /**
     * Copies a backend user into an OtherFollowers row owned by userId. The avatar URL is set only
     * when image, variations and small_square are all present. Rating and follower counts fall
     * back to 0 without statistics. When a relationship exists, a pending follow request maps to
     * RequestStatusType.pending and anything else to none, and a user followed by me goes to
     * common_list; otherwise, or with no relationship at all, the row goes to other_list and
     * request status and follow flag keep their defaults.
     */
    public static OtherFollowers toOtherFollowers(final UserBackend obj, final Long userId, final FollowersType type) {
        OtherFollowers result = new OtherFollowers();
        result.setAlias(obj.getAlias());
        result.setFeatured(obj.getIs_featured());
        if (obj.image != null && obj.image.variations != null && obj.image.variations.small_square != null) {
            result.setUser_logo(obj.image.variations.small_square.toString());
        }
        result.setRates(obj.statistics != null ? obj.statistics.getRatings_count() : 0);
        result.setFollowers(obj.statistics != null ? obj.statistics.getFollowers_count() : 0);
        result.setVisibility(obj.getVisibility());
        if (obj.relationship != null) {
            if (obj.relationship.getFollow_requested()) {
                result.setRequest_status(RequestStatusType.pending);
            } else {
                result.setRequest_status(RequestStatusType.none);
            }
            if (obj.relationship.getIs_followed_by_me()) {
                result.setIs_follow(true);
                result.setArray_name(FollowersListType.common_list);
            } else {
                result.setIs_follow(false);
                result.setArray_name(FollowersListType.other_list);
            }
        } else {
            result.setArray_name(FollowersListType.other_list);
        }
        // Ids are copied only when non-null, so a null id leaves whatever default the new record
        // carries.
        if (obj.getId() != null) {
            result.setUser_id(obj.getId());
        }
        if (userId != null) {
            result.setOwner_id(userId);
        }
        result.setType(type);
        return result;
    }


    @Deprecated
    public static String getOrdinalSuffix(Context context, final int rank) {
        String ordinalSuffix = context.getResources().getString(R.string.th);
        // If any resource lookup below throws, the error is logged and the th suffix loaded above
        // is kept.
        try {
            String number = String.valueOf(rank);
            // A rank of exactly 1 is settled first and gets st.
            if ("1".equalsIgnoreCase(number)) {
                ordinalSuffix = context.getResources().getString(R.string.st);
            } else if (number.endsWith("11") || number.endsWith("12") || number.endsWith("13")) {
                ordinalSuffix = context.getResources().getString(R.string.th);
            } else if (number.endsWith("1")) {
                ordinalSuffix = context.getResources().getString(R.string.st);
            } else if (number.endsWith("2")) {
                ordinalSuffix = context.getResources().getString(R.string.nd);
            } else if (number.endsWith("3")) {
                ordinalSuffix = context.getResources().getString(R.string.rd);
            } else {
                ordinalSuffix = context.getResources().getString(R.string.th);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception : ", e);
        }
        // The chosen suffix is passed to AppUtils.joinThree between the "<sup>" and "</sup>"
        // markup strings, and that result is returned.
        final String suffix = AppUtils.joinThree("<sup>", ordinalSuffix, "</sup>");
        return suffix;
    }

    /**
     * True when at least 30 whole days separate date from now; a date in the future gives a
     * negative difference and therefore false.
     */
    public static boolean isOlderThanMonth(final Date date) {
        // One day in milliseconds; elapsed time is floored to whole days by integer division, so
        // 29 days and 23 hours counts as 29 and gives false.
        final int DAY_MIILSECS = 86400000;
        Date dateNow = new Date();
        // A null date is measured against a second fresh Date, so the difference is zero or a few
        // milliseconds and the result is false.
        if (date == null) {
            return (dateNow.getTime() - new Date().getTime()) / DAY_MIILSECS >= 30;
        } else {
            return (dateNow.getTime() - date.getTime()) / DAY_MIILSECS >= 30;
        }
    }

    /**
     * Sets analytics user properties for the registration date, the profile completion date when
     * present, and six true/false flags for the new-user week and month windows.
     */
    public static void trackNewUserWeeks(UserBackend newUser) {
        // registered_at must be non-null, because toString is called on it before anything else
        // runs.
        Analytics.setStringProperty("User register date", newUser.registered_at.toString());
        StringBuilder registerDate = new StringBuilder();
        registerDate.append("User register date ").append(newUser.registered_at);
        if (newUser.profile_completed_at != null) {
            StringBuilder profileComplete = new StringBuilder();
            profileComplete.append("User complete date ").append(newUser.profile_completed_at);
            Analytics.setStringProperty("User complete date", newUser.profile_completed_at.toString());
        }
        final Calendar currentDateCal = Calendar.getInstance(TimeZone.getDefault());
        final Calendar registerDateCal = Calendar.getInstance(TimeZone.getDefault());
        Date registerDateFromJSON = new Date();
        StringBuilder newUserMsg = new StringBuilder();
        newUserMsg.append("Register date: ").append(newUser.registered_at);
        try {
            registerDateFromJSON = newUser.registered_at;
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }
        // The registration calendar is set from registered_at, while currentDateCal keeps the
        // moment it was created as now.
        registerDateCal.setTime(registerDateFromJSON);

        final long registerTimeInMillis = registerDateCal.getTimeInMillis();
        final long currentTimeInMillis = currentDateCal.getTimeInMillis();
        final long differenceInMillis = currentTimeInMillis - registerTimeInMillis;
        // Days and weeks are both floored by integer division, e.g. 10 days and 5 hours gives
        // differenceInDays 10 and newUserWeeks 1; the week divisor, 604,800,000, still fits in an
        // int.
        final int differenceInDays = (int) (differenceInMillis / (1000 * 60 * 60 * 24));
        final int newUserWeeks = (int) (differenceInMillis / (1000 * 60 * 60 * 24 * 7));
        boolean newUserWeek1 = false;
        boolean newUserWeek2 = false;
        boolean newUserWeek3 = false;
        boolean newUserWeek4 = false;
        boolean firstMonth = false;
        boolean secondMonth = false;

        // Up to 30 days sets both month flags, 31 to 61 days sets only secondMonth, and more than
        // 61 days leaves both false unless the switch below sets them.
        if (differenceInDays <= 61) {
            if (differenceInDays > 30) {
                secondMonth = true;
            } else {
                firstMonth = true;
                secondMonth = true;
            }
        }

        // Each earlier week also counts for all later weeks
        switch (newUserWeeks) {
            // The cases have no break, so execution falls through from the matching week. For
            // example, 10 days gives weeks 1: week 1 stays false and weeks 2 to 4 plus both months
            // become true. At 45 days, weeks is 6, no case matches, every week flag stays false
            // and only secondMonth is true from the day check above.
            case 0:
                newUserWeek1 = true;
            case 1:
                newUserWeek2 = true;
            case 2:
                newUserWeek3 = true;
            case 3:
                newUserWeek4 = true;
                firstMonth = true;
                secondMonth = true;
        }

        // Each flag is sent as the string "true" or "false".
        Analytics.setStringProperty("New user (week 1)", String.valueOf(newUserWeek1));
        Analytics.setStringProperty("New user (week 2)", String.valueOf(newUserWeek2));
        Analytics.setStringProperty("New user (week 3)", String.valueOf(newUserWeek3));
        Analytics.setStringProperty("New user (week 4)", String.valueOf(newUserWeek4));
        Analytics.setStringProperty("New user (month 1)", String.valueOf(firstMonth));
        Analytics.setStringProperty("New user (month 2)", String.valueOf(secondMonth));
    }


    /**
     * Copies a backend user into a UsersFbFriends record for userId, with the same null handling
     * for avatar and statistics as toOtherFollowers. Without a relationship, request status and
     * following flag keep their defaults. isFavorite, when non-null, is stored as the follower
     * request status.
     */
    public static UsersFbFriends toFbFriendsFromBackend(final UserBackend obj, final Long userId, final Boolean isFavorite) {
        UsersFbFriends result = new UsersFbFriends();
        result.setAlias(obj.getAlias());
        result.setBio(obj.getBio());
        result.setFriend_soltatorId(obj.getId());
        result.setFeatured(obj.getIs_featured());
        if (obj.image != null && obj.image.variations != null && obj.image.variations.small_square != null) {
            result.setIcon_url(obj.image.variations.small_square.toString());
        }
        result.setWine_rating(obj.statistics != null ? obj.statistics.getRatings_count() : 0);
        result.setNo_of_followers(obj.statistics != null ? obj.statistics.getFollowers_count() : 0);
        result.setVisibility(obj.getVisibility());
        if (obj.relationship != null) {
            if (obj.relationship.getFollow_requested()) {
                result.setRequest_status(RequestStatusType.pending);
            } else {
                result.setRequest_status(RequestStatusType.none);
            }
            if (obj.relationship.getIs_followed_by_me()) {
                result.setIs_following(true);
            } else {
                result.setIs_following(false);
            }
        }
        if (userId != null) {
            result.setUser_id(userId);
        }
        if (isFavorite != null) {
            result.setFollower_request_status(isFavorite);
        }
        return result;
    }

    /**
     * Builds a backend user from a UsersFbFriends record. An image with only the small_square
     * variation is attached when an icon URL exists. Counts are copied only if the new UserBackend
     * already carries a statistics object. A fresh relationship is always attached, with
     * follow_requested true only when the stored request status equals pending.
     */
    public static UserBackend toUserBackend(final UsersFbFriends obj) {
        UserBackend result = new UserBackend();
        result.setAlias(obj.getAlias());
        result.setId(obj.getFriend_soltatorId());
        result.setIs_featured(obj.getFeatured());
        WineImageBackend image = new WineImageBackend();
        final String iconUrl = obj.getIcon_url();
        if (iconUrl != null) {
            ImageVariations imageVar = new ImageVariations();
            imageVar.small_square = Uri.parse(iconUrl);
            image.variations = imageVar;
            result.image = image;
        }
        if (result.statistics != null) {
            result.statistics.setRatings_count(obj.getWine_rating());
            result.statistics.setFollowers_count(obj.getNo_of_followers());
        }
        result.setVisibility(obj.getVisibility());
        UserRelationship relationship = new UserRelationship();
        relationship.setFollow_requested(RequestStatusType.pending.equals(obj.getRequest_status()));
        relationship.setIs_followed_by_me(obj.getIs_following());
        result.relationship = relationship;
        return result;
    }


    /**
     * Maps the OtherFollowers fields onto UsersFbFriends: user_logo becomes icon_url, user_id
     * becomes the friend id, rates becomes wine_rating and followers becomes no_of_followers; the
     * userId argument is not read.
     */
    public static UsersFbFriends toFbFriendsFromFollowers(final OtherFollowers obj, final Long userId) {
        UsersFbFriends result = new UsersFbFriends();
        result.setAlias(obj.getAlias());
        result.setIcon_url(obj.getUser_logo());
        result.setFriend_soltatorId(obj.getUser_id());
        result.setFeatured(obj.getFeatured());
        result.setWine_rating(obj.getRates());
        result.setNo_of_followers(obj.getFollowers());
        result.setVisibility(obj.getVisibility());
        result.setIs_following(obj.getIs_follow());
        result.setRequest_status(obj.getRequest_status());
        return result;
    }

    /**
     * Toggles the soft keyboard with SHOW_IMPLICIT, so a keyboard that is already open may close
     * instead of opening.
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Uses the EditText's window token, so the field must be attached to a window for the hide
     * request to reach the right window.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    /**
     * Reads the per-user JSON array string (defaulting to "[]") and parses it with Gson into a
     * list of integers. On any parse or read failure the exception is logged and reported, the
     * list stays empty, and the answer is false.
     */
    public static boolean isInTopList(int wineId) {
        long userId = CoreApplication.getCurrentUserId();
        ArrayList<Integer> topList = new ArrayList<Integer>();
        try {
            JSONArray wineListPreferenceArray = new JSONArray(CoreApplication.instance.getWineListPreferences().getString("TopListIsNotNewForUser_" + userId, "[]"));
            wineListPreferenceArray.toString();
            topList = new Gson().fromJson(wineListPreferenceArray.toString(), new TypeToken<List<Integer>>() {
            }.getType());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
            CrashReporter.getInstance().recordException(e);
        }

        // wineId is boxed to an Integer here, so contains compares values by equals.
        if (topList != null && topList.contains(wineId)) {
            return true;
        }

        return false;
    }

    /**
     * Appends wineId to the current user's stored JSON array when it is not already there, e.g. a
     * stored [5,7] becomes [5,7,9] for 9 and stays [5,7] for 7. If reading or parsing fails, the
     * array stays empty and the saved value becomes just this one id.
     */
    public static void addToTopList(int wineId) {
        long userId = CoreApplication.getCurrentUserId();
        ArrayList<Integer> topList = new ArrayList<Integer>();
        JSONArray wineListPreferenceArray = new JSONArray();

        try {
            wineListPreferenceArray = new JSONArray(CoreApplication.instance.getWineListPreferences().getString("TopListIsNotNewForUser_" + userId, "[]"));

            wineListPreferenceArray.toString();
            topList = new Gson().fromJson(wineListPreferenceArray.toString(), new TypeToken<List<Integer>>() {
            }.getType());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
            CrashReporter.getInstance().recordException(e);
        }

        // A null or empty parsed list also leads to appending, so the first id for a user creates
        // the entry.
        if (topList == null || topList.isEmpty() || !topList.contains(wineId)) {
            wineListPreferenceArray.put(wineId);
            wineListPreferenceArray.toString();
            // The write key is built by AppUtils.concatLong from the same prefix and user id that
            // the read above concatenates directly.
            CoreApplication
                    .instance
                    .getWineListPreferences()
                    .edit()
                    .putString(AppUtils.concatLong("TopListIsNotNewForUser_", userId), wineListPreferenceArray.toString())
                    .apply();
        }
    }


    /**
     * Passed as the third argument to NotificationDialogFragment.newInstance.
     */
    private static final int SHOW_NOTIFICATION = 1000;

    /**
     * Removes any dialog already shown under the commonnotificationDialog tag in the same
     * transaction, then shows the new one with that tag. DialogFragment.show adds the fragment and
     * commits the transaction, and the back-stack entry lets the back button undo it.
     */
    public static void showNotificationDialog(AppCompatActivity activity, String description, String title) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Remove the fragment if its already in backstack.
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("commonnotificationDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        final NotificationDialogFragment frag = NotificationDialogFragment.newInstance(description, title, SHOW_NOTIFICATION);
        frag.show(ft, "commonnotificationDialog");
    }

    /**
     * Forces the keyboard state to flip with SHOW_FORCED; the null check skips the call when no
     * input service is available.
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * When modifiedProfile is set, the profile-modified preferences are updated first. When finish
     * is set, a local broadcast with action "finish" goes out before MainActivity is started, so
     * receivers registered for that action can react. isRestart travels as the restart_activity
     * extra.
     */
    public static void restartToMain(FragmentActivity fragmentActivity, boolean modifiedProfile, boolean finish, boolean isRestart) {

        if (modifiedProfile) {
            long userId = CoreApplication.getCurrentUserId();
            ConstantsHolder.markProfileModified();
        }

        if (finish) {
            Intent finishIntent = new Intent("finish");
            LocalBroadcastManager.getInstance(fragmentActivity).sendBroadcast(finishIntent);
        }

        Intent i = new Intent(fragmentActivity, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // setFlags replaces the two flags added above, so the intent carries only
        // FLAG_ACTIVITY_CLEAR_TOP.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("restart_activity", isRestart);
        fragmentActivity.startActivity(i);
    }
    /**
     * Don't add extra from key. its already added
     */
    public static void startNewProfile(FragmentActivity registrationAcitivity, SplashActivity.LoginProvider loginProvider, boolean merge) {


        // With a login provider, the registration step preference is set to 2 and the extras below
        // describe where the profile screen was opened from.
        Intent i = new Intent(registrationAcitivity, NewProfileActivity.class);

        if (loginProvider != null) {
            CoreApplication.instance.getWineListPreferences().edit().putInt("registration_step", 2).apply();
            i.putExtra("reorder_myaccount_screen", true);

            // Branches on the enum's ordinal position, so reordering LoginProvider constants
            // changes which branch runs; ordinals 0, 1 and anything above 6 take the default,
            // which sends SplashActivity's simple name as "from".
            switch (loginProvider.ordinal()) {
                case 2:
                    if (merge) {
                        i.putExtra("mergeFromFacebook", true);
                        i.putExtra("from", "RegisterActivity");
                    } else {
                        i.putExtra("from", "FacebookNewAccountActivity");
                    }
                    break;
                case 3:
                    i.putExtra("from", "GoogleplusNewAccountActivity");
                    i.putExtra("GoogleplusAccount", "GooglePlus");
                    if (merge) {
                        i.putExtra("mergeFromGoogleplus", true);
                    }
                    break;
                case 4:
                    if (merge) {
                        i.putExtra("mergeFromWeixin", true);
                        i.putExtra("from", "RegisterActivity");
                    } else {
                        i.putExtra("from", "WeixinNewAccountActivity");
                    }
                    break;
                case 5:
                    i.putExtra("from", "WeiboNewAccountActivity");
                    if (merge) {
                        i.putExtra("mergeFromWeibo", true);
                    }
                    break;
                case 6:
                    i.putExtra("from", "QQNewAccountActivity");
                    if (merge) {
                        i.putExtra("mergeFromQQ", true);
                    }
                    break;
                default:
                    i.putExtra("from", SplashActivity.class.getSimpleName());
                    break;
            }
        }
        // Carries ARG_FROM_PURCHASE_FLOW over from the calling screen's intent, defaulting to
        // false when the extra is absent.
        if (registrationAcitivity.getIntent() != null) {
            i.putExtra("ARG_FROM_PURCHASE_FLOW", registrationAcitivity.getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
        }

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // As in restartToMain, setFlags overwrites the earlier addFlags calls, leaving only
        // FLAG_ACTIVITY_CLEAR_TOP.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        registrationAcitivity.startActivity(i);
    }

    public static void startUpgrading(FragmentActivity registrationActivity) {
        // Starts the upgrading screen with no data URI and without clearing the back stack.
        startUpgradingWithUri(registrationActivity, null, false);
    }

    /**
     * Refreshes market settings, fetches carts and sets the registration step preference to 4
     * before opening UpgradingActivity. The URI becomes the intent data when non-null.
     * clearBackStack starts it in a fresh task with no animation. The caller then gets RESULT_OK
     * and is finished; setResult has to come before finish for the result to reach the activity
     * that started it.
     */
    public static void startUpgradingWithUri(FragmentActivity registrationActivity, Uri uri, boolean clearBackStack) {
        MarketSettingsManager.refreshMarketSettings();
        CartManager.fetchCarts();
        CoreApplication.instance.getWineListPreferences().edit().putInt("registration_step", 4).apply();
        Intent i = new Intent(registrationActivity, UpgradingActivity.class);
        if (uri != null) {
            i.setData(uri);
        }
        if (clearBackStack) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        registrationActivity.startActivity(i);
        // Disables the transition animation for the screen change just started.
        registrationActivity.overridePendingTransition(0, 0);
        registrationActivity.setResult(Activity.RESULT_OK);
        registrationActivity.finish();
    }

    /**
     * Stores profile_modified as true and fresh_intallation as false in the app's preferences.
     */
    public static void markProfileModified() {
        AppUtils.putBooleanPreference(CoreApplication.instance, "profile_modified", true);
        AppUtils.putBooleanPreference(CoreApplication.instance, "fresh_intallation", false);
    }


    /**
     * Compresses the bitmap to WebP at quality 75 and writes it to storePath. On failure the error
     * is logged, whatever was already written stays in the file, and nothing signals the caller.
     * The stream is closed in finally whether or not writing succeeded.
     */
    public static void saveBitmapAsWebp(Bitmap bitmap, final File storePath) {
        FileOutputStream out = null;
        final String absolutePath = storePath.getAbsolutePath();
        try {
            long time_1 = System.currentTimeMillis();
            out = new FileOutputStream(storePath);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 75, out);
            long time_2 = System.currentTimeMillis();
            out.flush();
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                AppUtils.logIoError("IOException: ", e, TAG);
            }
        }
    }


    /**
     * Starts visible and hides when both values are null or equal. When both are set, last below
     * secondToLast shows the green up arrow and last above it shows the red down arrow, e.g. 3 and
     * 5 give the up arrow. When exactly one is null, the green diamond is shown.
     */
    public static void setTrendArrow(ImageView imageView, Integer last, Integer secondToLast) {
        imageView.setVisibility(View.VISIBLE);
        if (last == null && secondToLast == null) {
            imageView.setVisibility(View.GONE);
        } else if (last != null && secondToLast != null) {
            if (last < secondToLast) {
                //Green
                imageView.setImageResource(R.drawable.up_arrow_green);
            } else if (last > secondToLast) {
                //Red
                imageView.setImageResource(R.drawable.down_arrow_red);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            //Only one of them are null. Draw diamond
            imageView.setImageResource(R.drawable.lastyear_diamond_green);
        }
    }

    /**
     * Hidden unless transactionDistance is positive. Above 1000 it shows miles rounded to the
     * nearest whole mile or kilometres truncated by integer division, e.g. 2500 gives 2 mi (1.553
     * rounded) or 2 km, and 1999 gives 1 km. Otherwise it shows metres or yards.
     */
    public static void showDistance(TextView wineLocation, long transactionDistance, String transactionTitle, boolean useImperialUnit) {
        wineLocation.setVisibility(View.GONE);

        if (transactionDistance > 0) {
            try {
                wineLocation.setVisibility(View.VISIBLE);
                String distanceString = "";
                Resources resources = MyApplication.appInstance.getResources();

                if (transactionDistance > 1000) {
                    // Show distance using kilometers and miles
                    if (useImperialUnit) {
                        distanceString = String.format(resources.getString(R.string.mi), Math.round(transactionDistance * 0.000621371));//mile math round
                    } else {
                        distanceString = String.format(resources.getString(R.string.km), transactionDistance / 1000);
                    }
                } else {
                    // Show distance with meters and yards
                    transactionDistance = 10 - transactionDistance % 10 + transactionDistance; // Round up to the next 10 meters
                    if (useImperialUnit) {
                        // The yard value is a double, e.g. 350 m gives 382.7635, and is passed to
                        // the resource's format pattern as is.
                        distanceString = String.format(resources.getString(R.string.x_yd), transactionDistance * 1.09361);
                    } else {
                        distanceString = String.format(resources.getString(R.string.x_m), transactionDistance);
                    }
                }

                wineLocation.setText(String.format(resources.getString(R.string.date_location_price_placeholder1), distanceString));

                // A non-empty title replaces the distance-only text set just above with the
                // distance-plus-address text.
                if (!TextUtils.isEmpty(transactionTitle)) {
                    wineLocation.setText(String.format(resources.getString(R.string.distance_to_address_placeholder), distanceString, transactionTitle));
                }
            } catch (Exception e) {
                // Any formatting or resource failure is logged; the view has already been made
                // visible, so it keeps whatever text it last had.
                android.util.Log.e(TAG, "Exception : ", e);
            }
        }
    }

}
