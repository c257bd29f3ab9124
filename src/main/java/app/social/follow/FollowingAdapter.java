/*
 * Builds one row of the following list and opens the user's profile when the row's left area is
 * tapped. The constructor stamps the user with the current user's id; getView reuses or inflates
 * the row, fills name, featured icon, optional new badge, count line and photo, then hands the
 * follow and request toggles to UserViewHolder, first to set their state from a UserRelationship
 * and then to bind them to the follow-change callback. The adapter is itself the row's click
 * listener, so onClick reads the same user object.
 */
package app.social.follow;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.FollowingsActivity;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.views.BadgeView;
import com.soltator.views.PicassoHelper;




import app.tallelia.UserViewHolder;
import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import app.ui.wine.ActivityLauncher;
import d.v.callbacks.Selectable;
import app.listitems.ListRowItem;

import soltator.web.app.R;

public class FollowingAdapter implements ListRowItem, View.OnClickListener {
   public UserViewHolder.OnFollowChangedListener callback;
   public Context context;
   public LayoutInflater inflater;
   public Selectable listener;
   public boolean showBadge;
   public UsersFbFriends user;

   public FollowingAdapter(Context context, UsersFbFriends user, boolean showBadge, Selectable listener, UserViewHolder.OnFollowChangedListener callback) {
      this.context = context;
      this.user = user;
      // Overwrites the user_id on the object passed in, so the caller's user is changed as well.
      user.setUser_id(CoreApplication.getCurrentUserId());
      this.listener = listener;
      this.callback = callback;
      this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.showBadge = showBadge;
      context.getResources();
   }

   @Override
   public void onClick(View clicked) {
      int viewId = clicked.getId();
      if(viewId == R.id.leftlayout) {
         UsersFbFriends friend = this.user;
         // Precondition: the Selectable given to the constructor must be a FollowingsActivity, or
         // this cast throws ClassCastException.
         FollowingsActivity activity = (FollowingsActivity)this.listener;
         activity.selectedFriend = friend;
         // The friend is kept both on the activity and in the static
         // BaseFragmentActivity.selectedUser, which outlives this row.
         BaseFragmentActivity.selectedUser = friend;
         // A friend id of 0 opens nothing; any other id starts the profile for a result, passing 2
         // and false as given.
         if(friend.getFriend_soltatorId().longValue() != 0L) {
            ActivityLauncher.openUserProfileForResult(activity, friend.getFriend_soltatorId(), 2, false);
         }
      }

   }

   @Override
   public int getViewType() {
      return 0;
   }

   @Override
   public View getView(LayoutInflater layoutInflater, View view, ViewGroup parent) {
      FollowingAdapter.ViewHolder holder;
      // A row with a ViewHolder tag is recycled; otherwise it is inflated without attaching to
      // parent and its views are looked up once.
      if(view != null && view.getTag() != null) {
         holder = (FollowingAdapter.ViewHolder)view.getTag();
      } else {
         // Inflates with the adapter's own inflater; the layoutInflater argument is not used.
         view = this.inflater.inflate(R.layout.people_i_follow_item, parent, false);
         holder = new FollowingAdapter.ViewHolder();
         holder.userTypeIcon = (ImageView)view.findViewById(R.id.userType_ImageView);
         holder.userName = (TextView)view.findViewById(R.id.txtUserName);
         // The badge wraps the user-name text and is configured only on first inflation.
         holder.badge = new BadgeView(this.context, holder.userName);
         holder.badge.setBadgeBackgroundColor(Color.parseColor("#FF001F"));
         holder.badge.setTextColor(Color.WHITE);
         holder.badge.setBadgePosition(2);
         holder.badge.setText(this.context.getString(R.string.newTxt));
         holder.ratings = (TextView)view.findViewById(R.id.txtScans);
         holder.photo = (ImageView)view.findViewById(R.id.imgUserPhoto);
         holder.followToggle = (ToggleButton)view.findViewById(R.id.follow);
         holder.requestToggle = (ToggleButton)view.findViewById(R.id.follow_request);
         holder.leftLayout = (RelativeLayout)view.findViewById(R.id.leftlayout);
         view.setTag(holder);
      }

      // Set on every bind because a recycled row may have come from another FollowingAdapter.
      holder.leftLayout.setOnClickListener(this);
      // Here the badge depends only on the showBadge flag given to the constructor, not on the
      // user.
      if(this.showBadge) {
         holder.badge.show();
      } else {
         holder.badge.hide();
      }

      UsersFbFriends friend = this.user;
      // Hidden first so a recycled row only shows the featured icon for featured users.
      holder.userTypeIcon.setVisibility(View.GONE);
      if(friend.getFeatured().booleanValue()) {
         holder.userTypeIcon.setVisibility(View.VISIBLE);
         holder.userTypeIcon.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
      }

      holder.userName.setText(friend.getAlias());
      int followerCount = 0;

      int ratingCount;
      try {
         // A throwing getter leaves the follower count at 0; the rating count below falls back to
         // 0 the same way.
         followerCount = friend.getNo_of_followers();
      } catch (Exception e) {
         ;
      }

      try {
         ratingCount = friend.getWine_rating();
      } catch (Exception e) {
         ratingCount = 0;
      }

      // One of four format strings is chosen by whether each count equals 1, always passing
      // ratings then followers; e.g. 0 ratings and 1 follower give wine_ratings_follower, and 2
      // and 5 give wine_ratings_followers.
      if(ratingCount <= 1 && ratingCount != 0 || followerCount <= 1 && followerCount != 0) {
         if(ratingCount == 1 && (followerCount > 1 || followerCount == 0)) {
            TextView ratingsView = holder.ratings;
            ratingsView.setText(String.format(this.context.getString(R.string.wine_rating_followers), new Object[]{Integer.valueOf(ratingCount), Integer.valueOf(followerCount)}));
         } else if(ratingCount <= 1 && ratingCount != 0 || followerCount != 1) {
            if(ratingCount == 1 && followerCount == 1) {
               holder.ratings.setText(String.format(this.context.getString(R.string.wine_rating_follower), new Object[]{Integer.valueOf(ratingCount), Integer.valueOf(followerCount)}));
            }
         } else {
            holder.ratings.setText(String.format(this.context.getString(R.string.wine_ratings_follower), new Object[]{Integer.valueOf(ratingCount), Integer.valueOf(followerCount)}));
         }
      } else {
         holder.ratings.setText(String.format(this.context.getString(R.string.wine_ratings_followers), new Object[]{Integer.valueOf(ratingCount), Integer.valueOf(followerCount)}));
      }

      // The placeholder goes in first, then the formatted icon URL is loaded with fit, the user
      // placeholder and the profile transformation.
      holder.photo.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
      String iconUrl = friend.getIcon_url();
      RequestCreator request = Picasso.get().load(CheckoutUtils.formatImageUrl(iconUrl));
      request.fit();
      AppUtils.applyUserPlaceholder(request);
      request.transform(PicassoHelper.profileImageTransformation);
      request.into(holder.photo, null);
      UserRelationship relationship = new UserRelationship();
      // Only a pending request_status counts as requested here; ignored does not, unlike the
      // followers list.
      relationship.setFollow_requested(RequestStatusType.pending.equals(friend.getRequest_status()));
      relationship.setIs_followed_by_me(friend.getIs_following());
      // Button state is set from the relationship first, then bindFbFriendButtons wires the same
      // toggles to this adapter's callback for this user.
      UserViewHolder.updateFollowButtons(friend.getFriend_soltatorId(), friend.getVisibility(), relationship, holder.followToggle, holder.requestToggle);
      UserViewHolder.bindFbFriendButtons(friend, this.callback, holder.followToggle, holder.requestToggle);
      return view;
   }

   @Override
   public boolean isEnabled() {
      return true;
   }

   /**
    * Holds the row's child views, found once at inflation and stored as the row's tag for reuse.
    */
   public static class ViewHolder {
      public BadgeView badge;
      public ToggleButton followToggle;
      public RelativeLayout leftLayout;
      public ImageView photo;
      public TextView ratings;
      public ToggleButton requestToggle;
      public TextView userName;
      public ImageView userTypeIcon;
   }
}
