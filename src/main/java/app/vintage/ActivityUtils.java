/*
 * Stores activity feed items from the API in the local greenDAO database and reads them back.
 * saveActivityItems wraps one transaction around saveActivityItem. That method writes an Activity
 * row and, keyed by the same activity id, its statistics, its user context and a view mapping row.
 * queryActivities later selects the activities mapped to one view type through that mapping.
 * toActivityItems turns rows back into ActivityItem objects, with only their scalar fields and a
 * partial subject user.
 */
package app.vintage;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.WebContent;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
public class ActivityUtils {
    /**
     * Passed as a limit, 0 leaves the query without a limit.
     */
    public static final int DEFAULT_LIMIT = 0;

    /**
     * Joins each activity's primary key to ViewToActivity.ActivityId and keeps rows whose View
     * equals viewType.number(), so only activities with a saved mapping for that view are
     * returned. A limit of 0 or below, such as DEFAULT_LIMIT, returns every match; a limit of 20
     * returns at most 20.
     */
    public static List<Activity> queryActivities(ViewToActivity.ViewType viewType, int limit) {
        QueryBuilder queryBuilderForActivity = WineDatabaseHelper.getActivityDao().queryBuilder();
        Property property = ViewToActivityDao.Properties.ActivityId;
        // Join the activities with the view mapping of the requested view type
        Join join = queryBuilderForActivity.join(WineDatabaseHelper.getActivityDao().getPkProperty(), ViewToActivity.class, property);
        WhereCondition whereCondition = ViewToActivityDao.Properties.View.eq(viewType.number());
        join.where(whereCondition);

        // Ordering by id descending before the limit means a limit keeps the rows with the highest
        // ids.
        queryBuilderForActivity.orderDesc(ActivityDao.Properties.Id);
        if (limit > 0) {
            queryBuilderForActivity.limit(limit);
        }
        return queryBuilderForActivity.list();
    }

    public static void saveActivityItem(ActivityItem activityItem, ViewToActivity.ViewType viewType) {
        StringBuilder sb = new StringBuilder();
        sb.append("saveActivityItem: ");
        sb.append(activityItem.object_type);
        sb.toString();
        Activity activity = new Activity(Long.valueOf(activityItem.id));
        activity.setCreated_at(activityItem.occurred_at);

        activity.setObject_type(activityItem.object_type);
        activity.setVerb(activityItem.verb);
        activity.setObject_id(activityItem.object_id);
        activity.setSubject_id(activityItem.subject_id);
        activity.setContext(activityItem.context);

        // With an object type, the row is always written with insertOrReplace, replacing any
        // stored one. Ordinal 1 stores the object as WebContent JSON. Ordinal 7 stores it as
        // StoryBackend JSON and also saves the story. Any other ordinal stores no object JSON.
        ActivityObjectType objectType = activityItem.object_type;
        if (objectType != null) {
            int ordinal = objectType.ordinal();
            if (ordinal != 1) {
                if (ordinal == 7) {
                    // story
                    activity.setObject_json(ApiClient.gson.toJson(activityItem.getObject(), StoryBackend.class));
                    CheckoutUtils.saveStory((StoryBackend) activityItem.getObject());
                }
            } else {
                // web content
                activity.setObject_json(ApiClient.gson.toJson(activityItem.getObject(), WebContent.class));
            }
            WineDatabaseHelper.getActivityDao().insertOrReplace(activity);
        } else {
            // Without an object type, a stored row wins: the loaded activity replaces the new one,
            // so the statistics, context and view mapping below attach to it.
            Activity existingActivity = WineDatabaseHelper.getActivityDao().load(activityItem.id);
            if (existingActivity == null) {
                WineDatabaseHelper.getActivityDao().insertOrReplace(activity);
            } else {
                activity = existingActivity;
            }
        }

        // The subject user is saved only when it is not the current user. Any exception from
        // saveUser is caught and ignored, so the rest of the item is still written.
        if (activityItem.subject != null && activityItem.subject_id != CoreApplication.getCurrentUserId()) {
            try {
                CheckoutUtils.saveUser(activityItem.subject);
            } catch (Exception e) {
            }
        }

        // Save the user vintage
        if (ActivityObjectType.user_vintage.equals(activityItem.object_type)) {
            // The cast assumes a user_vintage item's object is a UserVintageBackend. Another
            // user's vintage is saved under the subject id, while for the current user only the
            // vintage itself is saved.
            UserVintageBackend userVintage = (UserVintageBackend) activityItem.getObject();
            if (userVintage != null) {
                if (activityItem.subject_id != CoreApplication.getCurrentUserId()) {
                    UserVintageUtils.saveForUser(userVintage, activityItem.subject_id, false, false);
                } else {
                    VintageHelper.saveVintage(userVintage.vintage, true);
                }
            }
        }


        if (activityItem.statistics != null) {
            // Statistics are a one-to-one row sharing the activity id; when the item has none, any
            // row left from an earlier save is deleted so stale counts do not survive.
            long id = activity.getId();
            ActivityStatistics activityStatistics = activityItem.statistics;
            ActivityStatistics statistics = new ActivityStatistics();
            statistics.setId(id);
            statistics.setComments_count(activityStatistics.getComments_count());
            statistics.setLikes_count(activityStatistics.getLikes_count());
            WineDatabaseHelper.getActivityStatisticsDao().insertOrReplace(statistics);
            StringBuilder statisticsLog = new StringBuilder();
            statisticsLog.append("ActivityStatistics id: ");
            statisticsLog.append(statistics.getId());
            statisticsLog.toString();
            activity.setActivityStatistics(statistics);
        } else {
            WineDatabaseHelper.getActivityStatisticsDao().deleteByKey(activity.getId());
        }
        if (activityItem.user_context != null) {
            // The item's own UserContext object is re-keyed to the activity id and stored, and a
            // missing context deletes any earlier row in the same way as statistics.
            long contextId = activity.getId();
            UserContext userContext = activityItem.user_context;
            userContext.setId(contextId);
            userContext.setLike_id(userContext.getLike_id());
            WineDatabaseHelper.getUserContextDao().insertOrReplace(userContext);
            StringBuilder contextLog = new StringBuilder();
            contextLog.append("UserContext id: ");
            contextLog.append(userContext.getId());
            contextLog.toString();
            activity.setUserContext(userContext);
        } else {
            WineDatabaseHelper.getUserContextDao().deleteByKey(activity.getId());
        }

        // Writes the statistics and context links back to the activity row. The activity was
        // inserted or loaded above, which attaches it to its DAO as update() needs.
        activity.update();
        if (viewType != null) {
            StringBuilder key = new StringBuilder();
            key.append(viewType.name());
            // The key is the view type name followed by the activity id for FEED, or by the
            // subject id for other views; for example, FEED with id 42 gives FEED42. The mapping
            // gets a null id and the current time.
            key.append(viewType.equals(ViewToActivity.ViewType.FEED) ? String.valueOf(activity.getId()) : activity.getSubject_id());
            ViewToActivity viewToActivity = new ViewToActivity(null, activity.getId().longValue(), viewType, key.toString(), new Date());
            WineDatabaseHelper.getViewToActivityDao().insertOrReplace(viewToActivity);
        }
    }

    /**
     * All items are written in one database transaction. The finally block marks it successful
     * before ending it, so rows written before an exception are committed and the exception still
     * propagates.
     */
    public static void saveActivityItems(List<ActivityItem> activityItems, ViewToActivity.ViewType viewType) {
        WineDatabaseHelper.beginTransaction();
        try {
            for (ActivityItem activityItem : activityItems) {
                saveActivityItem(activityItem, viewType);
            }
        } finally {
            WineDatabaseHelper.database.setTransactionSuccessful();
            WineDatabaseHelper.database.endTransaction();
        }
    }

    /**
     * Rows with a null object type are skipped, and an empty list gives an empty result. Object
     * JSON, statistics and user context are not copied. The subject holds only the user's id,
     * large image variation and featured flag, and stays null when the row has no user.
     */
    public static List<ActivityItem> toActivityItems(List<Activity> list) {
        ArrayList activityItems = new ArrayList(50);
        for (Activity activity : list) {
            if (activity.getObject_type() != null) {
                ActivityItem activityItem = new ActivityItem();
                activityItem.id = activity.getId();
                activityItem.object_type = activity.getObject_type();
                activityItem.subject_id = activity.getSubject_id();
                activityItem.object_id = activity.getObject_id();
                activityItem.occurred_at = activity.getCreated_at();
                activityItem.verb = activity.getVerb();
                UserBackend userBackend = null;
                User user = activity.getUser();
                if (user != null) {
                    UserBackend backendForUser = new UserBackend();
                    backendForUser.setId(user.getId());
                    backendForUser.image = new WineImageBackend();
                    backendForUser.image.variations = new ImageVariations();
                    if (user.getWineImage() != null) {
                        backendForUser.image.variations.large = user.getWineImage().getVariation_large();
                    }
                    backendForUser.setIs_featured(user.getIs_featured());
                    userBackend = backendForUser;
                }
                activityItem.subject = userBackend;
                activityItems.add(activityItem);
            }
        }
        return activityItems;
    }
}
