package app.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.WebContent;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;

import java.util.ArrayList;
import java.util.Objects;

import app.database.WineDatabaseHelper;

/**
 * Builds one explicit text/plain share intent per installed app that can take it, with different
 * text for two specific packages.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final ActivityFeedAdapter presenter;
    public final ActivityFeedAdapter.FeedViewHolder holder;

    public ShareClickListener(ActivityFeedAdapter activityFeedAdapter, ActivityFeedAdapter.FeedViewHolder feedViewHolder) { this.presenter = activityFeedAdapter; this.holder = feedViewHolder; }


    @Override public final void onClick(View view) {
        ActivityFeedAdapter activityFeedAdapter = this.presenter;
        ActivityFeedAdapter.FeedViewHolder feedViewHolder = this.holder;
        Objects.requireNonNull(activityFeedAdapter);
        // The item must not be null; every field read below comes from it.
        ActivityItem item = activityFeedAdapter.getItem(activityFeedAdapter.getSafeItemPosition(feedViewHolder.getAdapterPosition()));
        Context context = view.getContext();
        // Subject, shared text, Facebook text and Twitter text; all stay empty when the item can't be shared
        String string = "";
        String string2 = string;
        String string3 = string2;
        String string4 = string3;
        ActivityObjectType activityObjectType = item.object_type;
        // An item with no object type falls through with every string empty, so nothing is shared.
        boolean equals = activityObjectType != null ? true : false;
        if (equals) {
            // Branches key on the enum's declaration order, so reordering ActivityObjectType
            // constants changes which branch runs.
            int ordinal = activityObjectType.ordinal();
            if (ordinal == 1 || ordinal == 5) {
                WebContent webContent = null;
                if (item.getObject() instanceof WebContent) {
                    webContent = (WebContent) item.getObject();
                }
                // An id of 0 counts as no content, and the strings stay empty.
                if (webContent != null && webContent.getId() != 0L) {
                    string = webContent.getTitle();
                    string2 = webContent.getTitle() + " " + webContent.getUrl();
                    string3 = webContent.getUrl();
                }
            } else if (ordinal == 2) {
                // User items are shared only for the recommended verb; other verbs leave the
                // strings empty.
                if (item.verb == ActivityVerb.recommended) {
                    UserBackend userBackend = null;
                    if (item.getObject() instanceof UserBackend) {
                        userBackend = (UserBackend) item.getObject();
                    }
                    if (userBackend != null) {
                        String sb = "www.sharehost.example/users/" + userBackend.getSeo_name();
                        String sb2 = context.getString(R.string.follow) + " " + userBackend.getAlias() + " "
                                + context.getString(R.string.at) + " " + sb;
                        string = context.getString(R.string.you_should_follow) + " " + userBackend.getAlias();
                        string3 = sb;
                        string2 = sb2;
                    }
                }
            } else if (ordinal == 3) {
                TopList topList = null;
                if (item.getObject() instanceof TopList) {
                    topList = (TopList) item.getObject();
                }
                if (topList != null) {
                    String sb3 = "http://www.sharehost.example/toplists/" + topList.getId();
                    string = topList.getName();
                    string2 = topList.getName() + " " + sb3;
                    string3 = sb3;
                }
            } else if (ordinal == 6) {
                ActivityVerb activityVerb = item.verb;
                // Wine styles are shared only for reviewed or recommended, and only when the style
                // is found in the local database by its id.
                if (activityVerb == ActivityVerb.reviewed || activityVerb == ActivityVerb.recommended) {
                    WineStyle load = null;
                    if (item.getObject() instanceof WineStyle) {
                        WineStyle wineStyleBackend = (WineStyleBackend) item.getObject();
                        load = WineDatabaseHelper.getWineStyleDao().load(wineStyleBackend.getId());
                    }
                    if (load != null) {
                        string = context.getString(R.string.learn_about) + " " + load.getName();
                        // string4 is set only here, so only wine styles get separate text for the
                        // second package below; it links by id, while the other texts use the seo
                        // name.
                        string4 = load.getName() + " www.sharehost.example/wine-styles/" + load.getId();
                        string2 = load.getName() + " www.sharehost.example/wine-styles/" + load.getSeo_name();
                        string3 = "www.sharehost.example/wine-styles/" + load.getSeo_name();
                    }
                }
            }
        }
        // string2 is the fallback text for every app, so when it is empty no share sheet is shown.
        if (!TextUtils.isEmpty(string2)) {
            ArrayList arrayList = new ArrayList();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // Each resolved activity gets its own intent pinned to its package, so each app can
            // receive different text.
            for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
                String str = resolveInfo.activityInfo.packageName;
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                intent2.putExtra("android.intent.extra.SUBJECT", string);
                // The first package gets only the link (string3) and the second gets string4; each
                // falls back to string2 when its own text is empty.
                if (!TextUtils.equals(str, "com.facebook.katana") || TextUtils.isEmpty(string3)) {
                    if (!TextUtils.equals(str, "com.twitter.android") || TextUtils.isEmpty(string4)) {
                        intent2.putExtra("android.intent.extra.TEXT", string2);
                    } else {
                        intent2.putExtra("android.intent.extra.TEXT", string4);
                    }
                } else {
                    intent2.putExtra("android.intent.extra.TEXT", string3);
                }
                intent2.setPackage(str);
                arrayList.add(intent2);
            }
            try {
                // The first intent becomes the chooser's target and the rest are passed as initial
                // intents. If no app matched, remove(0) throws and the catch only logs it.
                Intent createChooser = Intent.createChooser((Intent) arrayList.remove(0), context.getString(R.string.share_using));
                createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) arrayList.toArray(new Parcelable[arrayList.size()]));
                context.startActivity(createChooser);
            } catch (Exception e) {
                String str2 = ActivityFeedAdapter.TAG;
                Log.e(str2, "Exception: ", e);
            }
        }
    }
}
