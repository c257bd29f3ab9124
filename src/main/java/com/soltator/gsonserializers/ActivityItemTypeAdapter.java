/*
 * Gson deserializer that turns one activity-feed JSON element into an ActivityItem. It first
 * parses the common fields as ActivityItemBase and wraps them. It then parses the element's
 * "object" member as a model chosen by object_type, or by verb when object_type is null, attaches
 * it, and usually fills object_id from it when the id is 0. Parsing also has side effects on local
 * data: a user vintage takes its wishlist time from the local database, and a top list is saved
 * through CheckoutUtils.
 */
package com.soltator.gsonserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.WebContent;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;

import app.checkout.util.CheckoutUtils;
import app.data.base.util.QueryUtils;
import app.database.WineDatabaseHelper;

import java.lang.reflect.Type;

public class ActivityItemTypeAdapter implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeActivityItem(json, context);
    }

    public ActivityItem deserializeActivityItem(JsonElement itemElement, JsonDeserializationContext context) throws com.google.gson.JsonParseException {

        ActivityItemBase item = context.deserialize(itemElement, ActivityItemBase.class);

        ActivityItem activityItem = new ActivityItem(item);

        // Reads the server value from the parsed base item; a 0 subject_id is taken from the
        // embedded subject's id when there is one.
        if (item.subject_id == 0L && item.subject != null)
            activityItem.subject_id = item.subject.getId();

        if (activityItem.object_type != null) {
            switch (activityItem.object_type) {
                case user_vintage:
                    // Looks up the current user's local user vintage for the same vintage id, at
                    // most one row, and copies its wishlisted_at into the parsed object so the
                    // local wishlist state survives the refresh. This needs uv.vintage to be
                    // present.
                    UserVintageBackend uv = context.deserialize(itemElement.getAsJsonObject().get("object"), UserVintageBackend.class);
                    UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().queryBuilder()
                            .where(QueryUtils.currentUserCondition(UserVintageDao.Properties.User_id),
                                    UserVintageDao.Properties.Vintage_id.eq(uv.vintage.getId())).limit(1).unique();
                    if (userVintage != null) {
                        uv.setWishlisted_at(userVintage.getWishlisted_at());
                    }
                    activityItem.setObject(uv);
                    if (activityItem.object_id == 0L) activityItem.object_id = uv.getId();
                    break;
                case vintage:
                    VintageBackend v = (VintageBackend) context.deserialize(itemElement.getAsJsonObject().get("object"), VintageBackend.class);
                    activityItem.setObject(v);
                    if (activityItem.object_id == 0L) activityItem.object_id = v.getId();
                    break;
                case user:
                    // For user objects, only recommended and followed items get an object; any
                    // other verb leaves the object and object_id as parsed.
                    if (activityItem.verb == ActivityVerb.recommended || activityItem.verb == ActivityVerb.followed) {
                        UserBackend u = (UserBackend) context.deserialize(itemElement.getAsJsonObject().get("object"), UserBackend.class);
                        activityItem.setObject(u);
                        if (activityItem.object_id == 0L) activityItem.object_id = u.getId();
                    }
                    break;
                case menu_scan:
                    MenuScanFull scan = (MenuScanFull) context.deserialize(itemElement.getAsJsonObject().get("object"), MenuScanFull.class);
                    activityItem.setObject(scan);
                    if (activityItem.object_id == 0L) activityItem.object_id = scan.getId();
                    break;
                case user_wine_style:
                    // Unlike the other cases, both branches here always overwrite object_id:
                    // leveled_up uses the user wine style's local id, while reviewed and
                    // recommended use the wine style's id. Any other verb attaches nothing.
                    if (activityItem.verb == ActivityVerb.leveled_up) {
                        UserWineStyleBackend uws = context.deserialize(itemElement.getAsJsonObject().get("object"), UserWineStyleBackend.class);
                        activityItem.object_id = uws.getLocal_id();
                        activityItem.setObject(uws);
                    } else if (activityItem.verb == ActivityVerb.reviewed || activityItem.verb == ActivityVerb.recommended) {
                        WineStyleBackend ws = context.deserialize(itemElement.getAsJsonObject().get("object"), WineStyleBackend.class);
                        activityItem.object_id = ws.getId();
                        activityItem.setObject(ws);
                    }
                    break;
                case story:
                    StoryBackend storyBackend = context.deserialize(itemElement.getAsJsonObject().get("object"), StoryBackend.class);
                    activityItem.setObject(storyBackend);
                    // Compares with int 0, which Java widens, so it behaves like the 0L checks in
                    // the other cases.
                    if (activityItem.object_id == 0) {
                        activityItem.object_id = storyBackend.id;
                    }
                    break;
                case toplist:
                    TopListBackend topList = context.deserialize(itemElement.getAsJsonObject().get("object"), TopListBackend.class);
                    // Saves the top list as a side effect of parsing, before attaching it to the
                    // item.
                    CheckoutUtils.saveTopList(topList);
                    activityItem.setObject(topList);
                    if (activityItem.object_id == 0L) {
                        activityItem.object_id = topList.getId();
                    }
                    break;
                case web_content:
                    WebContent webContent = context.deserialize(itemElement.getAsJsonObject().get("object"), WebContent.class);
                    activityItem.setObject(webContent);
                    if (activityItem.object_id == 0L) activityItem.object_id = webContent.getId();
                    break;
            }
        } else if (activityItem.verb == ActivityVerb.upgraded) {
            WineStyleBackend ws = context.deserialize(itemElement.getAsJsonObject().get("object"), WineStyleBackend.class);
            activityItem.setObject(ws);
            if (activityItem.object_id == 0L) activityItem.object_id = ws.getId();
        } else if (activityItem.verb == ActivityVerb.joined) {
            UserBackend u = context.deserialize(itemElement.getAsJsonObject().get("object"), UserBackend.class);
            activityItem.setObject(u);
            if (activityItem.object_id == 0L) activityItem.object_id = u.getId();
        }

        return activityItem;
    }
}
