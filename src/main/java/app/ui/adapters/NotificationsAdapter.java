/*
 * Binds groups of notifications into one section of a sectioned list, one row per group. The first
 * notification of a group supplies the icon, category, parameters and time. Binding collects the
 * group's distinct related users, naming up to three of them. It chooses an icon by category,
 * builds the single message or a grouped sentence from string resources, and dims the row when
 * every member is read. updateNotifications and removeGroupAt keep rows in step with the group
 * list, whose indices are the row positions.
 */
package app.ui.adapters;

import android.view.View;
import androidx.appcompat.content.res.AppCompatResources;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import app.tallelia.NotificationViewHolder;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;





import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import soltator.web.app.R;

public class NotificationsAdapter extends ListItem {
    public final AppCompatActivity activity;
    public final NotificationListener listener;
    /**
     * One inner list per row; each group must hold at least one notification, since binding reads
     * element 0.
     */
    public final List<List<UserNotification>> notificationGroups;

    public interface NotificationListener {
    }

    public NotificationsAdapter(AdapterConfig adapterConfig, AppCompatActivity appCompatActivity, List<List<UserNotification>> list, NotificationListener notificationListener) {
        super(adapterConfig);
        this.activity = appCompatActivity;
        this.notificationGroups = list;
        this.listener = notificationListener;
    }

    @Override
    public int getItemCount() {
        return this.notificationGroups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
        // Reset on every bind because showFeaturedBadge only ever makes the badge visible; a
        // recycled row would otherwise keep a stale badge.
        notificationViewHolder.userTypeView.setVisibility(View.GONE);
        List<UserNotification> notifications = this.notificationGroups.get(position);
        // Keyed by user id, so duplicate users collapse while first-seen order is kept; shownUsers
        // then takes the earliest three distinct users.
        LinkedHashMap usersById = new LinkedHashMap(notifications.size());
        ArrayList shownUsers = new ArrayList(3);
        UserNotification userNotification = notifications.get(0);
        boolean isRead = userNotification.getNotificationStatus().getRead();
        for (UserNotification member : notifications) {
            // The row counts as read only if every member is read; a single unread member makes
            // the whole row unread.
            if (!member.getNotificationStatus().getRead() && isRead) {
                isRead = false;
            }
            User relatedUser = member.getRelatedUser();
            if (relatedUser != null) {
                usersById.put(relatedUser.getId(), relatedUser);
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) usersById.entrySet()) {
            shownUsers.add((User) entry.getValue());
            if (shownUsers.size() == 3) {
                break;
            }
        }
        // With a large icon, Picasso loads it cropped to fit the view and shaped by the profile
        // transformation; without one, the launcher icon is shown.
        if (userNotification.getLargeIcon() != null) {
            RequestCreator requestCreator = Picasso.get().load(userNotification.getLargeIcon());
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.transform(PicassoHelper.profileImageTransformation);
            requestCreator.into(notificationViewHolder.imageView, null);
        } else {
            notificationViewHolder.imageView.setImageResource(R.mipmap.ic_launcher);
        }
        // Stays empty unless this is a comment notification whose activity and that activity's
        // subject user both exist in the local database; it fills the "also commented on the post"
        // text.
        String postAuthor = "";
        Activity commentActivity;
        User commentAuthor;
        if (userNotification.getNotificationParameters() != null
                && userNotification.getNotificationParameters().getActivity() == NotificationActivityType.ACOMMENT
                && (commentActivity = WineDatabaseHelper.getActivityDao().load(userNotification.getNotificationParameters().getActivity_id())) != null
                && (commentAuthor = WineDatabaseHelper.getUserDao().load(commentActivity.getSubject_id())) != null) {
            postAuthor = commentAuthor.getAlias();
        }
        Drawable drawable = null;
        // The category ordinal picks the icon. 0 is a checkmark, 1 and 3 are the friend icon, and
        // 2 is a thumbs-up for likes or a comment icon otherwise. Ordinals 1 to 3 also show the
        // featured badge, and any other ordinal leaves no icon.
        int ordinal = userNotification.getCategory().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                showFeaturedBadge(notificationViewHolder, userNotification);
                drawable = AppCompatResources.getDrawable(this.activity, R.drawable.icon_friend);
            } else if (ordinal != 2) {
                if (ordinal == 3) {
                    showFeaturedBadge(notificationViewHolder, userNotification);
                    drawable = AppCompatResources.getDrawable(this.activity, R.drawable.icon_friend);
                }
            } else {
                showFeaturedBadge(notificationViewHolder, userNotification);
                AppCompatActivity appCompatActivity = this.activity;
                drawable = AppCompatResources.getDrawable(appCompatActivity, (userNotification.getNotificationParameters() == null || userNotification.getNotificationParameters().getActivity() != NotificationActivityType.LIKE) ? R.drawable.icon_comment : R.drawable.icon_thumbsup);
            }
        } else {
            drawable = AppCompatResources.getDrawable(this.activity, R.drawable.icon_checkmark);
        }
        // Puts the icon at the left of the time text; a null drawable clears any previous icon.
        notificationViewHolder.createdView.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        String message = "";
        // A single notification uses its own formatted message; larger groups build a combined
        // sentence below.
        if (notifications.size() == 1) {
            message = userNotification.getFormattedMessage();
        } else {
            // Counts distinct related users, not notifications; two notifications from the same
            // user give 1.
            int size = usersById.size();
            NotificationActivityType activity = userNotification.getNotificationParameters() != null ? userNotification.getNotificationParameters().getActivity() : NotificationActivityType.NONE;
            StringBuilder sb = new StringBuilder(100);
            // With no related users, the grouped message stays empty.
            if (shownUsers.size() > 0) {
                String lastSeparator = ", ";
                // Up to three users join the last pair with " & ", e.g. "A, B & C" or "A & B".
                // With more users the comma is kept, because an "others" count follows.
                if (size <= 3) {
                    lastSeparator = " & ";
                }
                StringBuilder names = new StringBuilder(100);
                Iterator it = shownUsers.iterator();
                int nameCount = 0;
                while (it.hasNext()) {
                    names.append(((User) it.next()).getAlias());
                    nameCount++;
                    if (nameCount < shownUsers.size()) {
                        if (nameCount == shownUsers.size() - 1) {
                            names.append(lastSeparator);
                        } else {
                            names.append(", ");
                        }
                    }
                }
                String namesText = names.toString();
                // Users beyond the named ones; e.g. 5 distinct users with 3 named gives 2, which
                // selects the plural form.
                int otherCount = size - shownUsers.size();
                int activityOrdinal = activity.ordinal();
                // The activity ordinal picks the text. 0 is liked your post, 1 is commented on
                // your post, 2 is mentioned you, and 3 is also commented on the post (with
                // postAuthor). Each uses its plural resource when otherCount is above 0 and its
                // "_zero" string otherwise. Other ordinals add nothing.
                sb.append(activityOrdinal != 0 ? activityOrdinal != 1 ? activityOrdinal != 2 ? activityOrdinal != 3 ? "" : otherCount > 0 ? this.activity.getResources().getQuantityString(R.plurals.others_also_commented_on_the_post, otherCount, namesText, Integer.valueOf(otherCount), postAuthor) : this.activity.getResources().getString(R.string.others_also_commented_on_the_post_zero, namesText, postAuthor) : otherCount > 0 ? this.activity.getResources().getQuantityString(R.plurals.others_mentioned_you, otherCount, namesText, Integer.valueOf(otherCount)) : this.activity.getResources().getString(R.string.others_mentioned_you_zero, namesText) : otherCount > 0 ? this.activity.getResources().getQuantityString(R.plurals.others_commented_on_your_post, otherCount, namesText, Integer.valueOf(otherCount)) : this.activity.getResources().getString(R.string.others_commented_on_your_post_zero, namesText) : otherCount > 0 ? this.activity.getResources().getQuantityString(R.plurals.and_others_liked_your_post, otherCount, namesText, Integer.valueOf(otherCount)) : this.activity.getResources().getString(R.string.and_others_liked_your_post_zero, namesText));
            }
            message = sb.toString();
        }
        // Read rows tint the icon and time light and swap dark or interactive style names in the
        // message for their light counterparts; unread rows set dark colours explicitly.
        if (isRead) {
            if (drawable != null) {
                drawable.setTint(this.activity.getResources().getColor(R.color.light_text));
            }
            notificationViewHolder.messageView.setText(message.replaceAll("medium-interactive-14", "medium-none-interactive-14").replaceAll("medium-dark-text", "medium-light-text").replaceAll("book-dark", "book-light"));
            notificationViewHolder.createdView.setTextColor(this.activity.getResources().getColor(R.color.light_text));
        } else {
            notificationViewHolder.createdView.setTextColor(this.activity.getResources().getColor(R.color.dark_text));
            notificationViewHolder.messageView.setTextColor(this.activity.getResources().getColor(R.color.dark_text));
            notificationViewHolder.messageView.setText(message);
        }
        // The shown time is that of the group's first notification.
        notificationViewHolder.createdView.setText(TextUtils.getTime(userNotification.getCreated_at(), MainApplication.defaultLocale2, this.activity));
        // The click handler gets the adapter, the lead notification, the whole group and the
        // holder.
        notificationViewHolder.itemView.setOnClickListener(new NotificationClickListener(this, userNotification, notifications, notificationViewHolder));
    }

    /**
     * Rebinds each row whose group contains a notification with a matching id. The position
     * counter is the group index, which equals the row index in this section. A row can be
     * notified more than once if several of its members match.
     */
    public void updateNotifications(List<UserNotification> notifications) {
        Iterator<List<UserNotification>> it = this.notificationGroups.iterator();
        int position = 0;
        while (it.hasNext()) {
            for (UserNotification userNotification : it.next()) {
                for (UserNotification userNotification2 : notifications) {
                    if (userNotification2.getId().equals(userNotification.getId())) {
                        notifyItemChanged(position);
                    }
                }
            }
            position++;
        }
    }

    /**
     * Takes the tapped group out of the notifications and its row out of the section; -1 (not found)
     * changes nothing.
     */
    public void removeGroupAt(int index) {
        if (index < 0 || index >= this.notificationGroups.size()) {
            return;
        }
        this.notificationGroups.remove(index);
        notifySectionItemRemoved(index);
    }

    public final void showFeaturedBadge(NotificationViewHolder notificationViewHolder, UserNotification userNotification) {
        User relatedUser = userNotification.getRelatedUser();
        // Boolean.TRUE.equals treats a null featured flag as not featured.
        if (relatedUser != null && Boolean.TRUE.equals(relatedUser.getIs_featured())) {
            notificationViewHolder.userTypeView.setVisibility(View.VISIBLE);
            notificationViewHolder.userTypeView.setImageResource(com.soltator.views.R.drawable.badge_small_featured);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The row is inflated without attaching it to the parent; RecyclerView attaches it.
        return new NotificationViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.notification_item, viewGroup, false));
    }
}
