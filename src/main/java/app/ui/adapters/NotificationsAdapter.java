package app.ui.adapters;

import android.view.View;
import androidx.appcompat.content.res.AppCompatResources;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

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

/**
 * Binds one row per group of notifications, merging related users into a single summary line.
 */
public class NotificationsAdapter extends ListItem {
    public final AppCompatActivity activity;
    public final NotificationListener listener;
    public final List<List<UserNotification>> notificationGroups;

    public interface NotificationListener {
    }

    public NotificationsAdapter(AdapterConfig adapterConfig, AppCompatActivity appCompatActivity, List<List<UserNotification>> list, NotificationListener notificationListener) {
        super(adapterConfig);
        this.activity = appCompatActivity;
        this.notificationGroups = list;
        this.listener = notificationListener;
    }

    @Override // app.recycler.sections.ListItem
    public int getItemCount() {
        return this.notificationGroups.size();
    }

    @Override // app.recycler.sections.ListItem
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
        // The badge is hidden first because holders are reused; showFeaturedBadge only ever turns
        // it on.
        notificationViewHolder.userTypeView.setVisibility(View.GONE);
        List<UserNotification> list = this.notificationGroups.get(i);
        // Keyed by user id in insertion order so repeat senders count once and keep first-seen
        // order.
        LinkedHashMap linkedHashMap = new LinkedHashMap(list.size());
        ArrayList arrayList = new ArrayList(3);
        // The first notification in a group drives icon, category, message and time; an empty
        // group would throw here.
        UserNotification userNotification = list.get(0);
        boolean booleanValue = userNotification.getNotificationStatus().getRead();
        for (UserNotification userNotification2 : list) {
            // The group reads as read only if every member is read; one unread member makes the
            // whole row unread.
            if (!userNotification2.getNotificationStatus().getRead() && booleanValue) {
                booleanValue = false;
            }
            User relatedUser = userNotification2.getRelatedUser();
            if (relatedUser != null) {
                linkedHashMap.put(relatedUser.getId(), relatedUser);
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            arrayList.add((User) entry.getValue());
            // At most three names are shown; the rest become a count.
            if (arrayList.size() == 3) {
                break;
            }
        }
        if (userNotification.getLargeIcon() != null) {
            // Large icons are loaded through Picasso with the profile image transformation.
            RequestCreator requestCreator = Picasso.get().load(userNotification.getLargeIcon());
            requestCreator.fit();
            requestCreator.centerCrop();
            Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
            requestCreator.transform(profileImageTransformation);
            requestCreator.into(notificationViewHolder.imageView, null);
        } else {
            notificationViewHolder.imageView.setImageResource(R.mipmap.ic_launcher);
        }
        String str = "";
        Activity commentActivity;
        User commentAuthor;
        // For comment notifications, the author of the commented activity is looked up so the text
        // can name whose post it was; any missing piece leaves the name empty.
        if (userNotification.getNotificationParameters() != null
                && userNotification.getNotificationParameters().getActivity() == NotificationActivityType.ACOMMENT
                && (commentActivity = WineDatabaseHelper.getActivityDao().load(userNotification.getNotificationParameters().getActivity_id())) != null
                && (commentAuthor = WineDatabaseHelper.getUserDao().load(commentActivity.getSubject_id())) != null) {
            str = commentAuthor.getAlias();
        }
        Drawable drawable = null;
        // Category is matched by ordinal, so reordering the enum changes which icon and badge each
        // category gets.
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
                // Likes get a thumbs-up icon; every other activity in this category gets the
                // comment icon.
                drawable = AppCompatResources.getDrawable(appCompatActivity, (userNotification.getNotificationParameters() == null || userNotification.getNotificationParameters().getActivity() != NotificationActivityType.LIKE) ? R.drawable.icon_comment : R.drawable.icon_thumbsup);
            }
        } else {
            drawable = AppCompatResources.getDrawable(this.activity, R.drawable.icon_checkmark);
        }
        notificationViewHolder.createdView.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        String str2 = "";
        // A single notification uses its server-formatted message as is.
        if (list.size() == 1) {
            str2 = userNotification.getFormattedMessage();
        } else {
            int size = linkedHashMap.size();
            NotificationActivityType activity = userNotification.getNotificationParameters() != null ? userNotification.getNotificationParameters().getActivity() : NotificationActivityType.NONE;
            StringBuilder sb = new StringBuilder(100);
            if (arrayList.size() > 0) {
                String str3 = ", ";
                // Up to three distinct users join the last two names with an ampersand; more users
                // keep a comma since a count follows. Three users give "A, B & C"; five give "A,
                // B, C" plus two others.
                if (size <= 3) {
                    str3 = " & ";
                }
                StringBuilder sb2 = new StringBuilder(100);
                Iterator it = arrayList.iterator();
                int i2 = 0;
                while (it.hasNext()) {
                    sb2.append(((User) it.next()).getAlias());
                    i2++;
                    if (i2 < arrayList.size()) {
                        if (i2 == arrayList.size() - 1) {
                            sb2.append(str3);
                        } else {
                            sb2.append(", ");
                        }
                    }
                }
                String sb3 = sb2.toString();
                // Distinct users beyond the three named. With 5 distinct users, 2 is passed to the
                // plural string; with 3 or fewer, the zero variant is used.
                int size2 = size - arrayList.size();
                int ordinal2 = activity.ordinal();
                // Activity ordinals pick like, comment, mention and other-comment wording in that
                // order; any other activity leaves the text empty.
                sb.append(ordinal2 != 0 ? ordinal2 != 1 ? ordinal2 != 2 ? ordinal2 != 3 ? "" : size2 > 0 ? this.activity.getResources().getQuantityString(R.plurals.others_also_commented_on_the_post, size2, sb3, Integer.valueOf(size2), str) : this.activity.getResources().getString(R.string.others_also_commented_on_the_post_zero, sb3, str) : size2 > 0 ? this.activity.getResources().getQuantityString(R.plurals.others_mentioned_you, size2, sb3, Integer.valueOf(size2)) : this.activity.getResources().getString(R.string.others_mentioned_you_zero, sb3) : size2 > 0 ? this.activity.getResources().getQuantityString(R.plurals.others_commented_on_your_post, size2, sb3, Integer.valueOf(size2)) : this.activity.getResources().getString(R.string.others_commented_on_your_post_zero, sb3) : size2 > 0 ? this.activity.getResources().getQuantityString(R.plurals.and_others_liked_your_post, size2, sb3, Integer.valueOf(size2)) : this.activity.getResources().getString(R.string.and_others_liked_your_post_zero, sb3));
            }
            str2 = sb.toString();
        }
        if (booleanValue) {
            if (drawable != null) {
                drawable.setTint(this.activity.getResources().getColor(R.color.light_text));
            }
            // Read rows swap the markup style names for their lighter variants so the message text
            // looks dimmed.
            notificationViewHolder.messageView.setText(str2.replaceAll("medium-interactive-14", "medium-none-interactive-14").replaceAll("medium-dark-text", "medium-light-text").replaceAll("book-dark", "book-light"));
            notificationViewHolder.createdView.setTextColor(this.activity.getResources().getColor(R.color.light_text));
        } else {
            notificationViewHolder.createdView.setTextColor(this.activity.getResources().getColor(R.color.dark_text));
            notificationViewHolder.messageView.setTextColor(this.activity.getResources().getColor(R.color.dark_text));
            notificationViewHolder.messageView.setText(str2);
        }
        notificationViewHolder.createdView.setText(TextUtils.getTime(userNotification.getCreated_at(), MainApplication.defaultLocale2, this.activity));
        notificationViewHolder.itemView.setOnClickListener(new NotificationClickListener(this, userNotification, list, notificationViewHolder));
    }

    /**
     * Refreshes every group holding a notification whose id matches one in the list; a group with
     * several matches is refreshed more than once.
     */
    public void updateNotifications(List<UserNotification> list) {
        Iterator<List<UserNotification>> it = this.notificationGroups.iterator();
        int i = 0;
        while (it.hasNext()) {
            for (UserNotification userNotification : it.next()) {
                for (UserNotification userNotification2 : list) {
                    if (userNotification2.getId().equals(userNotification.getId())) {
                        notifyItemChanged(i);
                    }
                }
            }
            i++;
        }
    }

    /**
     * Takes the tapped group out of the list and its row out of the section; -1 (not found)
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
        if (relatedUser != null && Boolean.TRUE.equals(relatedUser.getIs_featured())) {
            notificationViewHolder.userTypeView.setVisibility(View.VISIBLE);
            notificationViewHolder.userTypeView.setImageResource(com.soltator.views.R.drawable.badge_small_featured);
        }
    }

    @Override // app.recycler.sections.ListItem
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new NotificationViewHolder(AppUtils.inflateLayout(viewGroup, R.layout.notification_item, viewGroup, false));
    }
}
