/*
 * Lists the users who liked something, one row per like, with photo, name, featured badge, time of
 * the like and a follow button whose label tracks the relationship. Rows are recycled through view
 * holders stored as view tags, so getView resets the fields it fills before setting new values.
 * Store settings for the logo and the featured flag are read once in the constructor and used for
 * the signed-in user's own row. Taps on follow go through FollowClickListener, which passes the
 * tap on behind a login check.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;

import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;

import soltator.web.app.R;

public class LikeListAdapter extends ArrayAdapter<LikeBasic> {

    /**
     * Parsed from the pref_key_logo setting; stays null when that setting is empty, and then the
     * user's own row shows the placeholder photo.
     */
    public Uri logoUri;
    public boolean featuredOnly;
    public final int padding;
    public long currentUserId;

    public LikeListAdapter(Context context, ArrayList<LikeBasic> items, long currentUserId) {
        super(context, R.layout.find_by_emails_item, R.id.txtFUserName, items);
        this.currentUserId = currentUserId;
        SharedPreferences sp = CoreApplication.instance.getWineListPreferences();
        if (!TextUtils.isEmpty(sp.getString("pref_key_logo", ""))) {
            logoUri = Uri.parse(sp.getString("pref_key_logo", ""));
        }
        // When set, the signed-in user's own row gets the featured badge even if the user is not
        // featured.
        this.featuredOnly = CoreApplication.instance.getWineListPreferences().getBoolean("pref_key_featured", false);
        // Horizontal padding of 15 dp in pixels, computed once and applied to the follow button in
        // each visible state.
        padding = (int)ViewUtils.dipToPixelNew(context, 15f);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row and writes the item's toString into
        // txtFUserName; that text is replaced further down.
        View v = super.getView(position, convertView, parent);
        LikeViewHolder holder = (LikeViewHolder) v.getTag();
        if (holder == null) {
            holder = new LikeViewHolder();
            holder.txtName = (TextView) v.findViewById(R.id.txtFUserName);
            holder.txtDescription = (TextView) v.findViewById(R.id.txtDiscription);
            holder.btnFollow = (Button) v.findViewById(R.id.btnFollow);
            holder.imgPhoto = (ImageView) v.findViewById(R.id.imgUserPhoto);
            holder.imgFeatured = (ImageView) v.findViewById(R.id.featured_ImageView);
            // The progress bar is hidden once when the holder is created and not touched again
            // here.
            holder.progressBar = v.findViewById(R.id.progress_bar);
            holder.progressBar.setVisibility(View.GONE);
            v.setTag(holder);
        } else{
            holder = (LikeViewHolder) v.getTag();
        }
        LikeBasic like = getItem(position);
        if(like == null) {
            return v;
        }
        // The follow button appears only for another user whose visibility is not none and whose
        // relationship is known; each other case hides it.
        if(like.user != null && !UserVisibility.none.equals(like.user.getVisibility()) && CoreApplication.getCurrentUserId() != like.user.getId().longValue()) {
            if( like.user.relationship != null) {
                holder.btnFollow.setTag(position);
                holder.btnFollow.setVisibility(View.VISIBLE);
                // Public users: already followed shows following, a pending request shows
                // requested with no click handler, otherwise follow.
                if (UserVisibility.all.equals(like.user.getVisibility())) {
                    if (like.user.relationship.getIs_followed_by_me()) {
                        holder.btnFollow.setText(R.string.following);
                        holder.btnFollow.setTextColor(getContext().getColor(R.color.glass_bright));
                        holder.btnFollow.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        holder.btnFollow.setOnClickListener(new FollowClickListener(like));
                        holder.btnFollow.setPadding(padding, 0, padding, 0);
                    } else {
                        if (like.user.relationship.getFollow_requested()) {
                            // The listener is cleared because the recycled button may still hold
                            // one from an earlier row.
                            holder.btnFollow.setOnClickListener(null);
                            holder.btnFollow.setText(R.string.requested_with_ellipsis);
                            holder.btnFollow.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                            holder.btnFollow.setTextColor(getContext().getColor(R.color.glass_bright));
                            holder.btnFollow.setPadding(padding, 0, padding, 0);
                        } else {
                            holder.btnFollow.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                            holder.btnFollow.setText(R.string.follow);
                            holder.btnFollow.setTextColor(getContext().getColor(R.color.cash));
                            holder.btnFollow.setOnClickListener(new FollowClickListener(like));
                            holder.btnFollow.setPadding(padding, 0, padding, 0);
                        }
                    }
                } else if (UserVisibility.authorized.equals(like.user.getVisibility())) {
                    if (like.user.relationship.getIs_followed_by_me()) {
                        holder.btnFollow.setText(R.string.following);
                        holder.btnFollow.setTextColor(getContext().getColor(R.color.glass_bright));
                        holder.btnFollow.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        holder.btnFollow.setOnClickListener(new FollowClickListener(like));
                        holder.btnFollow.setPadding(padding, 0, padding, 0);
                    } else {
                        if (like.user.relationship.getFollow_requested()) {
                            holder.btnFollow.setOnClickListener(null);
                            holder.btnFollow.setText(R.string.requested_with_ellipsis);
                            holder.btnFollow.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                            holder.btnFollow.setTextColor(getContext().getColor(R.color.glass_bright));
                            holder.btnFollow.setPadding(padding, 0, padding, 0);
                        } else {
                            holder.btnFollow.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                            holder.btnFollow.setText(R.string.request);
                            holder.btnFollow.setTextColor(getContext().getColor(R.color.cash));
                            holder.btnFollow.setOnClickListener(new FollowClickListener(like));
                            holder.btnFollow.setPadding(padding, 0, padding, 0);
                        }
                    }
                } else {
                    holder.btnFollow.setVisibility(View.GONE);
                }
            } else {
                holder.btnFollow.setVisibility(View.GONE);
            }
        } else {
            holder.btnFollow.setVisibility(View.GONE);
        }

        // A recycled row may still show an earlier like, so its name, photo and badge are cleared
        // before the new values are filled in.
        holder.txtName.setText("");
        holder.txtDescription.setText("");
        holder.imgPhoto.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        holder.imgFeatured.setVisibility(View.GONE);
        // isYou marks the signed-in user's own row, detected with the id passed to the constructor
        // rather than CoreApplication's current id used for the follow button.
        boolean isYou = false;
        String name = null;
        Uri photo = null;
        // A like with a null user keeps the empty name and the placeholder photo.
        if(like.user != null && currentUserId == like.user.getId()) {
            name = getContext().getString(R.string.you);
            photo = logoUri;
            isYou = true;
        } else if(like.user != null) {
            name = like.user.getAlias();
            // Other users show their small square image variant when both image and variations
            // exist; otherwise photo stays null.
            if(like.user.image != null && like.user.image.variations != null) {
                photo = like.user.image.variations.small_square;
            }
        }
        if(!TextUtils.isEmpty(name)) {
            holder.txtName.setText(name);
        } else {
            holder.txtName.setText("");
        }
        // Picasso scales the image to the view and applies the shared request settings and the
        // profile transformation; with no photo the placeholder is set again.
        if (photo != null) {
            RequestCreator requestBuilder = Picasso.get().load(photo);
            requestBuilder.fit();
            AppUtils.configureRequest(requestBuilder);
            requestBuilder.transform(PicassoHelper.profileImageTransformation);
            requestBuilder.into(holder.imgPhoto, null);
        } else {
            holder.imgPhoto.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }
        // The badge shows for a featured user, or for the user's own row when the featured setting
        // is on.
        if((like.user != null && like.user.getIs_featured()) || (featuredOnly & isYou)) {
            holder.imgFeatured.setVisibility(View.VISIBLE);
            holder.imgFeatured.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
        }
        // The like time is formatted with the app's default locale; without a time the description
        // becomes invisible, keeping its space in the row.
        if (like.created_at != null) {
            String strCreatedTime = com.soltator.views.TextUtils.getTime(like.created_at, MainApplication.defaultLocale2, CoreApplication.instance);
            holder.txtDescription.setText(strCreatedTime);
            holder.txtDescription.setVisibility(View.VISIBLE);
        } else {
            holder.txtDescription.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    /**
     * Caches the row's child views; kept as the row view's tag so findViewById runs only when a
     * row is first created.
     */
    public static class LikeViewHolder {
        public ImageView imgFeatured;
        public TextView txtName;
        public TextView txtDescription;
        public Button btnFollow;
        public ImageView imgPhoto;
        public View progressBar;
    }

    /**
     * Bound to the like of the row it is attached to; getView makes a new one on each bind.
     */
    public class FollowClickListener implements View.OnClickListener {

        public final LikeBasic like;
        /**
         * Exposes the enclosing adapter together with the like to whoever holds this listener.
         */
        public final LikeListAdapter adapter = LikeListAdapter.this;

        public FollowClickListener(LikeBasic like) {
            this.like = like;
        }

        @Override
        public void onClick(final View v) {
            // The tap is handed, with this listener and the tapped view, to a FollowButtonListener
            // that CheckoutUtils.requireLogin receives along with the view's context.
            CheckoutUtils.requireLogin(v.getContext(), new FollowButtonListener(this, v));
        }
    }
}
