/*
 * Binds the single header row of a profile screen: avatar, name, badge, counter tiles, wine club
 * band, onboarding and register prompts, and a paged strip of bio and social statistics. The row
 * reads the public fields set on the adapter (user, hasCoverImage, showExtendedFields,
 * isUnauthenticated) and fields and getters on the callbacks object, which is cast to
 * ProfileFragment throughout, so the callbacks passed in must be a ProfileFragment.
 * onBindViewHolder first resets the views a branch may show, then takes one of three paths: the
 * signed-in user's own profile, another user's profile, or no user. The nested ExtendedInfoAdapter
 * builds its pages from the same user, and the pager's page index lives in extendedInfoPosition,
 * which a scroll listener in ProfileViewHolder writes and the next bind reads back. Click handlers
 * in the holder log analytics events, open other activities and save the expanded or collapsed
 * state of the social section in the wine list preferences.
 */
package app.fragment.listeners;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.core.app.ActivityOptionsCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.FollowingsActivity;
import com.soltator.activities.FriendsListActivity;
import com.soltator.activities.MyWineListActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.StoriesActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.views.OvalImageView;
import com.soltator.views.PicassoHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.core.ThrottledClickListener;
import app.ui.adapters.HighlightAdapter;
import app.tallelia.UserViewHolder;
import app.analytics.Analytics;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;
import soltator.web.app.R;

/**
 * A list section with exactly one row, always a ProfileViewHolder, so the position passed to
 * binding is never used.
 */
public class ProfileAdapter extends ListItem {

    /**
     * Host fragment, used as the context for animations, strings and activity launches; the
     * handlers call getActivity() on it when tapped.
     */
    public final Fragment fragment;
    /**
     * Rotation animations for the expand/collapse arrow. They are shared by every bind and by the
     * toggle click handler, which checks whether either is still running so it can ignore repeated
     * taps.
     */
    public final Animation expandAnimation;
    public final Animation collapseAnimation;
    /**
     * Read only when user is null: true shows the privacy notice and hides the ratings and
     * wishlist tiles, false does the opposite.
     */
    public boolean isUnauthenticated;
    /**
     * Index of the extended info page the pager last settled on. The scroll listener writes it,
     * and onBindViewHolder resets it to 0 when it is not below the new page count, e.g. index 1
     * stored but only one page built.
     */
    public int extendedInfoPosition = 0;
    /**
     * When false and a user is set, the placeholder for a missing cover image is shown.
     */
    public boolean hasCoverImage;
    /**
     * Controls the loading wines divider and container on every bind, whether or not a user is
     * set.
     */
    public boolean showExtendedFields;
    /**
     * Profile being shown. Null sends binding to the isUnauthenticated path, and
     * ExtendedInfoAdapter then builds no pages.
     */
    public User user;
    /**
     * Created lazily on the first own-profile bind and attached to that holder's extended info
     * recycler. Later binds skip the attach because the field is no longer null.
     */
    public PagerSnapHelper snapHelper;
    /**
     * Must be a ProfileFragment: binding and the click handlers cast it to read counts, display
     * strings and wine club data.
     */
    public ProfileCallbacks callbacks;

    public ProfileAdapter(AdapterConfig adapterConfig, Fragment fragment, ProfileCallbacks callbacks) {
        super(adapterConfig);

        // Both animations load through the fragment's activity, so the fragment must be attached
        // when the adapter is built.
        expandAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_open);
        collapseAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_close);

        this.fragment = fragment;
        this.callbacks = callbacks;
    }

    /**
     * Starts intent with a shared-element scene transition from the activity's fab view, under the
     * transition name "FAB", when both the activity and that view exist. Otherwise it falls back
     * to a plain start through the fragment.
     */
    public static void startWithTransition(ProfileAdapter adapter, Intent intent) {
        if(adapter.fragment.getActivity() != null && adapter.fragment.getActivity().findViewById(R.id.fab) != null) {
            final ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.fragment.getActivity(), adapter.fragment.getActivity().findViewById(R.id.fab), "FAB");
            adapter.fragment.getActivity().startActivity(intent, transitionOptions.toBundle());
        } else {
            adapter.fragment.startActivity(intent);
        }
    }

    /**
     * Turns the wine club band into a join button. It logs the band as shown with false, shows the
     * container and the join label with its colour and background, hides the membership icon, and
     * installs a WineClubJoinListener for wineClub. Any listener set afterwards would replace it,
     * which is why the subscription path tracks showsJoinButton.
     */
    public final void showJoinButton(ProfileViewHolder holder, WineClub wineClub) {
        ((ProfileFragment)callbacks).logWineClubBandShow(wineClub, false);

        holder.wineClubContainer.setVisibility(View.VISIBLE);
        holder.wineClubInfo.setVisibility(View.VISIBLE);
        holder.wineClubInfo.setText(R.string.join);
        holder.wineClubInfo.setTextColor(holder.itemView.getContext().getColor(R.color.dark_text));
        holder.wineClubInfo.setBackgroundResource(R.drawable.background_join);
        holder.alreadyMemberIcon.setVisibility(View.GONE);
        holder.wineClubContainer.setOnClickListener(new WineClubJoinListener(this, wineClub));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always returns a ProfileViewHolder.
        ProfileViewHolder holder = (ProfileViewHolder) viewHolder;
        final FeatureFlag featureFlagWineClub = FeatureFlag.wine_club_entry_points;

        // Views that later branches only ever show are reset first, so a recycled holder does not
        // keep what a previous bind showed.
        holder.badge.setVisibility(View.GONE);
        holder.userType.setText(null);
        holder.backgroundNotPresentView.setVisibility(View.GONE);
        holder.followStatus.setVisibility(View.GONE);
        holder.followRequestStatus.setVisibility(View.GONE);
        holder.unregisteredUserView.setVisibility(View.GONE);
        holder.onBoardingView.setVisibility(View.GONE);
        holder.privacyAuthorizedView.setVisibility(View.GONE);
        // Stops any arrow rotation left from an earlier bind before a branch may start a new one.
        holder.toggleExtended.clearAnimation();

        if(showExtendedFields) {
            holder.loadingWinesDivider.setVisibility(View.VISIBLE);
            holder.loadingWinesContainer.setVisibility(View.VISIBLE);
        } else {
            holder.loadingWinesDivider.setVisibility(View.GONE);
            holder.loadingWinesContainer.setVisibility(View.GONE);
        }


        if (user != null) {

            if (user.getUserStatistics() != null) {
                try {
                    // Any exception from the refresh is swallowed, so the row still binds with
                    // whatever statistics the user already holds.
                    user.getUserStatistics().refresh();
                } catch (Exception e) {
                    // ignored
                }
            }

            if (!hasCoverImage)
                holder.backgroundNotPresentView.setVisibility(View.VISIBLE);


            // Set profile logo
            String logoUrl = ((ProfileFragment)callbacks).getDisplayLogo();
            // Picasso applies the profile transformation, fits and centre-crops the image to the
            // view, then applies the bordered transformation, and loads with no callback.
            if (logoUrl != null) {
                RequestCreator request = Picasso.get().load(logoUrl);
                Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                request.transform(profileImageTransformation);
                request.fit();
                request.centerCrop();
                Transformation borderedProfileImageTransformation = PicassoHelper.borderedProfileImageTransformation;
                request.transform(borderedProfileImageTransformation);
                request.into(holder.profileImage, null);
            }

            // The display alias from the fragment; the onboarding branch below may replace it with
            // a welcome line.
            holder.userName.setText(((ProfileFragment)callbacks).getDisplayAlias());

            // Featured users get the verified badge and the featured label. For other users the
            // reset at the top leaves the badge hidden and the label empty.
            if (user.getIs_featured()) {
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setImageResource(R.drawable.icn_verified);
                holder.userType.setText(R.string.featured_user);
            }

            // A new page adapter is built on every bind, so the pages follow the current user, bio
            // and website.
            holder.extendedInfoRecycler.setAdapter(new ExtendedInfoAdapter());

            // There is one indicator dot per page. The user is non-null here, so the count is 1,
            // or 2 when a bio or website is set.
            int circularIndicatorNumber = holder.extendedInfoRecycler.getAdapter().getItemCount();
            holder.circleIndicatorRecycler.setAdapter(new HighlightAdapter(R.layout.extended_info_circle_indicator_item, R.drawable.extended_info_selected_circle_shape, R.drawable.extended_info_default_circle_shape, circularIndicatorNumber));

            if (circularIndicatorNumber > 0) {
                // Resets an index that is out of range: with 2 pages, stored index 1 stays as it
                // is; if the next bind builds only 1 page, index 1 falls back to 0 and the
                // indicator is updated to match.
                if (this.extendedInfoPosition >= circularIndicatorNumber) {
                    this.extendedInfoPosition = 0;
                    ((HighlightAdapter) holder.circleIndicatorRecycler.getAdapter()).setSelectedPosition(this.extendedInfoPosition);
                }

                // Restores the page the user last swiped to, because the adapter was just
                // replaced.
                holder.extendedInfoRecycler.scrollToPosition(this.extendedInfoPosition);
            }

            // The pager's layout manager is reoriented per branch below: horizontal for one's own
            // profile, vertical for anyone else's.
            LinearLayoutManager llm = (LinearLayoutManager) holder.extendedInfoRecycler.getLayoutManager();
            // Own-profile branch: counter tiles, wine club band, register or onboarding prompts,
            // and the saved state of the social section.
            if (MainApplication.matchesCurrentUser(user)) {

                Integer wineCount = ((ProfileFragment)callbacks).wineCount;
                Integer ordersCount = user.getPurchase_order_count();


                // The stardust view is hidden only when the wine count is known and exactly 0. A
                // null count keeps it visible.
                if (wineCount == null || wineCount != 0) {
                    holder.stardustView.setVisibility(View.VISIBLE);
                } else {
                    holder.stardustView.setVisibility(View.GONE);
                }

                // Until the profile_modified preference is true, the user is treated as
                // unregistered: a register prompt takes the place of the user type, the arrow and
                // the social section.
                if (!CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false)) {
                    holder.unregisteredUserView.setVisibility(View.VISIBLE);
                    // The message grows stronger with the wine count. For example, 3 gets the
                    // first text, 10 or 15 the second, and 16 gets the third. A null count also
                    // gets the third, because both earlier tests need a non-null count.
                    if (wineCount != null && wineCount < 5) {
                        holder.unregisteredUserView.setText(R.string.fond_of_your_soltator_wines_remember_to_create_and_account_so_that_you_never_lose_them_register_now);
                    } else if (wineCount != null && wineCount <= 15) {
                        holder.unregisteredUserView.setText(R.string.remember_to_create_a_soltator_account_if_you_dont_want_to_lose_your_wines_should_you_change_or_lose_your_phone_register_now);
                    } else {
                        holder.unregisteredUserView.setText(R.string.warning_without_a_soltator_account_you_have_no_way_to_access_your_wines_should_you_change_or_lose_your_phone_register_now);
                    }

                    holder.userType.setVisibility(View.GONE);
                    holder.toggleExtended.setVisibility(View.GONE);
                    holder.extendedInfoContainer.setVisibility(View.GONE);
                } else {
                    // Also animates the container's own size changes. This needs the container to
                    // have a LayoutTransition, otherwise the call throws a NullPointerException.
                    holder.extendedInfoContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

                    // restore the last saved expanded/collapsed state if it holds a valid visibility value
                    if (CoreApplication.instance.getWineListPreferences().contains("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY")) {
                        // Only View.GONE or View.VISIBLE, the values the toggle handler writes,
                        // are applied. The Integer.MIN_VALUE default or any other stored value
                        // leaves the container and the arrow untouched.
                        int lastState = CoreApplication.instance.getWineListPreferences().getInt("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", Integer.MIN_VALUE);
                        if (lastState == View.GONE || lastState == View.VISIBLE) {
                            holder.extendedInfoContainer.setVisibility(lastState);
                            holder.toggleExtended.setVisibility(View.VISIBLE);
                            // A collapsed container gets the expand rotation and an open one gets
                            // the collapse rotation, the same pairing the toggle handler uses for
                            // the state it creates.
                            holder.toggleExtended.startAnimation(holder.extendedInfoContainer.getVisibility() == View.GONE ? expandAnimation : collapseAnimation);
                        }
                    } else {
                        // With no saved state, the section starts collapsed only when there are no
                        // statistics or both follower and following counts are 0. Otherwise the
                        // container and the arrow are left as they are.
                        if (user.getUserStatistics() == null ||
                                (user.getUserStatistics().getFollowers_count() == 0 &&
                                        user.getUserStatistics().getFollowings_count() == 0)) {
                            holder.extendedInfoContainer.setVisibility(View.GONE);
                            holder.toggleExtended.setVisibility(View.VISIBLE);
                            holder.toggleExtended.startAnimation(holder.extendedInfoContainer.getVisibility() == View.GONE ? expandAnimation : collapseAnimation);
                        }
                    }
                }

                WineClub wineClub;
                WineClubSubscriptionInfo subscriptionInfo;
                // The own profile shows all four counter tiles. The wine club band and its label
                // and icon start hidden and are shown below only when the fragment has a wine
                // club.
                holder.myWinesContainer.setVisibility(View.VISIBLE);
                holder.ratingsContainer.setVisibility(View.VISIBLE);
                holder.wishlistContainer.setVisibility(View.VISIBLE);
                holder.cellarContainer.setVisibility(View.VISIBLE);
                holder.wineClubContainer.setVisibility(View.GONE);
                holder.wineClubInfo.setVisibility(View.GONE);
                holder.alreadyMemberIcon.setVisibility(View.GONE);

                wineClub = ((ProfileFragment)callbacks).wineClub;
                subscriptionInfo = ((ProfileFragment)callbacks).subscriptionInfo;
                // Without a wine club the band stays hidden. With a club but no subscription info,
                // the join button appears only when the remote wine club flag equals 1.
                if (wineClub != null) {
                    if (subscriptionInfo != null) {
                        ((ProfileFragment)callbacks).logWineClubBandShow(wineClub, true);

                        holder.wineClubContainer.setVisibility(View.VISIBLE);

                        // icon stays null when no status branch picks one, and the membership icon
                        // then stays hidden.
                        Integer icon = null;
                        boolean showsJoinButton = false;
                        // A payment or shipping issue shows the issue icon, whatever the boxes
                        // say.
                        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subscriptionInfo.status) ||
                                SubscriptionStatus.ISSUE_SHIPPING.equals(subscriptionInfo.status)) {
                            icon = R.drawable.vwc_issue;
                        } else if (SubscriptionStatus.ACTIVE.equals(subscriptionInfo.status)) {
                            // For an active subscription the previous and next boxes decide what
                            // shows, checked in this order: previous box building or ready;
                            // previous box absent, delivered or skipped with a scheduled next box
                            // that has a date; previous box shipped; previous box absent,
                            // delivered or skipped with a skipped next box; previous box with a
                            // generation issue. Only the scheduled case shows text instead of an
                            // icon.
                            if (subscriptionInfo.boxPrevious != null && (BoxStatus.BUILDING.equals(subscriptionInfo.boxPrevious.status) ||
                                    BoxStatus.READY.equals(subscriptionInfo.boxPrevious.status))) {
                                icon = R.drawable.ic_vwc_ready;
                            } else if ((subscriptionInfo.boxPrevious == null || BoxStatus.DELIVERED.equals(subscriptionInfo.boxPrevious.status) ||
                                    BoxStatus.SKIPPED.equals(subscriptionInfo.boxPrevious.status)) && (subscriptionInfo.boxNext != null &&
                                    BoxStatus.SCHEDULED.equals(subscriptionInfo.boxNext.status) && subscriptionInfo.boxNext.scheduledFor != null)) {

                                holder.wineClubInfo.setVisibility(View.VISIBLE);

                                // Formats the next box date with the locale's best pattern for
                                // abbreviated month and day, so the order depends on the locale,
                                // e.g. "Mar 5" or "5 Mar".
                                SimpleDateFormat formatter = new SimpleDateFormat(
                                        DateFormat.getBestDateTimePattern(MainApplication.defaultLocale2, "MMM d"),
                                        MainApplication.defaultLocale2);
                                holder.wineClubInfo.setText(formatter.format(subscriptionInfo.boxNext.scheduledFor));
                                holder.wineClubInfo.setTextColor(holder.itemView.getContext().getColor(R.color.grapevine_bold));
                                holder.wineClubInfo.setBackgroundResource(R.drawable.background_subscription_status_active);
                            } else if (subscriptionInfo.boxPrevious != null && BoxStatus.SHIPPED.equals(subscriptionInfo.boxPrevious.status)) {
                                icon = R.drawable.vwc_shipped;
                            } else if ((subscriptionInfo.boxPrevious == null || BoxStatus.DELIVERED.equals(subscriptionInfo.boxPrevious.status) ||
                                    BoxStatus.SKIPPED.equals(subscriptionInfo.boxPrevious.status)) && (subscriptionInfo.boxNext != null &&
                                    BoxStatus.SKIPPED.equals(subscriptionInfo.boxNext.status))) {
                                icon = R.drawable.vwc_skipped;
                            } else if (subscriptionInfo.boxPrevious != null && BoxStatus.ISSUE_GENERATION.equals(subscriptionInfo.boxPrevious.status)) {
                                icon = R.drawable.vwc_issue;
                            }
                        } else if (subscriptionInfo.boxPrevious != null && BoxStatus.DELIVERED.equals(subscriptionInfo.boxPrevious.status)) {
                            icon = R.drawable.vwc_delivered;
                        } else if (SubscriptionStatus.INACTIVE.equals(subscriptionInfo.status)) {
                            // An inactive subscription shows the join button when the flag equals
                            // 1. Otherwise the band is hidden again, although it was made visible
                            // above.
                            if (RemoteConfigManager.getInstance().getLongValueFor(featureFlagWineClub) == 1) {
                                showJoinButton(holder, wineClub);
                                showsJoinButton = true;
                            } else {
                                holder.wineClubContainer.setVisibility(View.GONE);
                            }
                        }

                        if (icon != null) {
                            holder.alreadyMemberIcon.setImageResource(icon);
                            holder.alreadyMemberIcon.setVisibility(View.VISIBLE);
                        }

                        // the join button installs its own click listener
                        if (!showsJoinButton) {
                            // Every other outcome, including a band hidden in the inactive case,
                            // gets the subscription listener with the club and the subscription
                            // info.
                            holder.wineClubContainer.setOnClickListener(new WineClubSubscriptionClickListener(this, wineClub, subscriptionInfo));
                        }
                    } else if (RemoteConfigManager.getInstance().getLongValueFor(featureFlagWineClub) == 1){
                        showJoinButton(holder, wineClub);
                    }
                }

                // The orders tile is hidden by default and shown in shop markets or when the user
                // has at least one purchase order.
                holder.ordersContainer.setVisibility(View.GONE);
                if (MainApplication.isInShopMarkets() || (ordersCount != null && ordersCount > 0)) {
                    holder.ordersContainer.setVisibility(View.VISIBLE);
                }

                // Attaches page snapping once, so each swipe settles on a whole page.
                if(snapHelper == null) {
                    snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(holder.extendedInfoRecycler);
                }

                // Own profile: pages sit side by side and the indicator dots are visible.
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.circleIndicatorRecycler.setVisibility(View.VISIBLE);


                // The tiles show the fragment's wineCount, vintageCount, ratingCount and
                // levelProgress fields, in that order, each falling back to "-" when null.
                holder.myWinesCount.setText(wineCount != null ? String.valueOf(wineCount) : "-");
                holder.ratingsCount.setText(((ProfileFragment)callbacks).vintageCount != null ? String.valueOf(((ProfileFragment)callbacks).vintageCount) : "-");
                holder.wishlistCount.setText(((ProfileFragment)callbacks).ratingCount != null ? String.valueOf(((ProfileFragment)callbacks).ratingCount) : "-");
                holder.cellarCount.setText(((ProfileFragment)callbacks).levelProgress != null ? String.valueOf(((ProfileFragment)callbacks).levelProgress) : "-");

                UserStatistics stats = user.getUserStatistics();

                TextView storiesCountText = holder.storiesCount;
                View storiesContainer = holder.storiesContainer;
                // The stories tile appears, with its count, only when statistics exist and the
                // count is above 0.
                if (stats != null) {
                    int storiesCount = stats.getActivity_stories_count();
                    if (storiesCount > 0) {
                        storiesCountText.setText(String.valueOf(storiesCount));
                        storiesContainer.setVisibility(View.VISIBLE);
                    }
                }

                // Orders
                holder.ordersCount.setText(null);
                // Unlike the other tiles, a null order count shows "0" rather than "-".
                holder.ordersCount.setText(ordersCount != null ? Integer.toString(ordersCount) : "0");

                // A brand-new user, with a known wine count of 0 and no orders, gets the
                // onboarding view instead of the register prompt, the arrow and the social
                // section. A null wine count never enters this branch.
                if (wineCount != null && wineCount == 0 && ((ordersCount == null) || (ordersCount != null && ordersCount == 0))) {
                    holder.userType.setVisibility(View.GONE);
                    holder.toggleExtended.clearAnimation();
                    holder.toggleExtended.setVisibility(View.GONE);
                    holder.extendedInfoContainer.setVisibility(View.GONE);
                    holder.unregisteredUserView.setVisibility(View.GONE);

                    holder.onBoardingView.setVisibility(View.VISIBLE);

                    // The name line becomes a welcome, with the first name added when one is set.
                    if (TextUtils.isEmpty(((ProfileFragment)callbacks).getDisplayFirstName())) {
                        holder.userName.setText(R.string.welcome_to_soltator);
                    } else {
                        holder.userName.setText(holder.itemView.getContext().getString(R.string.welcome_x, ((ProfileFragment)callbacks).getDisplayFirstName()));
                    }

                    // wineClubCount serves as a once-only marker here: the onboarding analytics
                    // event is logged only while the field is null or not 1, then the field is set
                    // to 1, so later binds on the same fragment skip the event.
                    if(((ProfileFragment)callbacks).wineClubCount == null || ((ProfileFragment)callbacks).wineClubCount != 1){
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.TAB_BAR_BUTTON_MY_WINES,
                                new Serializable[]{"Onboarding", Boolean.TRUE, "Variant", 1});
                    }
                    ((ProfileFragment)callbacks).wineClubCount = 1;
                }
            } else {
                // Another user's profile hides the own-profile tiles and the arrow and sets up the
                // follow buttons. The pages are stacked vertically, and the dots are INVISIBLE, so
                // they still take their space.
                holder.stardustView.setVisibility(View.GONE);
                holder.toggleExtended.setVisibility(View.GONE);
                UserViewHolder.setupFollowButtons(user, holder.followStatus, holder.followRequestStatus);
                holder.myWinesContainer.setVisibility(View.GONE);
                holder.cellarContainer.setVisibility(View.GONE);
                holder.ordersContainer.setVisibility(View.GONE);
                holder.wineClubContainer.setVisibility(View.GONE);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                holder.circleIndicatorRecycler.setVisibility(View.INVISIBLE);
                // The counts are cleared first, so a missing statistic shows empty rather than a
                // number left from an earlier bind.
                holder.wishlistCount.setText(null);
                holder.ratingsCount.setText(null);

                if (user.getUserStatistics() != null && user.getUserStatistics().getRatings_count() != null) {
                    holder.ratingsCount.setText(String.valueOf(user.getUserStatistics().getRatings_count()));
                }
                if (user.getUserStatistics() != null && user.getUserStatistics().getWishlist_count() != null) {
                    holder.wishlistCount.setText(String.valueOf(user.getUserStatistics().getWishlist_count()));
                }

                // isRestricted reads the adapter's user, the same user passed to visibilityOf
                // here.
                if (isRestricted(UserViewHolder.visibilityOf(user))) {
                    holder.privacyAuthorizedView.setVisibility(View.VISIBLE);
                    holder.ratingsContainer.setVisibility(View.GONE);
                    holder.wishlistContainer.setVisibility(View.GONE);
                } else {
                    holder.privacyAuthorizedView.setVisibility(View.GONE);
                    holder.ratingsContainer.setVisibility(View.VISIBLE);
                    holder.wishlistContainer.setVisibility(View.VISIBLE);

                    UserStatistics stats = user.getUserStatistics();

                    TextView storiesCountText = holder.storiesCount;
                    View storiesContainer = holder.storiesContainer;
                    if (stats != null) {
                        int storiesCount = stats.getActivity_stories_count();
                        if (storiesCount > 0) {
                            storiesCountText.setText(String.valueOf(storiesCount));
                            storiesContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // Runs for both own and other profiles, with an AdapterRefreshListener wrapping this
            // adapter.
            UserViewHolder.bindFollowButtons(new AdapterRefreshListener(this), user, holder.followStatus, holder.followRequestStatus);
        } else if (this.isUnauthenticated) {
            holder.privacyAuthorizedView.setVisibility(View.VISIBLE);
            holder.ratingsContainer.setVisibility(View.GONE);
            holder.wishlistContainer.setVisibility(View.GONE);
        } else {
            holder.privacyAuthorizedView.setVisibility(View.GONE);
            holder.ratingsContainer.setVisibility(View.VISIBLE);
            holder.wishlistContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group) {
        // Inflates the header layout against the parent for its layout params, without attaching
        // it; RecyclerView attaches it itself.
        return new ProfileViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.profile_binder, group, false));
    }

    /**
     * True when the profile is only visible to approved followers and the current user does not follow it.
     */
    public boolean isRestricted(UserVisibility visibility) {
        boolean restricted = false;
        // Only a null or authorized visibility can restrict. The check uses the adapter's user
        // field, not the argument's owner. A null user or a missing relationship leaves the result
        // false, and authorized visibility with is_followed_by_me false gives true.
        if (visibility == null || visibility.equals(UserVisibility.authorized)) {
            User currentUser = user;
            if (currentUser != null) {
                UserRelationship userRelationship = currentUser.getUserRelationship();
                if (userRelationship != null && !userRelationship.getIs_followed_by_me()) {
                    restricted = true;
                }
            }
        }
        return restricted;
    }

    @Override
    public int getItemCount() {
        // The header is a single row.
        return 1;
    }

    /**
     * Page adapter for the extended info pager. Its item list is fixed at construction from the
     * outer adapter's user and the fragment's bio and website, while each bind reads the outer
     * adapter's user again.
     */
    public class ExtendedInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Keeps at most one fraction digit and drops a trailing zero, so 1.0 formats as "1" and
         * 15.6 as "15.6".
         */
        public final DecimalFormat decimalFormat = new DecimalFormat("#.#");
        public List<ExtendedInfoItem> items;

        public ExtendedInfoAdapter() {
            ArrayList<ExtendedInfoItem> list = new ArrayList<>();
            items = list;
            // No user gives an empty list. Otherwise DETAILS always comes first, and STATS follows
            // only when the bio or the website is non-empty.
            if (ProfileAdapter.this.user != null) {
                list.add(new ExtendedInfoItem(ExtendedInfoType.DETAILS));
                if (!TextUtils.isEmpty(((ProfileFragment) ProfileAdapter.this.callbacks).getDisplayBio())
                        || !TextUtils.isEmpty(((ProfileFragment) ProfileAdapter.this.callbacks).getDisplayWebsite())) {
                    items.add(new ExtendedInfoItem(ExtendedInfoType.STATS));
                }
            }
        }

        // counts above 999 are shown in thousands, e.g. "1.2k"
        public String formatCount(long count) {
            // Worked example: 999 prints "999"; 1000 becomes 1.0f and "1k"; 15600 becomes 15.6f
            // and "15.6k". The division is done in float.
            if (count > 999L) {
                return decimalFormat.format(count / 1000.0F) + "k";
            }
            return String.valueOf(count);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the item's enum ordinal, so reordering ExtendedInfoType changes
            // which holder onCreateViewHolder builds for each item.
            return items.get(position).type.ordinal();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Nothing is bound when the outer user is null. The holder's class, not the item's
            // type, decides which views get filled.
            User currentUser = ProfileAdapter.this.user;
            if (currentUser != null) {
                if (holder instanceof StatsViewHolder) {
                    StatsViewHolder statsHolder = (StatsViewHolder) holder;
                    UserStatistics userStatistics = currentUser.getUserStatistics();
                    // Missing statistics show 0 for following.
                    statsHolder.followingCount.setText(formatCount(userStatistics != null
                            ? ProfileAdapter.this.user.getUserStatistics().getFollowings_count() : 0L));
                    // Rank defaults to "-" and is replaced only when followers are shown and the
                    // user has a ranking.
                    statsHolder.rankCount.setText("-");
                    final UserVisibility visibility = UserViewHolder.visibilityOf(ProfileAdapter.this.user);
                    // Visibility none shows "-" for followers and keeps rank at "-". A null
                    // visibility still shows both.
                    if (visibility != null && visibility.equals(UserVisibility.none)) {
                        statsHolder.followersCount.setText("-");
                    } else {
                        statsHolder.followersCount.setText(formatCount(ProfileAdapter.this.user.getUserStatistics() != null
                                ? ProfileAdapter.this.user.getUserStatistics().getFollowers_count() : 0L));
                        if (ProfileAdapter.this.user.getRanking() != null) {
                            statsHolder.rankCount.setText(formatCount(ProfileAdapter.this.user.getRanking().rank));
                        }
                    }
                    ProfileFragment profileFragment = (ProfileFragment) ProfileAdapter.this.callbacks;
                    User profileUser = profileFragment.user;
                    // For one's own profile the country comes from the country preference,
                    // otherwise from the fragment user's address. It becomes an empty string when
                    // neither gives a value, so toUpperCase below never sees null.
                    String country = null;
                    if (profileUser != null) {
                        if (MainApplication.matchesCurrentUser(profileUser)) {
                            country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
                        } else if (profileFragment.user.getAddress() != null) {
                            country = profileFragment.user.getAddress().country;
                        }
                    }
                    if (country == null) {
                        country = "";
                    }
                    // The rank label gets the country twice: upper-cased in the default locale,
                    // then as stored.
                    statsHolder.rankIn.setText(ProfileAdapter.this.fragment.getActivity().getString(R.string.rank_in_, country.toUpperCase(), country));
                    // All three click handlers capture the visibility computed at bind time and
                    // read the adapter's user when tapped.
                    statsHolder.rank.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View view) {
                            // Taps on another user's restricted profile are ignored; one's own
                            // profile always opens the rank screen for this user's id.
                            if (!MainApplication.matchesCurrentUser(ProfileAdapter.this.user) && ProfileAdapter.this.isRestricted(visibility)) {
                                return;
                            }
                            CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BUTTON_SOCIAL,
                                    new Serializable[]{"Button", "Rank"});
                            Intent intent = new Intent(ProfileAdapter.this.fragment.getActivity(), RankActivity.class);
                            intent.putExtra("userId", ProfileAdapter.this.user.getId());
                            ProfileAdapter.this.fragment.getActivity().startActivity(intent);
                        }
                    });
                    statsHolder.following.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View view) {
                            if (!MainApplication.matchesCurrentUser(ProfileAdapter.this.user) && ProfileAdapter.this.isRestricted(visibility)) {
                                return;
                            }
                            CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BUTTON_SOCIAL,
                                    new Serializable[]{"Button", "Following"});
                            Intent intent;
                            // One's own profile opens the followings screen; another user's opens
                            // the friends list with a task name. Both get the alias, the user id,
                            // and the following count, which is 0 without statistics.
                            if (MainApplication.matchesCurrentUser(ProfileAdapter.this.user)) {
                                intent = new Intent(holder.itemView.getContext(), FollowingsActivity.class);
                            } else {
                                intent = new Intent(holder.itemView.getContext(), FriendsListActivity.class);
                                intent.putExtra("task_name", "get_following_people");
                            }
                            intent.putExtra("user_name", ((ProfileFragment) ProfileAdapter.this.callbacks).getDisplayAlias());
                            intent.putExtra("userId", ProfileAdapter.this.user.getId());
                            intent.putExtra("followings",
                                    ProfileAdapter.this.user.getUserStatistics() != null
                                    ? ProfileAdapter.this.user.getUserStatistics().getFollowings_count() : 0);
                            ProfileAdapter.this.fragment.startActivity(intent);
                        }
                    });
                    statsHolder.followers.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View view) {
                            // Followers is stricter than rank and following: for another user, a
                            // null or none visibility also blocks the tap, not only a restricted
                            // profile.
                            if (!MainApplication.matchesCurrentUser(ProfileAdapter.this.user)) {
                                if (visibility == null || ProfileAdapter.this.isRestricted(visibility) || visibility.equals(UserVisibility.none)) {
                                    return;
                                }
                            }
                            CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BUTTON_SOCIAL,
                                    new Serializable[]{"Button", "Followers"});
                            Intent intent;
                            if (MainApplication.matchesCurrentUser(ProfileAdapter.this.user)) {
                                intent = new Intent(holder.itemView.getContext(), FollowersActivity.class);
                            } else {
                                intent = new Intent(holder.itemView.getContext(), FriendsListActivity.class);
                                intent.putExtra("task_name", "get_followers_people");
                            }
                            intent.putExtra("user_name", ((ProfileFragment) ProfileAdapter.this.callbacks).getDisplayAlias());
                            intent.putExtra("userId", ProfileAdapter.this.user.getId());
                            intent.putExtra("followers",
                                    ProfileAdapter.this.user.getUserStatistics() != null
                                    ? ProfileAdapter.this.user.getUserStatistics().getFollowers_count() : 0);
                            ProfileAdapter.this.fragment.startActivity(intent);
                        }
                    });
                } else if (holder instanceof DetailsViewHolder) {
                    DetailsViewHolder detailsHolder = (DetailsViewHolder) holder;
                    // Bio and website are each hidden first and shown only with non-empty text, so
                    // a recycled holder does not keep an old value.
                    detailsHolder.bio.setVisibility(View.GONE);
                    String bio = ((ProfileFragment) ProfileAdapter.this.callbacks).getDisplayBio();
                    if (!TextUtils.isEmpty(bio)) {
                        detailsHolder.bio.setVisibility(View.VISIBLE);
                        detailsHolder.bio.setText(bio);
                    }
                    detailsHolder.website.setVisibility(View.GONE);
                    String website = ((ProfileFragment) ProfileAdapter.this.callbacks).getDisplayWebsite();
                    if (!TextUtils.isEmpty(website)) {
                        detailsHolder.website.setVisibility(View.VISIBLE);
                        // The website listener gets this adapter, the holder and the URL text.
                        detailsHolder.website.setOnClickListener(new WebsiteClickListener(this, holder, website));
                        detailsHolder.website.setText(website);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            // Picks the layout purely by the integer view type: 0 gets the stats layout and
            // holder, and any other value gets the details layout.
            if (viewType == 0) {
                return new StatsViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.extended_info_stats_layout, group, false));
            }
            return new DetailsViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.extended_info_details_layout, group, false));
        }

        /**
         * Holds the bio and website text views from the details layout.
         */
        public class DetailsViewHolder extends RecyclerView.ViewHolder {
            public final TextView bio;
            public final TextView website;

            public DetailsViewHolder(View view) {
                super(view);
                bio = (TextView) view.findViewById(R.id.user_bio);
                website = (TextView) view.findViewById(R.id.user_website);
            }
        }

        /**
         * Holds the count and label text views and the three tappable areas that receive new
         * listeners on each bind.
         */
        public class StatsViewHolder extends RecyclerView.ViewHolder {
            public final TextView followingCount;
            public final TextView followersCount;
            public final TextView rankCount;
            public final TextView rankIn;
            public final View followers;
            public final View following;
            public final View rank;

            public StatsViewHolder(View view) {
                super(view);
                followingCount = (TextView) view.findViewById(R.id.following_count);
                followersCount = (TextView) view.findViewById(R.id.followers_count);
                rankCount = (TextView) view.findViewById(R.id.rank_count);
                rankIn = (TextView) view.findViewById(R.id.rank_in);
                followers = view.findViewById(R.id.followers);
                following = view.findViewById(R.id.following);
                rank = view.findViewById(R.id.rank);
            }
        }

        /**
         * Wraps one page's type, the only thing getItemViewType reads.
         */
        public class ExtendedInfoItem {
            public ExtendedInfoType type;

            public ExtendedInfoItem(ExtendedInfoType type) {
                this.type = type;
            }
        }
    }

    /**
     * The declaration order matters because ordinals serve as the pager's view types.
     */
    public enum ExtendedInfoType {
        DETAILS,
        STATS
    }

    /**
     * Looks up every view once and installs click handlers that read the outer adapter's fields
     * when tapped, so they see whatever user was set most recently.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final ProfileAdapter adapter = ProfileAdapter.this;
        public final View backgroundNotPresentView;
        public final ViewGroup extendedInfoContainer;
        public final RecyclerView extendedInfoRecycler;
        public final RecyclerView circleIndicatorRecycler;
        public final View storiesContainer;
        public final TextView storiesCount;
        public final ToggleButton followStatus;
        public final ToggleButton followRequestStatus;
        public final TextView userName;
        public final TextView userType;
        public final OvalImageView profileImage;
        public final View stardustView;
        public final ImageView badge;
        public final ImageView toggleExtended;
        public final View myWinesContainer;
        public final TextView myWinesCount;
        public final View ratingsContainer;
        public final TextView ratingsCount;
        public final View wishlistContainer;
        public final TextView wishlistCount;
        public final View cellarContainer;
        public final TextView cellarCount;
        public final View ordersContainer;
        public final TextView ordersCount;
        public final View wineClubContainer;
        public final TextView wineClubInfo;
        public final ImageView alreadyMemberIcon;
        public final TextView unregisteredUserView;
        public final View onBoardingView;
        public final View privacyAuthorizedView;
        public final View loadingWinesDivider;
        public final View loadingWinesContainer;

        public ProfileViewHolder(View view) {
            super(view);
            backgroundNotPresentView = view.findViewById(R.id.user_background_image_not_present);
            extendedInfoContainer = (ViewGroup) view.findViewById(R.id.extended_info_container);
            extendedInfoRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_extended_info);
            // Nested scrolling is turned off for both inner recyclers, so they do not take part in
            // the parent's nested scrolling.
            extendedInfoRecycler.setNestedScrollingEnabled(false);
            circleIndicatorRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_extended_info_circle_indicator);
            circleIndicatorRecycler.setNestedScrollingEnabled(false);
            storiesContainer = view.findViewById(R.id.stories_container);
            storiesCount = (TextView) view.findViewById(R.id.stories_count);
            // keep the page indicator in sync with the page the pager settled on
            extendedInfoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    RecyclerView.Adapter adapter = ProfileViewHolder.this.circleIndicatorRecycler.getAdapter();
                    // The page is read from the last
                    // visible item once the pager has settled. It is stored on the adapter so the
                    // next bind can restore it.
                    if (adapter instanceof HighlightAdapter && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ProfileAdapter.this.extendedInfoPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        ((HighlightAdapter) adapter).setSelectedPosition(ProfileAdapter.this.extendedInfoPosition);
                    }
                }
            });
            followStatus = (ToggleButton) view.findViewById(R.id.follow_status);
            followRequestStatus = (ToggleButton) view.findViewById(R.id.follow_request_status);
            userName = (TextView) view.findViewById(R.id.user_name);
            userType = (TextView) view.findViewById(R.id.user_type);
            profileImage = (OvalImageView) view.findViewById(R.id.profile_image);
            stardustView = view.findViewById(R.id.stardust);
            badge = (ImageView) view.findViewById(R.id.badge);
            toggleExtended = (ImageView) view.findViewById(R.id.toggle_extended);
            myWinesContainer = view.findViewById(R.id.my_wines_container);
            myWinesCount = (TextView) view.findViewById(R.id.my_wines_count);
            ratingsContainer = view.findViewById(R.id.ratings_container);
            ratingsCount = (TextView) view.findViewById(R.id.ratings_count);
            wishlistContainer = view.findViewById(R.id.wishlist_container);
            wishlistCount = (TextView) view.findViewById(R.id.wishlist_count);
            cellarContainer = view.findViewById(R.id.cellar_container);
            cellarCount = (TextView) view.findViewById(R.id.cellar_count);
            ordersContainer = view.findViewById(R.id.orders_container);
            ordersCount = (TextView) view.findViewById(R.id.orders_count);
            wineClubContainer = view.findViewById(R.id.wine_club_container);
            wineClubInfo = (TextView) view.findViewById(R.id.wine_club_info);
            alreadyMemberIcon = (ImageView) view.findViewById(R.id.already_a_member_icon);
            unregisteredUserView = (TextView) view.findViewById(R.id.unregistered_user_view);
            onBoardingView = view.findViewById(R.id.on_boarding_view);
            privacyAuthorizedView = view.findViewById(R.id.privacy_authorized);
            loadingWinesDivider = view.findViewById(R.id.loading_wines_divider);
            loadingWinesContainer = view.findViewById(R.id.loading_wines_container);
            // Taps on the avatar go to a ProfileImageClickListener built with this holder.
            profileImage.setOnClickListener(new ProfileImageClickListener(this));
            storiesContainer.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View clicked) {
                    // Opens the stories screen for the adapter's current user id.
                    Intent intent = new Intent(ProfileAdapter.this.fragment.getContext(), StoriesActivity.class);
                    intent.putExtra("arg_user_id", ProfileAdapter.this.user.getId());
                    ProfileAdapter.this.fragment.startActivity(intent);
                }
            });
            myWinesContainer.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View clicked) {
                    ProfileAdapter adapter = ProfileAdapter.this;
                    // Does nothing without a user; otherwise it logs the wine count and opens the
                    // wine list, using the fab transition when available.
                    if (adapter.user != null) {
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BUTTON_LIST_ITEM,
                                new Serializable[]{"List", "My wines", "Number of wines",
                                        ((ProfileFragment) adapter.callbacks).wineCount});
                        ProfileAdapter.startWithTransition(ProfileAdapter.this, new Intent(ProfileAdapter.this.fragment.getActivity(), MyWineListActivity.class));
                    }
                }
            });
            ratingsContainer.setOnClickListener(new RatingsClickListener(this));
            wishlistContainer.setOnClickListener(new WishlistClickListener(this));
            cellarContainer.setOnClickListener(new CellarClickListener(this));
            ordersContainer.setOnClickListener(new OrderHistoryClickListener(this));
            toggleExtended.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // ignore taps while the toggle animation is still running
                    if (ProfileAdapter.this.expandAnimation.hasStarted() && !ProfileAdapter.this.expandAnimation.hasEnded()
                            || ProfileAdapter.this.collapseAnimation.hasStarted() && !ProfileAdapter.this.collapseAnimation.hasEnded()) {
                        return;
                    }
                    // The event is labelled by the state before the flip, so a collapsed section
                    // logs "Expand".
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BUTTON_SOCIAL,
                            new Serializable[]{"Button", ProfileViewHolder.this.extendedInfoContainer.getVisibility() == View.GONE ? "Expand" : "Collapse"});
                    // The animation matches the state about to be applied, the same pairing
                    // onBindViewHolder uses when it restores that state.
                    clicked.startAnimation(ProfileViewHolder.this.extendedInfoContainer.getVisibility() == View.GONE
                            ? ProfileAdapter.this.collapseAnimation : ProfileAdapter.this.expandAnimation);
                    if (ProfileViewHolder.this.extendedInfoContainer.getVisibility() == View.GONE) {
                        ProfileViewHolder.this.extendedInfoContainer.setVisibility(View.VISIBLE);
                    } else {
                        ProfileViewHolder.this.extendedInfoContainer.setVisibility(View.GONE);
                    }
                    // Only one's own profile saves the new visibility (0 for VISIBLE, 8 for GONE),
                    // which onBindViewHolder restores on the next own-profile bind.
                    if (MainApplication.matchesCurrentUser(ProfileAdapter.this.user)) {
                        CoreApplication.instance.getWineListPreferences().edit()
                                .putInt("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", ProfileViewHolder.this.extendedInfoContainer.getVisibility()).apply();
                    }
                }
            });
            unregisteredUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // Logs the wine count, then opens registration, passing the host activity's
                    // simple class name as "from".
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.PROFILE_BUTTON_REGISTER_NOW,
                            new Serializable[]{"Number of wines", ((ProfileFragment) ProfileAdapter.this.callbacks).wineCount});
                    Intent intent = new Intent(ProfileAdapter.this.fragment.getActivity(), RegisterActivity.class);
                    intent.putExtra("from", ProfileAdapter.this.fragment.getActivity().getClass().getSimpleName());
                    ProfileAdapter.this.fragment.startActivity(intent);
                }
            });
            // Default listener installed at creation; a bind that has a wine club replaces it with
            // a join or subscription listener.
            wineClubContainer.setOnClickListener(DefaultClickListener.INSTANCE);
        }
    }

    /**
     * Marker interface with no methods; the adapter still needs the ProfileFragment that
     * implements it.
     */
    public interface ProfileCallbacks {}
}
