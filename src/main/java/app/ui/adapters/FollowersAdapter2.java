/*
 * Fills a ListView of user rows, each with a photo, an alias, a rating count, a featured badge and
 * a follow button. The button's text and style follow the user's visibility and relationship to
 * the viewer. getView builds or reuses a row holder, resets every view that the later branches may
 * change, then applies the user's state. The adapter is its own click listener: it finds the
 * clicked user through a position tag stored on each clickable view, sends follow clicks through
 * CheckoutUtils.requireLogin, and passes taps on the left part of the row to the listener.
 */
package app.ui.adapters;

import androidx.collection.LongSparseArray;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import d.v.callbacks.UserFriendsListener;
import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;

import soltator.web.app.R;

public class FollowersAdapter2 extends BaseAdapter implements View.OnClickListener {
    public static int sharedCounter;
    public LongSparseArray<Integer> integerCache = new LongSparseArray<>(10);
    public final String TAG = FollowersAdapter2.class.getSimpleName();
    public Context context;
    public LayoutInflater inflater;
    public UserFriendsListener listener;
    /**
     * Padding for the follow button, 10 dp converted to pixels in the constructor.
     */
    public int padding;
    public ArrayList<UserBackend> users;

    /**
     * listener must also be an AppCompatActivity, since it is cast to one to get the application
     * context; any other implementation throws ClassCastException.
     */
    public FollowersAdapter2(UserFriendsListener listener, ArrayList<UserBackend> users) {
        this.users = users;
        this.listener = listener;
        this.context = ((AppCompatActivity) listener).getApplicationContext();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.padding = (int) ViewUtils.dipToPixelNew(this.context, 10.0f);
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so an id names a slot, not a user.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FollowersViewHolder followersViewHolder;
        // A row without a holder tag is treated as new. Otherwise the stored holder is reused, and
        // every view it holds may still show the previous user.
        if (view == null || view.getTag() == null) {
            view = this.inflater.inflate(R.layout.socialmedia_friends_item, parent, false);
            followersViewHolder = new FollowersViewHolder();
            followersViewHolder.leftLayout = (RelativeLayout) view.findViewById(R.id.leftlayout);
            followersViewHolder.nameView = (TextView) view.findViewById(R.id.txtFUserName);
            followersViewHolder.followButton = (Button) view.findViewById(R.id.btnFollow);
            followersViewHolder.descriptionView = (TextView) view.findViewById(R.id.txtDiscription);
            followersViewHolder.photoView = (ImageView) view.findViewById(R.id.imgUserPhoto);
            followersViewHolder.featuredView = (ImageView) view.findViewById(R.id.featured_ImageView);
            followersViewHolder.followLayout = (LinearLayout) view.findViewById(R.id.followLayout);
            // leftLayout's listener is set once here, while the follow listeners are set again on
            // every bind.
            followersViewHolder.leftLayout.setOnClickListener(this);
            view.setTag(followersViewHolder);
        } else {
            followersViewHolder = (FollowersViewHolder) view.getTag();
        }
        // Resets the follow button, photo and badge to the default state before the user is read,
        // so a recycled row does not keep another user's styling.
        followersViewHolder.followButton.setEnabled(true);
        followersViewHolder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
        followersViewHolder.followButton.setText(this.context.getString(R.string.follow));
        followersViewHolder.followButton.setTextColor(this.context.getResources().getColor(R.color.green_text));
        followersViewHolder.photoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        followersViewHolder.featuredView.setVisibility(View.GONE);
        followersViewHolder.followLayout.setOnClickListener(this);
        followersViewHolder.followButton.setOnClickListener(this);
        UserBackend item = this.users.get(position);
        // Each clickable view carries the row position under R.id.position, which onClick reads to
        // find the user.
        followersViewHolder.leftLayout.setTag(R.id.position, Integer.valueOf(position));
        followersViewHolder.followLayout.setTag(R.id.position, Integer.valueOf(position));
        followersViewHolder.followButton.setTag(R.id.position, Integer.valueOf(position));
        followersViewHolder.featuredView.setVisibility(View.GONE);
        if (item.getIs_featured()) {
            followersViewHolder.featuredView.setVisibility(View.VISIBLE);
        }
        followersViewHolder.nameView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        followersViewHolder.descriptionView.setGravity(Gravity.TOP | Gravity.LEFT);
        followersViewHolder.nameView.setText(item.getAlias());
        followersViewHolder.descriptionView.setText("");
        followersViewHolder.descriptionView.setTextColor(this.context.getResources().getColor(R.color.light_text));
        UserStatistics userStatistics = item.statistics;
        // Exactly one rating uses the singular string. Any other count, or no statistics at all,
        // uses the plural format, with a count of 0 when statistics are missing. For example, 1
        // shows wine_rating, while 7 and null both go through wine_ratings, with 7 and 0.
        if (userStatistics == null || userStatistics.getRatings_count().intValue() != 1) {
            TextView descriptionView = followersViewHolder.descriptionView;
            String ratingsFormat = this.context.getString(R.string.wine_ratings);
            Object[] formatArgs = new Object[1];
            UserStatistics statistics = item.statistics;
            formatArgs[0] = Integer.valueOf(statistics != null ? statistics.getRatings_count().intValue() : 0);
            descriptionView.setText(String.format(ratingsFormat, formatArgs));
        } else {
            followersViewHolder.descriptionView.setText(String.format(this.context.getString(R.string.wine_rating), item.statistics.getRatings_count()));
        }
        WineImageBackend imageBackend = item.image;
        Uri smallSquare = null;
        // The small square variation is chosen only when both the image and its variations exist;
        // otherwise a null uri is passed to Picasso.
        if (imageBackend != null && imageBackend.variations != null) {
            smallSquare = imageBackend.variations.small_square;
        }
        RequestCreator request = Picasso.get().load(smallSquare);
        // The image is fitted to the view and passed through the shared profile transformation
        // before loading.
        request.fit();
        AppUtils.configureRequest(request);
        request.transform(PicassoHelper.profileImageTransformation);
        request.into(followersViewHolder.photoView, null);
        // With no visibility value none of the branches run, so the default follow styling set
        // above stays.
        if (item.getVisibility() != null) {
            // Branches are checked in order: already followed, request pending, authorized
            // visibility not followed, then any other visibility not followed.
            if (item.relationship.getIs_followed_by_me()) {
                followersViewHolder.followButton.setText(this.context.getString(R.string.following));
                followersViewHolder.followButton.setTextColor(this.context.getResources().getColor(R.color.white_text));
                followersViewHolder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                followersViewHolder.followButton.setPadding(this.padding, 0, this.padding, 0);
            } else if (item.relationship.getFollow_requested()) {
                // A pending request removes the click listeners. They are put back on the next
                // bind, because both listeners are set again there.
                followersViewHolder.followButton.setOnClickListener(null);
                followersViewHolder.followLayout.setOnClickListener(null);
                followersViewHolder.followButton.setText(this.context.getString(R.string.requested_with_ellipsis));
                followersViewHolder.followButton.setBackgroundResource(0);
                followersViewHolder.followButton.setTextColor(this.context.getResources().getColor(R.color.gray_text));
                followersViewHolder.followButton.setPadding(this.padding, 0, this.padding, 0);
                // A pending request to a user with authorized visibility also shows the private
                // profile note in place of the rating count.
                if (item.getVisibility() == UserVisibility.authorized) {
                    followersViewHolder.descriptionView.setTextColor(this.context.getResources().getColor(R.color.green_text));
                    followersViewHolder.descriptionView.setText(this.context.getResources().getString(R.string.private_profile));
                }
            } else if (item.getVisibility() == UserVisibility.authorized) {
                // When the user is not followed and has authorized visibility, the button offers a
                // request instead of a direct follow.
                followersViewHolder.followButton.setText(this.context.getString(R.string.request));
                followersViewHolder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                followersViewHolder.followButton.setTextColor(this.context.getResources().getColor(R.color.gray_text));
                followersViewHolder.followButton.setPadding(this.padding, 0, this.padding, 0);
                followersViewHolder.descriptionView.setTextColor(this.context.getResources().getColor(R.color.green_text));
                followersViewHolder.descriptionView.setText(this.context.getResources().getString(R.string.private_profile));
            } else {
                followersViewHolder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                followersViewHolder.followButton.setText(this.context.getString(R.string.follow));
                followersViewHolder.followButton.setTextColor(this.context.getResources().getColor(R.color.green_text));
                followersViewHolder.followButton.setPadding(this.padding, 0, this.padding, 0);
            }
        }
        followersViewHolder.followButton.setEnabled(true);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The follow button and follow layout start the same flow, through
        // CheckoutUtils.requireLogin with a FollowClickCallback that holds this adapter and the
        // clicked view.
        int id = view.getId();
        if (id == R.id.followLayout || id == R.id.btnFollow) {
            CheckoutUtils.requireLogin(this.context, new FollowClickCallback(this, view));
        } else if (id == R.id.leftlayout) {
            // The position tag set in getView maps the tapped row back to its user.
            int position = (Integer) view.getTag(R.id.position);
            this.listener.onUserLoaded(this.users.get(position));
        }
    }

    /**
     * Cached view lookups for one row, stored as the row view's tag.
     */
    public static class FollowersViewHolder {
        public RelativeLayout leftLayout;
        public TextView nameView;
        public Button followButton;
        public TextView descriptionView;
        public ImageView photoView;
        public ImageView featuredView;
        public LinearLayout followLayout;

        public FollowersViewHolder() {
        }
    }
}
