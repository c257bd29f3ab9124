/*
 * Builds and starts a share chooser for the clicked feed row. The item is found from the holder's
 * adapter position, and its object type ordinal picks which of web content, a recommended user, a
 * top list or a wine style supplies a subject and up to three texts. One ACTION_SEND intent is
 * made per activity that handles plain text, each pinned to its package with text chosen for it;
 * the first becomes the chooser's target and the rest go in as initial intents.
 */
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

public final class ShareClickListener implements View.OnClickListener {
    public final ActivityFeedAdapter presenter;
    public final ActivityFeedAdapter.FeedViewHolder holder;

    public ShareClickListener(ActivityFeedAdapter presenter, ActivityFeedAdapter.FeedViewHolder holder) { this.presenter = presenter; this.holder = holder; }


    @Override public final void onClick(View view) {
        ActivityFeedAdapter activityFeedAdapter = this.presenter;
        ActivityFeedAdapter.FeedViewHolder feedViewHolder = this.holder;
        Objects.requireNonNull(activityFeedAdapter);
        ActivityItem item = activityFeedAdapter.getItem(activityFeedAdapter.getSafeItemPosition(feedViewHolder.getAdapterPosition()));
        Context context = view.getContext();
        // Subject, shared text, Facebook text and Twitter text; all stay empty when the item can't be shared
        String subject = "";
        String shareText = subject;
        String facebookText = shareText;
        String twitterText = facebookText;
        ActivityObjectType activityObjectType = item.object_type;
        // A null object type skips every branch, so all texts stay empty and nothing is shown.
        boolean equals = activityObjectType != null ? true : false;
        if (equals) {
            int ordinal = activityObjectType.ordinal();
            // Ordinals 1 and 5 both go to the web content branch; an object that is not
            // WebContent, or one with id 0, leaves the texts empty.
            if (ordinal == 1 || ordinal == 5) {
                WebContent webContent = null;
                // The instanceof check turns an object of another type into null, so a mismatched
                // object shares nothing rather than throwing.
                if (item.getObject() instanceof WebContent) {
                    webContent = (WebContent) item.getObject();
                }
                if (webContent != null && webContent.getId() != 0L) {
                    subject = webContent.getTitle();
                    shareText = webContent.getTitle() + " " + webContent.getUrl();
                    facebookText = webContent.getUrl();
                }
            } else if (ordinal == 2) {
                // For ordinal 2 only the recommended verb shares; the object must be a
                // UserBackend, and the shared text is the follow string, the alias, the "at"
                // string and the profile link built from the seo name.
                if (item.verb == ActivityVerb.recommended) {
                    UserBackend userBackend = null;
                    if (item.getObject() instanceof UserBackend) {
                        userBackend = (UserBackend) item.getObject();
                    }
                    if (userBackend != null) {
                        String profileUrl = "www.sharehost.example/users/" + userBackend.getSeo_name();
                        String followText = context.getString(R.string.follow) + " " + userBackend.getAlias() + " "
                                + context.getString(R.string.at) + " " + profileUrl;
                        subject = context.getString(R.string.you_should_follow) + " " + userBackend.getAlias();
                        facebookText = profileUrl;
                        shareText = followText;
                    }
                }
            } else if (ordinal == 3) {
                TopList topList = null;
                if (item.getObject() instanceof TopList) {
                    topList = (TopList) item.getObject();
                }
                // Example: a top list named Reds with id 7 gets subject Reds, shareText Reds
                // followed by the top-list link ending in 7, and facebookText that link alone.
                if (topList != null) {
                    String topListUrl = "http://www.sharehost.example/toplists/" + topList.getId();
                    subject = topList.getName();
                    shareText = topList.getName() + " " + topListUrl;
                    facebookText = topListUrl;
                }
            } else if (ordinal == 6) {
                ActivityVerb activityVerb = item.verb;
                // Ordinal 6 shares only for reviewed or recommended; the style is reloaded from
                // the local wine style table by the object's id, and a style missing there leaves
                // the texts empty.
                if (activityVerb == ActivityVerb.reviewed || activityVerb == ActivityVerb.recommended) {
                    WineStyle wineStyle = null;
                    if (item.getObject() instanceof WineStyle) {
                        WineStyle wineStyleBackend = (WineStyleBackend) item.getObject();
                        wineStyle = WineDatabaseHelper.getWineStyleDao().load(wineStyleBackend.getId());
                    }
                    if (wineStyle != null) {
                        subject = context.getString(R.string.learn_about) + " " + wineStyle.getName();
                        // twitterText is set only here, so only wine styles get separate text for the
                        // second package below; it links by id, while the other texts use the seo
                        // name.
                        twitterText = wineStyle.getName() + " www.sharehost.example/wine-styles/" + wineStyle.getId();
                        shareText = wineStyle.getName() + " www.sharehost.example/wine-styles/" + wineStyle.getSeo_name();
                        facebookText = "www.sharehost.example/wine-styles/" + wineStyle.getSeo_name();
                    }
                }
            }
        }
        // shareText is the fallback text for every app, so when it is empty no share sheet is shown.
        if (!TextUtils.isEmpty(shareText)) {
            ArrayList shareIntents = new ArrayList();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // queryIntentActivities lists every activity that accepts a plain-text ACTION_SEND, so
            // an app with several such activities gets one intent per activity.
            for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
                String packageName = resolveInfo.activityInfo.packageName;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The first package gets only the link (facebookText) and the second gets twitterText; each
                // falls back to shareText when its own text is empty.
                if (!TextUtils.equals(packageName, "com.facebook.katana") || TextUtils.isEmpty(facebookText)) {
                    if (!TextUtils.equals(packageName, "com.twitter.android") || TextUtils.isEmpty(twitterText)) {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, twitterText);
                    }
                } else {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, facebookText);
                }
                // setPackage pins each intent to its app so the chooser offers that app with its
                // own text.
                shareIntent.setPackage(packageName);
                shareIntents.add(shareIntent);
            }
            try {
                // The first intent becomes the chooser's target and the rest are passed as
                // EXTRA_INITIAL_INTENTS; when no app matched, remove(0) throws and the catch below
                // logs it instead of sharing.
                Intent chooser = Intent.createChooser((Intent) shareIntents.remove(0), context.getString(R.string.share_using));
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) shareIntents.toArray(new Parcelable[shareIntents.size()]));
                context.startActivity(chooser);
            } catch (Exception e) {
                Log.e(ActivityFeedAdapter.TAG, "Exception: ", e);
            }
        }
    }
}
