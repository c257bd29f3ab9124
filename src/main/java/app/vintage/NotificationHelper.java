/*
 * Turns push payloads and server notification lists into stored notification rows, shows system
 * notifications for them, and maps a notification to the screen it should open. Push data goes
 * through createNotification, which stores a row enriched with an icon and highlight markup, and
 * then showNotification, which rebuilds the routing fields from the stored extras and hands them
 * to createIntent. Server lists go through saveNotifications in one database transaction, with
 * highlightNames producing the markup, and a tapped list row goes through
 * createIntentForNotification into the same createIntent. Unread counts add a preference counter
 * for push rows to the unread, newer server rows, and they drive the launcher badge. Several paths
 * make blocking network and image calls, so they must run off the main thread.
 */
package app.vintage;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.NotificationClickActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.RedirectActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.NotificationDao;
import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.elbevik.activities.OrderHistoryDetailsActivity;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.winedetails.NonVintageLabelActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import soltator.web.app.R;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import app.jobs.DrinkingWindowSaveJob;
import app.jobs.events.IdHolder;
import app.ui.adapters.NotificationsAdapter;
import app.ui.wine.ActivityLauncher;
import app.util.AppUtils;

import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.core.app.NotificationCompat;
/**
 * Holds only static members and no instance state; the shared state lives in the wine list
 * preferences and the local database tables touched below.
 */
public class NotificationHelper extends BadgeUtils {

    /**
     * Log tag used by every Log call in this class.
     */
    public static final String TAG = "z3";

    /**
     * Equals 65536. It is added to the user id for follow requests, so that request code differs
     * from the raw user id that the profile and order branches use for the same user.
     */
    public static final long LOCAL_NOTIFICATION_BIT = 1 << 16;

    /**
     * Builds the tap target for a row in the notification list. Each routing field falls back to
     * 0, "0" or null when the row has no parameters. The activity is passed both as the Context
     * and as the FragmentActivity, so a category with ordinal 0 starts an asynchronous fetch and
     * this method returns null. The label id and all twenty string route arguments
     * (premiumGuideUpgrade through browse) are passed empty, so the default branch can only pick
     * the user vintage, vintage, article, club, explore or url route.
     */
    public static Intent createIntentForNotification(AppCompatActivity context, View loadingAnimationView, UserNotification notification, NotificationsAdapter.NotificationListener notificationListener) throws JSONException {
        long userId = (notification.getRelatedUserId() != null) ? notification.getRelatedUserId() : 0;
        long vintageId = (notification.getNotificationParameters() != null) ? notification.getNotificationParameters().getVintage_id() : 0;
        long activityId = (notification.getNotificationParameters() != null) ? notification.getNotificationParameters().getActivity_id() : 0;
        long userVintageId = (notification.getNotificationParameters() != null) ? notification.getNotificationParameters().getUser_vintage_id() : 0;
        String poId = (notification.getNotificationParameters() != null) ? notification.getNotificationParameters().getPo_id() : "0";
        String articleId = (notification.getNotificationParameters() != null) ? notification.getNotificationParameters().getArticle_id() : null;
        String market = (notification.getNotificationParameters() != null) ? notification.getNotificationParameters().getMarket() : null;
        String language = (notification.getNotificationParameters() != null) ? notification.getNotificationParameters().getLanguage() : null;
        long clubId = (notification.getNotificationParameters() != null) ? notification.getNotificationParameters().getClub_id() : 0;
        // This falls back to "", so the default branch of createIntent treats a missing explore
        // query as absent and does not pick the explore route.
        String exploreQuery = (notification.getNotificationParameters() != null) ? notification.getNotificationParameters().getExplore_query() : "";
        Uri url = null;
        // A url in the row's own parameters wins; the stored push extras are only consulted when
        // it is absent.
        if (notification.getNotificationParameters() != null && notification.getNotificationParameters().getUrl() != null) {
            url = notification.getNotificationParameters().getUrl();
        } else {
            // Fall back to the url stored in the extras of the matching push notification
            long serverId = notification.getId();
            // The push row is matched by its ServerId against this row's id, so a url is found
            // only when the same notification also arrived as a push and was stored by
            // createNotification, whose extras keep every push key.
            QueryBuilder queryBuilder = WineDatabaseHelper.getNotificationDao().queryBuilder();
            queryBuilder.where(NotificationDao.Properties.ServerId.eq(serverId));
            Notification localNotification = (Notification) queryBuilder.unique();
            if (localNotification != null) {
                try {
                    // Extras that are not valid JSON are logged and leave url null, and the row is
                    // still routed without a url.
                    JSONObject json = new JSONObject(localNotification.getExtras());
                    if (json.has("url")) {
                        String urlStr = json.optString("url");
                        url = (urlStr != null) ? Uri.parse(urlStr) : null;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                }
            }
        }

        return createIntent(context, context, loadingAnimationView, notificationListener, userId, vintageId, activityId, userVintageId, 0L, poId, articleId, clubId, exploreQuery,
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                url, market, language, notification.getCategory(), notification.getNotificationParameters() != null ? notification.getNotificationParameters().getActivity() : null, notification.getId());
    }

    /**
     * Chooses a target screen from the category and fills its extras. It also derives requestId,
     * which ends up in the notification_id extra and, through showNotification, becomes both the
     * pending intent request code and the system notification id. A null activity means no UI is
     * available, which changes how the first category is handled. Returns null when the needed row
     * is missing locally or when that first category is handled asynchronously. Id strings must
     * parse as numbers and browse must be a JSON object with a url key, or the parse exceptions
     * propagate.
     */
    public static Intent createIntent(Context context, FragmentActivity activity, View view, NotificationsAdapter.NotificationListener notificationListener, long userId, long vintageId, long activityId, long userVintageId, long labelId, String poId, String articleId, long clubId, String exploreQuery,
                                      String premiumGuideUpgrade, String listId, String locationId, String wineryId, String styleId, String grapeId, String regionId,
                                      String my_wines, String winelist_showcase, String profile, String nearby, String top_lists,
                                      String register, String friends, String add_friends, String settings,
                                      String last_scanned_vintage, String last_rated_wine, String offer_subscription, String browse,
                                      Uri url, String market, String language,
                                      NotificationCategory category, NotificationActivityType activityType, Long notificationId) throws JSONException {

        String logMessage = "createIntent: " + category;

        // The routing inputs are recorded as crash keys before any branch runs, so a crash
        // anywhere in the routing below is reported with them.
        FirebaseCrashlytics.getInstance().setCustomKey("userId", Long.toString(userId));
        FirebaseCrashlytics.getInstance().setCustomKey("labelId", Long.toString(labelId));
        FirebaseCrashlytics.getInstance().setCustomKey("purchaseOrderId", poId);
        FirebaseCrashlytics.getInstance().setCustomKey("articleId", articleId);
        FirebaseCrashlytics.getInstance().setCustomKey("clubId", Long.toString(clubId));
        FirebaseCrashlytics.getInstance().setCustomKey("vintageId", Long.toString(vintageId));
        FirebaseCrashlytics.getInstance().setCustomKey("activityId", Long.toString(activityId));
        FirebaseCrashlytics.getInstance().setCustomKey("exploreQuery", exploreQuery);
        FirebaseCrashlytics.getInstance().setCustomKey("userVintageId", Long.toString(userVintageId));
        FirebaseCrashlytics.getInstance().setCustomKey("notificationId", Long.toString(notificationId));

        Intent intent = null;
        // Id used for the pending intent request code and the shown notification
        long requestId = vintageId;

        // Routing depends on the declaration order of NotificationCategory, so reordering its
        // constants changes which screen each category opens. A null category throws here, which
        // is why saveNotifications replaces a null category with NONE.
        switch (category.ordinal()) {
            case 0: {
                // The request code is the user vintage id on both paths, but only the local path
                // produces an intent that carries it.
                requestId = (int) userVintageId;
                if (activity != null) {
                    // With a UI, notificationListener must be a NotificationsActivity.Listener.
                    // Its loading view is shown, the user vintage is fetched from the server with
                    // the callback, and intent stays null, so this call returns null and the
                    // callback receives the fetched result.
                    AnimationUtils.showView(((NotificationsActivity.Listener) notificationListener).owner.loadingView);
                    ApiClient.getInstance().getService().getUserVintage(userVintageId, Boolean.TRUE).enqueue(new UserVintageFetchCallback(activity, userVintageId, view, notificationListener));
                } else {
                    // Without a UI, everything comes from the local database. A missing user
                    // vintage or a missing label scan is reported to Crashlytics and yields no
                    // intent.
                    QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    queryBuilder.where(UserVintageDao.Properties.Id.eq(userVintageId));
                    UserVintage userVintage = (UserVintage) queryBuilder.unique();
                    if (userVintage == null) {
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("No local user vintage with id: " + userVintageId));
                        return null;
                    }
                    if (userVintage.getLabelScan() == null) {
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("user vintage label scan null: " + userVintageId));
                        return null;
                    }
                    // A scan with no match status is treated as matched, so only an explicitly
                    // non-matched scan opens the non-vintage label screen.
                    MatchStatus matchStatus = userVintage.getLabelScan().getMatch_status() != null
                            ? userVintage.getLabelScan().getMatch_status() : MatchStatus.Matched;
                    intent = new Intent(context, MatchStatus.Matched.equals(matchStatus) ? VintageDetailsActivity.class : NonVintageLabelActivity.class);
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    // The local label id is added only when it is positive, while VINTAGE_ID is
                    // always added, even when it is null.
                    if (userVintage.getLocal_label_id() > 0L) {
                        intent.putExtra("local_label_id", userVintage.getLocal_label_id());
                    }
                    intent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
                }
                break;
            }
            case 1: {
                intent = new Intent(context, FollowersActivity.class);

                // load returns null for an unknown user, and then no followers extra is added at
                // all; a known user without statistics gets 0.
                User user = WineDatabaseHelper.getUserDao().load(userId);
                if (user != null) {
                    intent.putExtra("followers", user.getUserStatistics() != null ? user.getUserStatistics().getFollowers_count() : 0);
                }

                intent.setAction("FOLLOW_REQUEST");
                // Example: follow request from user 42 gives 42 + 65536 = 65578, while opening the
                // profile of user 42 uses 42.
                requestId = userId + LOCAL_NOTIFICATION_BIT;
                break;
            }
            case 2: {
                intent = new Intent(context, CommentFeedActivity.class);
                intent.putExtra("activity_id", activityId);
                intent.putExtra("arg_user_id", userId);
                // Mixes activity, user and activity type into one id. Example: activity 3, user 7,
                // type ordinal 1 gives (3 << 10) + 7 + 1 = 3080. The sum can overlap between
                // different inputs, and a null activityType counts as NONE.
                requestId = (activityType != null ? activityType : NotificationActivityType.NONE).ordinal() + ((activityId << 10) + userId);
                break;
            }
            case 3: {
                intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("arg_user_id", userId);
                requestId = (int) userId;
                break;
            }
            case 4: {
                // This category works only from the local user vintage and returns null when it is
                // missing, with no crash report. Unlike the first category, it adds local_label_id
                // unconditionally, even when it is 0.
                QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                queryBuilder.where(UserVintageDao.Properties.Id.eq(userVintageId));
                UserVintage userVintage = (UserVintage) queryBuilder.unique();
                if (userVintage == null) {
                    return null;
                }
                intent = new Intent(context, VintageDetailsActivity.class);
                intent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
                intent.putExtra("local_label_id", userVintage.getLocal_label_id());
                intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                requestId = (int) userVintageId;
                break;
            }
            case 5: {
                // The purchase order id is passed as a string, and the request code comes from the
                // user id rather than the order.
                intent = new Intent(context, OrderHistoryDetailsActivity.class);
                intent.putExtra("purchase_id", poId);
                requestId = (int) userId;
                break;
            }
            default: {
                // Id extras are added only when non-zero. A user vintage id wins over a plain
                // vintage id, and only when both are 0 does the chain below pick a single route:
                // the first non-empty field in argument order.
                intent = new Intent(context, RedirectActivity.class);
                if (labelId != 0L) {
                    intent.putExtra("label_id", labelId);
                }
                if (userId != 0L) {
                    intent.putExtra("user_id", userId);
                }
                if (userVintageId != 0L) {
                    intent.putExtra("user_vintage_id", userVintageId);
                    intent.putExtra("VINTAGE_ID", vintageId);
                } else if (vintageId == 0L) {
                    // An article route carries its market and language and uses the notification
                    // id as its request code, so each article notification gets its own slot.
                    if (!TextUtils.isEmpty(articleId)) {
                        intent.putExtra("article_id", articleId);
                        intent.putExtra("market", market);
                        intent.putExtra("language", language);
                        requestId = notificationId;
                    } else {
                        // requestId is set to clubId first, so the club route keeps it, and every
                        // later route overwrites it. Example: clubId 0 and listId "123" give
                        // requestId 123.
                        requestId = clubId;
                        if (clubId != 0L) {
                            intent.putExtra("club_id", clubId);
                        } else if (!TextUtils.isEmpty(exploreQuery)) {
                            intent.putExtra("explore_query", exploreQuery);
                            requestId = -15L;
                        } else if (!TextUtils.isEmpty(premiumGuideUpgrade)) {
                            intent.putExtra("premium_guide_upgrade", premiumGuideUpgrade);
                            // The id-like fields premiumGuideUpgrade through wineryId must be
                            // decimal integers within int range, or NumberFormatException leaves
                            // createIntent.
                            requestId = Integer.parseInt(premiumGuideUpgrade);
                        } else if (!TextUtils.isEmpty(listId)) {
                            intent.putExtra("list_id", listId);
                            requestId = Integer.parseInt(listId);
                        } else if (!TextUtils.isEmpty(locationId)) {
                            intent.putExtra("location_id", locationId);
                            requestId = Integer.parseInt(locationId);
                        } else if (!TextUtils.isEmpty(wineryId)) {
                            intent.putExtra("winery_id", wineryId);
                            requestId = Integer.parseInt(wineryId);
                        } else if (!TextUtils.isEmpty(styleId)) {
                            intent.putExtra("style_id", styleId);
                            // Style, grape and region ids are parsed as long, so they may exceed
                            // int range here, though showNotification later casts the code to int.
                            requestId = Long.parseLong(styleId);
                        } else if (!TextUtils.isEmpty(grapeId)) {
                            intent.putExtra("grape_id", grapeId);
                            requestId = Long.parseLong(grapeId);
                        } else if (!TextUtils.isEmpty(regionId)) {
                            intent.putExtra("region_id", regionId);
                            requestId = Long.parseLong(regionId);
                        } else if (!TextUtils.isEmpty(my_wines)) {
                            intent.putExtra("my_wines", my_wines);
                            // Each screen-flag route has its own fixed negative code, so repeated
                            // notifications for the same screen reuse one system notification slot
                            // and replace each other.
                            requestId = -2L;
                        } else if (!TextUtils.isEmpty(winelist_showcase)) {
                            intent.putExtra("winelist_showcase", winelist_showcase);
                            requestId = -3L;
                        } else if (!TextUtils.isEmpty(profile)) {
                            intent.putExtra("profile", profile);
                            requestId = -4L;
                        } else if (!TextUtils.isEmpty(nearby)) {
                            intent.putExtra("nearby", nearby);
                            requestId = -5L;
                        } else if (!TextUtils.isEmpty(top_lists)) {
                            intent.putExtra("top_lists", top_lists);
                            requestId = -6L;
                        } else if (!TextUtils.isEmpty(register)) {
                            intent.putExtra("register", register);
                            requestId = -7L;
                        } else if (!TextUtils.isEmpty(friends)) {
                            intent.putExtra("friends", friends);
                            requestId = -8L;
                        } else if (!TextUtils.isEmpty(add_friends)) {
                            intent.putExtra("add_friends", add_friends);
                            requestId = -9L;
                        } else if (!TextUtils.isEmpty(settings)) {
                            intent.putExtra("settings", settings);
                            requestId = -10L;
                        } else if (!TextUtils.isEmpty(last_scanned_vintage)) {
                            intent.putExtra("last_scanned_vintage", last_scanned_vintage);
                            requestId = -11L;
                        } else if (!TextUtils.isEmpty(last_rated_wine)) {
                            intent.putExtra("last_rated_wine", last_rated_wine);
                            requestId = -12L;
                        } else if (!TextUtils.isEmpty(offer_subscription)) {
                            intent.putExtra("offer_subscription", offer_subscription);
                            requestId = -13L;
                        } else if (!TextUtils.isEmpty(browse)) {
                            // browse holds a JSON object, and only its url value is passed on; a
                            // missing key or invalid JSON throws JSONException to the caller.
                            intent.putExtra("url", new JSONObject(browse).getString("url"));
                            requestId = -14L;
                        } else if (url == null) {
                            requestId = notificationId;
                        } else {
                            intent.setData(url);
                            requestId = -15L;
                        }
                    }
                } else {
                    intent.putExtra("VINTAGE_ID", vintageId);
                }
                break;
            }
        }
        // requestId is stored as a long; showNotification reads it back and casts it to int, so
        // values beyond int range wrap.
        if (intent != null) {
            intent.putExtra("notification_id", requestId);
        }

        return intent;
    }

    /**
     * Channels exist only from API 26 on. Creating a channel with an existing id does not add a
     * duplicate, so calling this before every notification, as showNotification does, keeps one
     * channel.
     */
    public static void createNotificationChannel(final Context context, final NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(context.getString(R.string.default_notification_channel_id), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);

        }
    }

    /**
     * Builds and stores a local notification row from a push payload and returns it with its
     * database id set. It parses the ids, activity type, title and category, copies the whole
     * payload into extras, fetches extra details or icons over the network where needed, and wraps
     * the message in highlight markup. It then updates the unread counter and badge and posts the
     * new id on the EventBus. Blocking network and database calls mean it must run off the main
     * thread.
     */
    public static Notification createNotification(String message, Map<String, String> data) {
        Notification notification = new Notification();
        notification.setOriginalMessage(message);

        // These parses are outside any try block, so a non-numeric id, club_id, activity_id,
        // user_id or owner_id throws before anything is stored.
        if (data.containsKey("id")) {
            notification.setServerId(Long.parseLong(data.get("id")));
        }

        if (data.containsKey("club_id")) {
            notification.setClubId(Long.parseLong(data.get("club_id")));
        }

        if (data.containsKey("activity_id")) {
            notification.setActivityId(Long.parseLong(data.get("activity_id")));
        }

        // An unknown activity name is logged and reported, and the activity type is then left as
        // the new Notification holds it; a missing key gives NONE.
        if (data.containsKey("activity")) {
            try {
                notification.setActivityType(NotificationActivityType.valueOf(data.get("activity").toUpperCase(Locale.US)));
            } catch (Exception e) {

                Log.e(TAG,"Unable to parse activity");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            notification.setActivityType(NotificationActivityType.NONE);
        }

        // user_id takes priority; owner_id is used only when user_id is absent.
        if (data.containsKey("user_id")) {
            notification.setUserId(Long.parseLong(data.get("user_id")));
        } else if (data.containsKey("owner_id")) {
            notification.setUserId(Long.parseLong(data.get("owner_id")));
        }

        if (data.containsKey("title")) {
            notification.setTitle(data.get("title"));
        } else {
            notification.setTitle(MyApplication.instance3.getString(R.string.app_name));
        }

        JSONObject extraData = new JSONObject();

        // Every payload key is copied, so showNotification can later rebuild all routing fields
        // from extras alone. This snapshot is taken before vintage_id may be added to data below,
        // so that added key reaches the highlighting but not the stored extras.
        for (String s : data.keySet()) {
            try {
                if (data.containsKey(s))
                    extraData.put(s, data.get(s));
            } catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().log("key: "+ s);
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e(TAG, "Exception", e);
            }
        }

        extraData.toString();
        notification.setExtras(extraData.toString());

        NotificationCategory category;
        try {
            // Any unknown or missing category becomes NONE; only exact enum names, compared in
            // upper case, are accepted.
            if (data.containsKey("category")) {
                category = NotificationCategory.valueOf(data.get("category").toUpperCase(Locale.US));
            } else {
                category = NotificationCategory.NONE;
            }
        } catch (IllegalArgumentException e) {
            category = NotificationCategory.NONE;
        }

        notification.setCategory(category);
        FirebaseCrashlytics.getInstance().log(category.toString());

        // Only ordinal 2 with an activity id fetches the activity, and only ordinal 0 tries the
        // user vintage icon. The activity fetch blocks, saves the item locally and, for user
        // vintage activities, adds vintage_id to data so the wine name can be highlighted.
        // Failures are reported and the notification is still stored.
        int ordinal = category.ordinal();
        if (ordinal != 0) {
            if (ordinal == 2 && data.containsKey("activity_id")) {
                try {
                    Response activityItemResponse = ApiClient.getInstance().getService().getActivityDetail(Long.parseLong(data.get("activity_id"))).execute();

                    FirebaseCrashlytics.getInstance().setCustomKey("ACTIVITY_ID", Long.toString(Long.parseLong(data.get("activity_id"))));

                    if (activityItemResponse.isSuccessful() && activityItemResponse.body() != null) {
                        ActivityItem activityItem = (ActivityItem) activityItemResponse.body();
                        ActivityUtils.saveActivityItem(activityItem, null);

                        if (ActivityObjectType.user_vintage.equals(activityItem.object_type)) {
                            data.put("vintage_id", String.valueOf(((UserVintageBackend) activityItem.getObject()).vintage.getId()));
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception: " + e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        } else if (data.containsKey("user_vintage_id")) {
            Uri url = loadLargeIconUri(Long.parseLong(data.get("user_vintage_id")));
            if (url != null) {
                notification.setLargeIcon(url);
            }
        }

        // An explicit icon in the payload overrides any icon chosen above.
        if (data.containsKey("icon")) {
            notification.setLargeIcon(Uri.parse(data.get("icon")));
        }

        // NONE and ORDER_UPDATE notifications never fall back to a user avatar.
        if (notification.getLargeIcon() == null && !NotificationCategory.NONE.equals(notification.getCategory()) && !NotificationCategory.ORDER_UPDATE.equals(notification.getCategory())) {
            Uri uri = null;
            long userIdFrom = 0;
            // Example: user_id 5 with owner_id 9 uses 5; no user_id with owner_id 9 uses 9;
            // neither leaves 0, so the load below finds nothing and no server call is made.
            if (data.containsKey("user_id")) {
                userIdFrom = Long.parseLong(data.get("user_id"));
            }
            if (data.containsKey("owner_id")) {
                long ownerId = Long.parseLong(data.get("owner_id"));
                if (userIdFrom == 0 && ownerId > 0) {
                    userIdFrom = ownerId;
                }
            }

            User user = WineDatabaseHelper.getUserDao().load(userIdFrom);
            if (user != null && user.getWineImage() != null && user.getWineImage().getVariation_large() != null) {
                uri = user.getWineImage().getVariation_large();
            } else {
                // The local medium square image is tried next, and only then the server.
                if (userIdFrom > 0) {
                    user = WineDatabaseHelper.getUserDao().load(userIdFrom);

                    if (user != null && user.getWineImage() != null && user.getWineImage().getVariation_medium_square() != null) {
                        uri = user.getWineImage().getVariation_medium_square();
                    } else {
                        try {
                            // Blocking server fetch of the user. A failure to save the user is
                            // reported but its image is still used, preferring the medium square
                            // variation and then the image location.
                            Response response = ApiClient.getInstance().getService().getUserInfo(userIdFrom, false, false).execute();

                            if (response.isSuccessful() && response.body() != null) {
                                try {
                                    CheckoutUtils.saveUser((UserBackend) response.body());
                                } catch (Exception e) {
                                    FirebaseCrashlytics.getInstance().setCustomKey("UserBackend id", Long.toString(((UserBackend) response.body()).getId()));
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                                WineImageBackend wineImageBackend = ((UserBackend) response.body()).image;

                                if (wineImageBackend != null) {
                                    if (wineImageBackend.variations != null && wineImageBackend.variations.medium_square != null) {
                                        uri = wineImageBackend.variations.medium_square;
                                    } else if (wineImageBackend.getLocation() != null) {
                                        uri = Uri.parse(CheckoutUtils.getImageUrl(wineImageBackend.getLocation()));
                                    }
                                }
                            }
                        } catch (IOException e1) {
                            Log.e(TAG, "IOException: " + e1);
                            FirebaseCrashlytics.getInstance().recordException(e1);
                        }
                    }
                }
            }
            if (uri != null) {
                notification.setLargeIcon(uri);
            }
        }

        try {
            // The category is parsed again with the same rule as above, so ordinal 0 here means
            // the same category as the earlier branch.
            NotificationCategory category1;
            try {
                if (data.containsKey("category")) {
                    category1 = NotificationCategory.valueOf(data.get("category").toUpperCase(Locale.US));
                } else {
                    category1 = NotificationCategory.NONE;
                }
            } catch (IllegalArgumentException e) {
                category1 = NotificationCategory.NONE;
            }

            // Example: alias "wineguy" in "wineguy liked X" becomes
            // "<xml><medium-interactive-14>wineguy</medium-interactive-14><book-dark> liked
            // X</book-dark></xml>". Only the first occurrence of each name is marked, and a wine
            // name closes the open book-dark span before its own span.
            String renderedMessage = message;
            if (category1.ordinal() == 0) {
                String teamName = MyApplication.instance3.getString(R.string.our_team_at_soltator);
                renderedMessage = renderedMessage.replaceFirst(Pattern.quote(teamName), "<medium-interactive-14>" + teamName + "</medium-interactive-14><book-dark>");
            }

            if (data.containsKey("user_id")) {
                long userIdFrom = Long.parseLong(data.get("user_id"));
                User user = WineDatabaseHelper.getUserDao().load(userIdFrom);
                if (user != null) {
                    // Highlight alias
                    String alias = user.getAlias();
                    renderedMessage = renderedMessage.replaceFirst(Pattern.quote(alias), Matcher.quoteReplacement("<medium-interactive-14>" + alias + "</medium-interactive-14><book-dark>"));
                }
            }

            if (data.containsKey("vintage_id")) {
                long vintageId = Long.parseLong(data.get("vintage_id"));
                Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
                if (vintage != null) {
                    // Highlight wine name
                    String wineName = vintage.getLocal_wine().getName();
                    renderedMessage = renderedMessage.replaceFirst(Pattern.quote(wineName), Matcher.quoteReplacement("</book-dark><medium-dark-text>" + wineName + "</medium-dark-text><book-dark>"));
                }
            }

            // Wrap message in the markup root tag
            message = "<xml>" + renderedMessage + "</book-dark></xml>";
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

        }

        // The row is stored as unread with the current time. insert fills in the database id that
        // showNotification and the event below rely on.
        notification.setMessage(message);
        notification.setCreated(new Date());
        notification.setUnread(true);
        WineDatabaseHelper.getNotificationDao().insert(notification);

        // Only server push notifications raise the unread count
        if (notification.getServerId() != null) {

            int notificationCount = getUnreadCount();
            // This counter is what countUnreadSince adds on top of the unread server rows, and
            // clearUnreadCount resets it.
            CoreApplication.instance.getWineListPreferences().edit().putInt("unread_notifications", notificationCount + 1).apply();
        }
        updateShortcutBadge();

        // Listeners receive the local row id, not the server id, so they can load the new row from
        // the database.
        EventBus.getDefault().post(new IdHolder(notification.getId()));

        return notification;
    }

    /**
     * Sets the launcher badge to the number of new notifications since the last visit to the
     * notification screen.
     */
    public static void updateShortcutBadge() {
        getNewNotificationCount();
        int count = getNewNotificationCount();
        CoreApplication context = CoreApplication.instance;
        try {
            // applyCountOrThrow throws ShortcutBadgeException when the launcher has no badge
            // support, and that case is ignored so storing a notification never fails on it.
            ShortcutBadger.applyCountOrThrow(context, count);
        } catch (ShortcutBadgeException e) {
            Log.isLoggable("ShortcutBadger", 3);
        }
    }

    /**
     * Returns the stored counter of unread push rows, or 0 when it was never written or was
     * cleared.
     */
    public static int getUnreadCount() {
        return CoreApplication.instance.getWineListPreferences().getInt("unread_notifications", 0);
    }

    /**
     * With no recorded visit the cutoff is 0, the epoch, so every unread server row counts. The
     * long total is cast to int.
     */
    public static int getNewNotificationCount() {
        long lastVisited = CoreApplication.instance.getWineListPreferences().getLong("last_visit_to_notifications", 0L);

        return (int) countUnreadSince(new Date(lastVisited));
    }

    /**
     * Adds the push counter to the number of server notifications created after the given date
     * whose status row says unread.
     */
    public static long countUnreadSince(Date date) {
        QueryBuilder dbRead = WineDatabaseHelper.getUserNotificationDao().queryBuilder();
        dbRead.where(UserNotificationDao.Properties.Created_at.gt(date));
        // The status table shares ids with the user notifications, and saveNotifications writes a
        // status row for each saved notification, so the join finds their read flag.
        dbRead.join(UserNotificationDao.Properties.Id, NotificationStatus.class, NotificationStatusDao.Properties.Id).where(NotificationStatusDao.Properties.Read.eq(Boolean.FALSE));

        // Example: counter 2 and three unread server rows newer than the date gives 5.
        return getUnreadCount() + dbRead.count();
    }

    /**
     * Resets only the push counter; the read flags of server rows are not changed.
     */
    public static void clearUnreadCount() {
        CoreApplication.instance.getWineListPreferences().edit().putInt("unread_notifications", 0).apply();
    }

    /**
     * Posts a system notification for a stored row. It rebuilds the routing arguments from the
     * stored extras, resolves the target intent through createIntent, and wraps it so that a tap
     * first reaches NotificationClickActivity over MainActivity. The large icon is loaded
     * synchronously, so this must run off the main thread. A row whose route cannot be resolved is
     * logged and not shown.
     */
    public static void showNotification(Context context, Notification notification) throws JSONException {
        JSONObject data = new JSONObject(notification.getExtras());

        long userIdFrom = 0;
        // Same user_id then owner_id rule as createNotification, so the avatar and the route use
        // the same user.
        if (data.has("user_id")) {
            userIdFrom = Long.parseLong(data.getString("user_id"));
        }
        if (data.has("owner_id")) {
            long ownerId = Long.parseLong(data.getString("owner_id"));
            if (userIdFrom == 0 && ownerId > 0) {
                userIdFrom = ownerId;
            }
        }

        // Non-numeric vintage, activity, label or club ids throw NumberFormatException; only
        // user_vintage_id is tolerated and falls back to 0.
        long vintageId = Long.parseLong(data.optString("vintage_id", "0"));
        long activityId = Long.parseLong(data.optString("activity_id", "0"));
        long userVintageId = 0;
        try {
            userVintageId = Long.parseLong(data.optString("user_vintage_id", "0"));
        } catch (Exception e) {
            // Ignore
        }
        long labelId = Long.parseLong(data.optString("label_id", "0"));
        String poId = data.optString("po_id", "0");
        // optString without a default returns "" for a missing key, so absent route fields are
        // empty and createIntent skips them.
        String articleId = data.optString("article_id");
        String market = data.optString("market");
        String language = data.optString("language");
        long clubId = Long.parseLong(data.optString("club_id", "0"));
        String exploreQuery = data.optString("explore_query", "");
        String premiumGuideUpgrade = data.optString("premium_guide_upgrade");
        String listId = data.optString("list_id");
        String locationId = data.optString("location_id");
        String wineryId = data.optString("winery_id");
        String styleId = data.optString("style_id");
        String grapeId = data.optString("grape_id");
        String regionId = data.optString("region_id");

        String my_wines = data.optString("my_wines");
        String winelist_showcase = data.optString("winelist_showcase");
        String profile = data.optString("profile");
        String nearby = data.optString("nearby");

        String top_lists = data.optString("top_lists");
        String register = data.optString("register");
        String friends = data.optString("friends");
        String add_friends = data.optString("add_friends");
        String settings = data.optString("settings");
        String last_scanned_vintage = data.optString("last_scanned_vintage");
        String last_rated_wine = data.optString("last_rated_wine");
        String offer_subscription = data.optString("offer_subscription");
        String browse = data.optString("browse");


        // A missing or empty url stays null, so the default branch uses the notification id
        // instead of setting empty data.
        Uri url = TextUtils.isEmpty(data.optString("url")) ? null : Uri.parse(data.optString("url"));
        // Passing no activity makes the first category resolve from the local database instead of
        // starting a fetch.
        Intent intent = createIntent(context, null, null, null, userIdFrom, vintageId, activityId, userVintageId, labelId, poId, articleId, clubId, exploreQuery,
                premiumGuideUpgrade, listId, locationId, wineryId, styleId, grapeId, regionId,
                 my_wines, winelist_showcase, profile, nearby, top_lists,register, friends, add_friends, settings, last_scanned_vintage, last_rated_wine, offer_subscription, browse,
                url, market, language, notification.getCategory(), notification.getActivityType(), notification.getId());
        if (intent == null) {
            Log.w(TAG, "Intent was null - unable to continue");
            return;
        }
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target screen instead of
        // stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The wrapper carries the local row id and the real target, so the click can be handled
        // against the stored row before the target opens.
        Intent notificationClickIntent = new Intent(context, NotificationClickActivity.class);
        notificationClickIntent.putExtra("notification_id", notification.getId());
        notificationClickIntent.putExtra("target_intent", intent);

        // The requestId from createIntent becomes both the request code and the system
        // notification id. Example: a follow request from user 42 uses 65578 for both.
        int id = (int) intent.getExtras().getLong("notification_id");

        // MainActivity is placed under the wrapper, so going back from the opened screen lands in
        // the main screen. FLAG_ONE_SHOT lets the pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, id,
                new Intent[]{
                        new Intent(context, MainActivity.class), notificationClickIntent
                },
                PendingIntent.FLAG_ONE_SHOT);

        // The expanded text uses the original message, not the markup stored in the message field.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(notification.getOriginalMessage());

        Bitmap icon = null;
        if (notification.getLargeIcon() != null) {
            AppUtils.newStringBuilder("Large icon: ").append(notification.getLargeIcon()).toString();
            try {
                // Picasso get() blocks while loading and is resized and cropped to the system
                // large icon size.
                RequestCreator builder = Picasso.get().load(notification.getLargeIcon());
                builder.resizeDimen(android.R.dimen.notification_large_icon_width, android.R.dimen.notification_large_icon_height);
                builder.centerCrop();

                icon = builder.get();
            } catch (IOException e) {
                AppUtils.logIoError("IOException: ", e, TAG);
            }
        }

        // When there is no icon url or loading failed, the launcher icon is used instead.
        if (icon == null) {
            icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before posting on API 26 and later, and the builder uses the same
        // channel id.
        createNotificationChannel(context, notificationManager);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id));
        builder.setTicker(notification.getTitle());
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setStyle(style);
        builder.setColor(context.getResources().getColor(R.color.red_new, context.getTheme()));
        builder.setContentText(notification.getOriginalMessage());
        builder.setContentTitle(notification.getTitle());
        builder.setLargeIcon(icon);
        builder.setSmallIcon(R.drawable.ic_notification);

        // Posting with an id already in use replaces that notification, which is how notifications
        // for the same request code collapse into one.
        android.app.Notification mutableNotification = builder.build();
        mutableNotification.flags = mutableNotification.flags | android.app.Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, mutableNotification);
    }

    /**
     * Fetches a user vintage from the server and returns the large label image uri, or null. When
     * a local copy exists, the server copy is saved over it with the local-only fields carried
     * across, and a missing label scan is fetched or replaced by a placeholder. The calls block,
     * so callers must run off the main thread.
     */
    public static Uri loadLargeIconUri(long userVintageId) {
        Uri icon = null;
        try {
            Response vintageBackend = ApiClient.getInstance().getService().getUserVintage(userVintageId, Boolean.TRUE).execute();
            // A failed or empty response returns null without touching the database.
            if (!vintageBackend.isSuccessful() || vintageBackend.body() == null) {
                return icon;
            }

            UserVintageBackend userVintageBackend = (UserVintageBackend) vintageBackend.body();
            QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            queryBuilder.where(UserVintageDao.Properties.Id.eq(userVintageId));
            UserVintage userVintage = (UserVintage) queryBuilder.unique();
            // The server object has no local id, personal note, local price, local review or
            // drinking window, so these are copied from the local row before saving, or the save
            // would lose them.
            if (userVintage != null) {
                // Keep the local-only fields when saving the server copy
                userVintageBackend.setLocal_id(userVintage.getLocal_id());
                userVintageBackend.setPersonal_note(userVintage.getPersonal_note());
                userVintageBackend.setLocal_price(userVintage.getLocal_price());
                userVintageBackend.setLocal_review(userVintage.getLocal_review());
                userVintageBackend.setDrinkingWindow(userVintage.getDrinkingWindow());

                // The drinking window is synced before the save below, which writes the server
                // copy for the current user.
                DrinkingWindowSaveJob.syncDrinkingWindow(userVintage, userVintageBackend);

                UserVintageUtils.saveForCurrentUserWithFlag(userVintageBackend, true);

                userVintage.setPlace(userVintage.getPlace());
                userVintage.update();
                userVintage.refresh();

                // When the server copy has no label scan id, the label is fetched by label_id; on
                // failure a placeholder scan with MatchStatus.None is created so the row still has
                // a scan.
                if (userVintageBackend.label_scan == null || userVintageBackend.label_scan.getId() == null) {
                    Response labelBackend = ApiClient.getInstance().getService().getLabel(userVintageBackend.label_id.longValue()).execute();
                    if (labelBackend.isSuccessful()) {
                        userVintageBackend.setLocal_label_id(CheckoutUtils.saveLabelScan((LabelScanBackend) labelBackend.body()));
                    } else {
                        userVintageBackend.setLabelScan(CheckoutUtils.createLabelScan(CoreApplication.getCurrentUserId(), null, null, MatchStatus.None));
                    }
                    userVintageBackend.update();
                }
            }
            // The image uri is returned even when there was no local copy to update. Errors while
            // deriving it are reported and yield null.
            try {
                if (userVintageBackend.image != null) {
                    icon = VintageHelper.getBackendLabelLargeUri(userVintageBackend.image);
                    if (icon != null) {
                        return icon;
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return icon;
    }

    /**
     * Inserts the UserNotifications into the database. Returns a list of UserNotifications that were saved and are still in the local database.
     *
     * @param notifications The notifications to save
     * @return The notifications that were actually saved
     */
    public static List<UserNotification> saveNotifications(List<UserNotificationBackend> notifications) {
        // Server notifications created before this cutoff are marked read; with no stored cutoff,
        // 0, none are.
        long notificationCutoff = CoreApplication.instance.getWineListPreferences().getLong("notification_cutoff_date", 0L);

        List<Long> ids = new ArrayList<>();

        // All rows are written in one transaction; an exception skips setTransactionSuccessful, so
        // endTransaction rolls everything back.
        WineDatabaseHelper.beginTransaction();
        try {
            for (UserNotificationBackend notification : notifications) {
                // A null category would break the ordinal switch in createIntent, so it becomes
                // NONE before storing.
                if (notification.getCategory() == null) {
                    notification.setCategory(NotificationCategory.NONE);
                }

                NotificationParameters parameters = notification.parameters;
                if (parameters != null) {
                    // Parameters share the notification's id, which ties them one to one to the
                    // notification row.
                    parameters.setId(notification.getId());
                    if (parameters.getActivity() == null) {
                        parameters.setActivity(NotificationActivityType.NONE);
                    }

                    WineDatabaseHelper.getNotificationParametersDao().insertOrReplace(parameters);
                }

                User user = null;
                UserBackend relatedUser = notification.related_user;
                if (relatedUser != null) {
                    // The related user is saved first, so highlightNames below can load its alias
                    // from the local database.
                    user = CheckoutUtils.saveUser(relatedUser);
                    notification.setRelatedUserId(user.getId());
                }

                notification.setFormattedMessage(highlightNames(notification.getMessage(), notification.getCategory(), (relatedUser != null) ? relatedUser.getId() : null, (parameters != null) ? Long.valueOf(parameters.getVintage_id()) : null));

                NotificationStatus status = new NotificationStatus();
                status.setId(notification.getId());

                // Before the cutoff the row is read; after it, any earlier read flag is kept, and
                // a first-time row keeps the default of a new NotificationStatus.
                if (notificationCutoff > notification.getCreated_at().getTime()) {
                    status.setRead(true);
                } else {
                    NotificationStatus oldStatus = WineDatabaseHelper.getNotificationStatusDao().load(notification.getId());
                    if (oldStatus != null) {
                        status.setRead(oldStatus.getRead());
                    }
                }

                // The status and parameters rows are written before the notification insert, so
                // they are refreshed even when that insert is skipped as a duplicate below.
                WineDatabaseHelper.getNotificationStatusDao().insertOrReplace(status);

                // A blocking fetch runs per notification that has a user vintage, inside the open
                // transaction.
                if (parameters != null && parameters.getUser_vintage_id() != 0) {
                    Uri url = loadLargeIconUri(parameters.getUser_vintage_id());
                    if (url != null) {
                        notification.setLargeIcon(url);
                    }
                }

                // Without a label image, the related user's medium square image or image location
                // is used.
                if (notification.getLargeIcon() == null) {
                    Uri uri = null;
                    if (user != null && user.getWineImage() != null) {
                        WineImage wineImage = user.getWineImage();
                        if (wineImage.getVariation_medium_square() != null) {
                            uri = wineImage.getVariation_medium_square();
                        } else if (wineImage.getLocation() != null) {
                            uri = Uri.parse(CheckoutUtils.getImageUrl(wineImage.getLocation()));
                        }
                    }

                    if (uri != null) {
                        notification.setLargeIcon(uri);
                    }
                }

                // A constraint violation, such as a notification already stored, skips that row,
                // so its id is not returned.
                try {
                    WineDatabaseHelper.getUserNotificationDao().insert(notification);
                } catch (SQLiteConstraintException ex) {
                    continue;
                }
                ids.add(notification.getId());
            }

            WineDatabaseHelper.database.setTransactionSuccessful();
        } finally {
            WineDatabaseHelper.database.endTransaction();
        }

        // Only rows inserted by this call are read back, newest id first; an empty input returns
        // an empty list.
        QueryBuilder dbRead = WineDatabaseHelper.getUserNotificationDao().queryBuilder();

        dbRead.where(UserNotificationDao.Properties.Id.in(ids));
        dbRead.orderDesc(UserNotificationDao.Properties.Id);

        return dbRead.list();
    }

    /**
     * Wraps a server message in the same markup as createNotification: the team name for ordinal
     * 0, then the first occurrence of the user's alias and of the wine name, each looked up
     * locally. A name whose row is missing locally is left plain. Example: wine "Rioja" in "Rate
     * Rioja" gives "<xml>Rate
     * </book-dark><medium-dark-text>Rioja</medium-dark-text><book-dark></book-dark></xml>".
     */
    public static String highlightNames(String message, NotificationCategory category, Long userId, Long vintageId) {
        if (category != null && category.ordinal() == 0) {
            String teamName = MyApplication.instance3.getString(R.string.our_team_at_soltator);
            message = message.replaceFirst(Pattern.quote(teamName), "<medium-interactive-14>" + teamName + "</medium-interactive-14><book-dark>");
        }

        if (userId != null) {
            User user = WineDatabaseHelper.getUserDao().load(userId);
            if (user != null) {
                // Highlight alias
                String alias = user.getAlias();
                message = message.replaceFirst(Pattern.quote(alias), Matcher.quoteReplacement("<medium-interactive-14>" + alias + "</medium-interactive-14><book-dark>"));
            }
        }

        if (vintageId != null) {
            Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
            if (vintage != null) {
                // Highlight wine name
                String wineName = vintage.getLocal_wine().getName();
                message = message.replaceFirst(Pattern.quote(wineName), Matcher.quoteReplacement("</book-dark><medium-dark-text>" + wineName + "</medium-dark-text><book-dark>"));
            }
        }

        // Wrap message in the markup root tag
        return AppUtils.joinThree("<xml>", message, "</book-dark></xml>");
    }

    /**
     * Opens the best screen for a user vintage: vintage details when it has a vintage id,
     * otherwise the label scan. With neither, or with no user vintage, it only hides the loading
     * view, and that needs notificationListener to be a NotificationsActivity.Listener.
     */
    public static void openUserVintage(UserVintage userVintage, FragmentActivity activity, View loadingAnimationView, NotificationsAdapter.NotificationListener notificationListener) {
        if (userVintage != null) {
            if (userVintage.getVintage_id() != null) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
                builder.setUserVintage(userVintage);
                builder.fromScreen = TrackingSource.USER_NOTIFICATION;
                builder.launch();

            } else if (userVintage.getLabelScan() != null) {
                ActivityLauncher.openLabelScan(activity, userVintage.getLabelScan(), userVintage, loadingAnimationView, null);
            } else {
                AnimationUtils.hideView(((NotificationsActivity.Listener) notificationListener).owner.loadingView);
            }
        } else {
            AnimationUtils.hideView(((NotificationsActivity.Listener) notificationListener).owner.loadingView);
        }
    }

    /**
     * Looks up the local user vintage by server id and delegates; a missing row reaches
     * openUserVintage as null, which hides the loading view.
     */
    public static void openVintageFromId(long userVintageId, FragmentActivity fragmentActivit, View loadingAnimationView, NotificationsAdapter.NotificationListener notificationListene) {
        QueryBuilder queryBuilder1 = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        queryBuilder1.where(UserVintageDao.Properties.Id.eq(userVintageId));
        openUserVintage((UserVintage) queryBuilder1.unique(), fragmentActivit, loadingAnimationView, notificationListene);
    }

}
