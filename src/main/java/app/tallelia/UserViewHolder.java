/*
 * Binds a user row: name, profile and background images, featured badge, description, a click
 * through to the profile, and a pair of follow toggle buttons. The static helpers split the button
 * work into two steps, which bind calls in order. First, setupFollowButtons and
 * updateFollowButtons decide which of the two buttons shows and whether it is checked. Then
 * bindFollowListeners and bindFbFriendButtons attach the click listeners, whose callbacks later
 * call updateFollowButtons again with the changed relationship. For the signed-in user, visibility
 * comes from the pref_key_activity_visibility preference.
 */
package app.tallelia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.util.CheckoutUtils;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

/**
 * A class that paints user data.
 */
public class UserViewHolder extends RecyclerView.ViewHolder {
    public static final int NONE = 0;
    public final TextView nameView;
    public final TextView descriptionView;
    public final ImageView backgroundView;
    public final ImageView userImageView;
    public final ImageView badgeView;
    public final ToggleButton followButton;
    public final ToggleButton followRequestButton;

    public UserViewHolder(View itemView) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.alias);
        this.descriptionView = (TextView) itemView.findViewById(R.id.description);
        this.backgroundView = (ImageView) itemView.findViewById(R.id.background);
        this.userImageView = (ImageView) itemView.findViewById(R.id.user);
        this.badgeView = (ImageView) itemView.findViewById(R.id.badge);
        this.followButton = (ToggleButton) itemView.findViewById(R.id.follow);
        this.followRequestButton = (ToggleButton) itemView.findViewById(R.id.follow_request);
    }

    /**
     * Returns null for a null user. For the signed-in user, the stored preference is used as an
     * index into UserVisibility.values(). A missing preference gives Integer.MIN_VALUE, whose
     * index throws, and the catch leaves null. Other users keep the visibility from their model.
     */
    public static UserVisibility visibilityOf(User user) {
        UserVisibility visibility = null;

        if (user != null) {
            if (MainApplication.matchesCurrentUser(user)) {
                try {
                    visibility = UserVisibility.values()[
                        CoreApplication.instance.getWineListPreferences()
                            .getInt("pref_key_activity_visibility", Integer.MIN_VALUE)];
                } catch (Exception e) {
                    // NOOP
                }
            } else {
                visibility = user.getVisibility();
            }
        }
        return visibility;
    }

    /**
     * The same preference lookup, keyed by id. For the signed-in user's id, the stored index
     * replaces the given visibility. If the preference is missing or out of range, the given value
     * is returned unchanged.
     */
    public static UserVisibility resolveVisibility(Long userId, UserVisibility visibility) {
        if (userId != null && userId.equals(CoreApplication.getCurrentUserId())) {
            try {
                visibility = UserVisibility.values()[
                    CoreApplication.instance.getWineListPreferences()
                        .getInt("pref_key_activity_visibility", Integer.MIN_VALUE)];
            } catch (Exception e) {
                // NOOP
            }
        }
        return visibility;
    }

    public static void setupFollowButtons(User user, ToggleButton followButton, ToggleButton followRequestButton) {
        Long userId = user != null ? user.getId() : null;
        UserVisibility visibility = user != null ? visibilityOf(user) : null;
        UserRelationship relationship = user != null? user.getUserRelationship() : null;
        updateFollowButtons(userId, visibility, relationship, followButton, followRequestButton);
    }

    public static void updateFollowButtons(Long userId, UserVisibility visibility,
            UserRelationship relationship, ToggleButton followButton, ToggleButton followRequestButton) {

        // Both buttons start hidden so a recycled row never keeps the previous user's button. The
        // branches below show at most one of them.
        followButton.setVisibility(View.GONE);
        followRequestButton.setVisibility(View.GONE);

        // With no id, both buttons stay hidden. They also stay hidden when this check against the
        // current user id passes.
        if (userId == null || userId == CoreApplication.getCurrentUserId()) {
            return;
        }

        boolean requested = relationship != null && relationship.getFollow_requested();
        boolean followed_by_me = relationship != null && relationship.getIs_followed_by_me();
        boolean ignored_my_follow_request = relationship != null && relationship.getIgnored_my_follow_request();

        // Priority order is: ignored request, pending request, already followed, then visibility.
        // Example: a relationship with both follow_requested and is_followed_by_me true shows the
        // checked request button, not the follow button.
        if (ignored_my_follow_request) {
            followRequestButton.setChecked(true);
            followRequestButton.setVisibility(View.VISIBLE);
        } else if (requested) {
            followRequestButton.setChecked(true);
            followRequestButton.setVisibility(View.VISIBLE);
        } else if (followed_by_me) {
            followButton.setChecked(true);
            followButton.setVisibility(View.VISIBLE);
        } else if (visibility == null || visibility.equals(UserVisibility.authorized)) {
            followRequestButton.setChecked(false);
            followRequestButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setChecked(false);
            followButton.setVisibility(View.VISIBLE);
        }
    }

    public static void bindFollowButtons(final OnFollowChangedListener listener, User user,
            final ToggleButton followButton, final ToggleButton followRequestButton) {
        Long userId = user != null ? user.getId() : null;
        // Unlike setupFollowButtons, this passes the model's own visibility to the listeners, not
        // the preference-based value from visibilityOf.
        UserVisibility visibility = user != null ? user.getVisibility() : null;
        UserRelationship relationship = user != null ? user.getUserRelationship() : null;
        UserStatistics statistics = user != null ? user.getUserStatistics() : null;
        bindFollowListeners(userId, visibility, relationship, statistics, listener, followButton, followRequestButton);
    }

    public static void bindFbFriendButtons(UsersFbFriends usersFbFriend, final OnFollowChangedListener listener,
            final ToggleButton followButton, final ToggleButton followRequestButton) {
        // The follow button gets the listener leading to FollowFbFriendCallback, and the request
        // button gets the one leading to FbFriendRequestCallback. Each listener receives the other
        // button so both can be redrawn.
        final Long userId = usersFbFriend.getFriend_soltatorId();
        followButton.setOnClickListener(new FbFriendFollowRequestClickListener(followButton, userId, usersFbFriend, followRequestButton, listener));
        followRequestButton.setOnClickListener(new FbFriendFollowClickListener(followRequestButton, userId, usersFbFriend, followButton));
    }

    public static void bindFollowListeners(final Long userId, final UserVisibility visibility,
            final UserRelationship relationship, final UserStatistics statistics, final OnFollowChangedListener listener,
            final ToggleButton followButton, final ToggleButton followRequestButton) {

        // The follow button's listener also gets the statistics and the change listener. The
        // request button's FollowClickListener receives neither.
        followButton.setOnClickListener(
            new FollowToggleClickListener(followButton, userId, relationship,
                visibility, followRequestButton, statistics, listener));
        followRequestButton.setOnClickListener(
            new FollowClickListener(followRequestButton, userId, relationship, visibility, followButton));
    }

    public static void loadProfileImage(WineImage wineImage, ImageView userImage) {

        // The placeholder goes in first. It stays when there is no image URL, and it shows until
        // Picasso replaces it with the download.
        userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());

        if (wineImage != null) {
            // The large variation is preferred. Only when it is missing is the location used, with
            // a scheme added by CheckoutUtils.addScheme.
            if (wineImage.getVariation_large() != null) {
                RequestCreator request = Picasso.get().load(wineImage.getVariation_large());
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(userImage, null);
            } else if (wineImage.getLocation() != null) {
                RequestCreator request = Picasso.get().load(CheckoutUtils.addScheme(wineImage.getLocation()));
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(userImage, null);
            }
        }
    }

    public void bind(FragmentActivity activity, final OnFollowChangedListener listener, final User user, String description) {
        // Name, background and badge are cleared before the null check, so a recycled row bound to
        // a null user shows none of the previous user's data in those views.
        this.nameView.setText("");
        this.backgroundView.setImageDrawable(null);
        this.badgeView.setVisibility(View.GONE);

        if (user == null) {
            return;
        }

        this.nameView.setText(user.getAlias());

        loadProfileImage(user.getWineImage(), this.userImageView);

        String backgroundImageId = user.getBackground_image_id();
        if (backgroundImageId != null) {
            RequestCreator request = Picasso.get().load(CheckoutUtils.addScheme(backgroundImageId));
            request.fit();
            request.centerCrop();
            request.into(this.backgroundView, null);
        }

        if (user.getIs_featured()) {
            this.badgeView.setVisibility(View.VISIBLE);
            this.badgeView.setImageResource(2131231054);
        }

        this.descriptionView.setText(description);

        this.itemView.setOnClickListener(new UserProfileClickListener(activity, user));
        // The buttons are first set to the current state; only then are their click listeners
        // attached.
        setupFollowButtons(user, this.followButton, this.followRequestButton);
        bindFollowButtons(listener, user, this.followButton, this.followRequestButton);
    }

    /**
     * FollowCallback calls this after a follow or unfollow has been applied.
     */
    public interface OnFollowChangedListener
    {
        void onFollowChanged();
    }
}
