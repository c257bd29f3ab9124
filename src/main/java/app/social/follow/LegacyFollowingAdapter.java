/*
 * Builds one row of the following list for a UserFriendsListener: a tap on the row's left area
 * passes the user to the listener's onFbFriendsLoaded. getView reuses or inflates the row with the
 * inflater it is handed, fills name, featured icon, count line and photo, and lets UserViewHolder
 * set and bind the follow and request toggles from a UserRelationship. This row has no new badge.
 */
package app.social.follow;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.views.PicassoHelper;




import app.tallelia.UserViewHolder;
import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import d.v.callbacks.UserFriendsListener;
import app.listitems.ListRowItem;

import soltator.web.app.R;

public class LegacyFollowingAdapter implements ListRowItem, View.OnClickListener {
   public UserViewHolder.OnFollowChangedListener callback;
   public Context context;
   /**
    * Tag for the error logged when reading the rating count throws.
    */
   public final String logTag = LegacyFollowingAdapter.class.getSimpleName();
   public UserFriendsListener listener;
   public UsersFbFriends user;

   public LegacyFollowingAdapter(Context context, UsersFbFriends user, UserFriendsListener listener, UserViewHolder.OnFollowChangedListener callback) {
      this.context = context;
      this.user = user;
      this.listener = listener;
      this.callback = callback;
   }

   @Override
   public void onClick(View clicked) {
      int viewId = clicked.getId();
      // Only the left layout is handled; clicks on any other view id do nothing.
      if(viewId == R.id.leftlayout) {
         UsersFbFriends friend = this.user;
         this.listener.onFbFriendsLoaded(friend);
      }

   }

   @Override
   public int getViewType() {
      return 0;
   }

   @Override
   public View getView(LayoutInflater layoutInflater, View view, ViewGroup parent) {
      LegacyFollowingAdapter.ViewHolder holder;
      // A row with a ViewHolder tag is recycled; otherwise it is inflated without attaching to
      // parent and its views are looked up once.
      if(view != null && view.getTag() != null) {
         holder = (LegacyFollowingAdapter.ViewHolder)view.getTag();
      } else {
         // Uses the layoutInflater handed in, whereas the other two row builders keep their own.
         view = layoutInflater.inflate(R.layout.people_i_follow_item, parent, false);
         LegacyFollowingAdapter.ViewHolder newHolder = new LegacyFollowingAdapter.ViewHolder();
         newHolder.userName = (TextView)view.findViewById(R.id.txtUserName);
         newHolder.followToggle = (ToggleButton)view.findViewById(R.id.follow);
         newHolder.requestToggle = (ToggleButton)view.findViewById(R.id.follow_request);
         newHolder.ratings = (TextView)view.findViewById(R.id.txtScans);
         newHolder.photo = (ImageView)view.findViewById(R.id.imgUserPhoto);
         ImageView photoView = newHolder.photo;
         // The placeholder is put on the photo only when the row is first inflated; later binds go
         // straight to the Picasso load below.
         Drawable placeholder = PicassoHelper.getUserPlaceholderImage();
         photoView.setImageDrawable(placeholder);
         newHolder.userTypeIcon = (ImageView)view.findViewById(R.id.userType_ImageView);
         newHolder.leftLayout = (RelativeLayout)view.findViewById(R.id.leftlayout);
         view.setTag(newHolder);
         holder = newHolder;
      }

      // Set on every bind because a recycled row may have come from another adapter instance.
      holder.leftLayout.setOnClickListener(this);
      holder.userTypeIcon.setVisibility(View.GONE);
      UsersFbFriends friend = this.user;
      holder.userName.setText(friend.getAlias());
      // The count line is made visible on every bind.
      holder.ratings.setVisibility(View.VISIBLE);
      holder.userTypeIcon.setVisibility(View.GONE);
      // The featured drawable is shown only for featured users; the icon was hidden just above.
      if(friend.getFeatured().booleanValue()) {
         holder.userTypeIcon.setVisibility(View.VISIBLE);
         holder.userTypeIcon.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
      }

      int followerCount = 0;

      try {
         followerCount = friend.getNo_of_followers();
      } catch (Exception e) {
         ;
      }

      int ratingCount;
      // A throwing rating getter is logged and counts as 0; a throwing follower getter above is
      // left at 0 silently.
      try {
         ratingCount = friend.getWine_rating();
      } catch (Exception e) {
         Log.e(this.logTag, "Exception: ", e);
         ratingCount = 0;
      }

      // One of four format strings is chosen by whether each count equals 1, always passing
      // ratings then followers; e.g. 1 rating and 0 followers give wine_rating_followers.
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

      // The formatted icon URL is loaded with fit, the user placeholder and the profile
      // transformation.
      String iconUrl = friend.getIcon_url();
      RequestCreator request = Picasso.get().load(CheckoutUtils.formatImageUrl(iconUrl));
      request.fit();
      AppUtils.applyUserPlaceholder(request);
      request.transform(PicassoHelper.profileImageTransformation);
      request.into(holder.photo, null);
      UserRelationship relationship = new UserRelationship();
      // Only a pending request_status counts as requested; ignored does not.
      relationship.setFollow_requested(RequestStatusType.pending.equals(friend.getRequest_status()));
      relationship.setIs_followed_by_me(friend.getIs_following());
      // Button state is set from the relationship first, then bindFbFriendButtons wires the
      // toggles to this adapter's callback.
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
      public ToggleButton followToggle;
      public RelativeLayout leftLayout;
      public ImageView photo;
      public TextView ratings;
      public ToggleButton requestToggle;
      public TextView userName;
      public ImageView userTypeIcon;
   }
}
