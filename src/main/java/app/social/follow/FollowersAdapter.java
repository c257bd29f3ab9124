/*
 * Builds one row of the followers list for a single user: getView inflates or reuses the row,
 * fills name, photo, featured icon, new badge and a rating and follower count line, then shows
 * either Allow and Ignore or a single toggle. Each control gets a fresh listener bound to this
 * adapter; each of those hands a callback to CheckoutUtils.requireLogin, and the callbacks change
 * the shared user object, queue a FollowUserJob, write the user to the database and, for Allow and
 * Ignore, call listener.onRefresh. The public fields are what those listener and callback classes
 * read.
 */
package app.social.follow;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.views.BadgeView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;




import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import d.v.callbacks.UserFriendsListener;
import app.listitems.ListRowItem;

import soltator.web.app.R;

public class FollowersAdapter implements ListRowItem {
   public Context context;
   /**
    * Ten density-independent pixels converted to pixels once per adapter; IgnoreCallback uses it
    * as the left and right padding of the Ignore text.
    */
   public int horizontalPadding;
   public LayoutInflater inflater;
   public UserFriendsListener listener;
   /**
    * The user this row shows; the click callbacks mutate and persist this same object, so the next
    * getView reflects their changes.
    */
   public UsersFbFriends user;

   public FollowersAdapter(Context context, UsersFbFriends user, UserFriendsListener listener) {
      this.context = context;
      this.user = user;
      this.listener = listener;
      this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.horizontalPadding = (int)ViewUtils.dipToPixelNew(this.context, 10.0F);
   }

   @Override
   public int getViewType() {
      return 0;
   }

   @Override
   public View getView(LayoutInflater layoutInflater, View view, ViewGroup parent) {
      FollowersAdapter.ViewHolder holder;
      // A row with a ViewHolder tag is a recycled one; anything else is inflated against parent
      // without attaching it, and its child views are looked up once here.
      if(view != null && view.getTag() != null) {
         holder = (FollowersAdapter.ViewHolder)view.getTag();
      } else {
         // Inflates with the adapter's own inflater; the layoutInflater argument is not used.
         view = this.inflater.inflate(R.layout.followers_item, parent, false);
         holder = new FollowersAdapter.ViewHolder();
         holder.userName = (TextView)view.findViewById(R.id.txtUserName);
         // The badge wraps the user-name text and is configured only when a row is first inflated;
         // later binds just show or hide it.
         holder.badge = new BadgeView(this.context, holder.userName);
         holder.badge.setBadgeBackgroundColor(Color.parseColor("#FF001F"));
         holder.badge.setTextColor(Color.WHITE);
         holder.badge.setBadgePosition(2);
         holder.badge.setText(this.context.getString(R.string.newTxt));
         holder.ratings = (TextView)view.findViewById(R.id.txtScans);
         holder.ignoreButton = (TextView)view.findViewById(R.id.txtIgnore);
         holder.allowButton = (TextView)view.findViewById(R.id.txtAllow);
         holder.followToggle = (ToggleButton)view.findViewById(R.id.follow);
         holder.requestToggle = (ToggleButton)view.findViewById(R.id.follow_request);
         holder.photo = (ImageView)view.findViewById(R.id.imgUserPhoto);
         holder.userTypeIcon = (ImageView)view.findViewById(R.id.userType_ImageView);
         holder.leftLayout = (RelativeLayout)view.findViewById(R.id.leftlayout);
         view.setTag(holder);
      }

      UsersFbFriends friend = this.user;
      // Listeners are re-created on every bind because a recycled row may have belonged to another
      // adapter instance, and each listener captures this one.
      holder.leftLayout.setOnClickListener(new ProfileClickListener(this));
      // Both texts are cleared first so a recycled row never keeps the previous user's name or
      // count line.
      holder.userName.setText("");
      holder.ratings.setText("");
      holder.userName.setText(friend.getAlias());
      // The placeholder is set before any load, so a user with a null or empty icon URL keeps it;
      // otherwise Picasso fits, transforms and loads the formatted URL into the same view.
      holder.photo.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
      RequestCreator request;
      Transformation transformation;
      if(!TextUtils.isEmpty(friend.getIcon_url())) {
         String iconUrl = friend.getIcon_url();
         request = Picasso.get().load(CheckoutUtils.formatImageUrl(iconUrl));
         request.fit();
         AppUtils.applyUserPlaceholder(request);
         transformation = PicassoHelper.profileImageTransformation;
         request.transform(transformation);
         request.into(holder.photo, null);
      }

      // Hidden first, then shown with the featured drawable only for featured users, so a recycled
      // row does not keep the icon.
      holder.userTypeIcon.setVisibility(View.GONE);
      if(friend.getFeatured().booleanValue()) {
         holder.userTypeIcon.setVisibility(View.VISIBLE);
         holder.userTypeIcon.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
      }

      int followerCount = 0;

      int ratingCount;
      // If the getter throws, the rating count falls back to 0; the follower count below likewise
      // stays at its initial 0.
      try {
         ratingCount = friend.getWine_rating();
      } catch (Exception e) {
         ratingCount = 0;
      }

      try {
         followerCount = friend.getNo_of_followers();
      } catch (Exception e) {
         ;
      }

      // Picks one of four format strings by whether each count equals 1, always passing rating
      // count then follower count: 1 rating and 3 followers give wine_rating_followers, 4 and 1
      // give wine_ratings_follower, 1 and 1 give wine_rating_follower, and 0 and 0 give
      // wine_ratings_followers.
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

      holder.badge.hide();
      // The new badge shows only when new_friend is non-null and true.
      if(friend.getNew_friend() != null && friend.getNew_friend().booleanValue()) {
         holder.badge.show();
      }

      // All four controls start hidden so a recycled row shows only what this user's state selects
      // below.
      holder.ignoreButton.setVisibility(View.GONE);
      holder.allowButton.setVisibility(View.GONE);
      holder.followToggle.setVisibility(View.GONE);
      holder.requestToggle.setVisibility(View.GONE);
      holder.ignoreButton.setOnClickListener(new IgnoreClickListener(this));
      holder.allowButton.setOnClickListener(new AllowClickListener(this));
      holder.followToggle.setOnClickListener(new FollowClickListener(this));
      holder.requestToggle.setOnClickListener(new RequestClickListener(this));
      // Priority order: a true follower_request_status shows Allow and Ignore; otherwise following
      // shows a checked follow toggle, a pending or ignored request_status shows a checked request
      // toggle, authorized visibility shows an unchecked request toggle, and anyone else gets an
      // unchecked follow toggle.
      if(friend.getFollower_request_status() != null && friend.getFollower_request_status().booleanValue()) {
         holder.ignoreButton.setVisibility(View.VISIBLE);
         holder.allowButton.setVisibility(View.VISIBLE);
      } else {
         holder.ignoreButton.setVisibility(View.GONE);
         if(friend.getIs_following() != null && friend.getIs_following().booleanValue()) {
            holder.followToggle.setChecked(true);
            holder.followToggle.setVisibility(View.VISIBLE);
         } else if(RequestStatusType.pending.equals(friend.getRequest_status()) || RequestStatusType.ignored.equals(friend.getRequest_status())) {
            holder.requestToggle.setChecked(true);
            holder.requestToggle.setVisibility(View.VISIBLE);
         } else if(UserVisibility.authorized.equals(friend.getVisibility())) {
            holder.requestToggle.setChecked(false);
            holder.requestToggle.setVisibility(View.VISIBLE);
         } else {
            holder.followToggle.setChecked(false);
            holder.followToggle.setVisibility(View.VISIBLE);
         }
      }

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
      public TextView allowButton;
      public BadgeView badge;
      public ToggleButton followToggle;
      public TextView ignoreButton;
      public RelativeLayout leftLayout;
      public ImageView photo;
      public TextView ratings;
      public ToggleButton requestToggle;
      public TextView userName;
      public ImageView userTypeIcon;
   }
}
