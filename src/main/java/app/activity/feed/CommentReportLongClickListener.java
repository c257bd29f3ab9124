/*
 * On a long press of a comment row, logs a content-report analytics event and then shows the row's
 * popup menu wired to a CommentMenuItemClickListener for the same comment and holder.
 */
package app.activity.feed;

import androidx.appcompat.widget.PopupMenu;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.analytics.Analytics;

import java.io.Serializable;
import java.util.Objects;

public final class CommentReportLongClickListener implements View.OnLongClickListener {
    public final CommentFeedAdapter presenter;
    public final CommentBasic comment;
    public final PopupMenu menu;
    public final CommentFeedAdapter.CommentViewHolder holder;

    public CommentReportLongClickListener(CommentFeedAdapter presenter, CommentBasic comment, PopupMenu menu, CommentFeedAdapter.CommentViewHolder holder) { this.presenter = presenter; this.comment = comment; this.menu = menu; this.holder = holder; }


    @Override public final boolean onLongClick(View view) {
        CommentFeedAdapter commentFeedAdapter = this.presenter;
        CommentBasic commentBasic = this.comment;
        PopupMenu menuPopup = this.menu;
        CommentFeedAdapter.CommentViewHolder commentViewHolder = this.holder;
        Objects.requireNonNull(commentFeedAdapter);
        Analytics.Event event = Analytics.Event.APP_CONTENT_REPORT;
        // The payload alternates key and value: the action "Long-press", the tracking name for
        // comments, then the comment id.
        Serializable[] payload = {"Action", "Long-press", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", commentBasic.id};
        CoreApplication.instance.logEventWithPayload(event, payload);
        // The menu listener is replaced on each long press, so a selection always acts on this
        // listener's comment.
        menuPopup.setOnMenuItemClickListener(new CommentMenuItemClickListener(commentFeedAdapter, commentBasic, commentViewHolder));
        menuPopup.show();
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
