/*
 * Supplies the single header row of a profile list. It shows the profile image stored in
 * preferences, an optional featured badge and a button that opens the taste profile. The row
 * appears only when the constructor's itemCount is positive. Click listeners are attached once,
 * when a holder is created, while the image and badge are refreshed on every bind.
 */
package app.ui.adapters;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.PicassoHelper;




import soltator.web.app.R;

public class ProfileHeaderAdapter extends ListItem {
    public final User user;
    public final FragmentActivity activity;
    public int itemCount;

    public ProfileHeaderAdapter(User user, AdapterConfig config, FragmentActivity activity, int itemCount) {
        super(config);
        this.user = user;
        this.activity = activity;
        this.itemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        // Collapses any positive count to exactly one header row; for example, 7 gives 1 and 0
        // gives 0.
        return itemCount > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ProfileViewHolder holder = new ProfileViewHolder(AppUtils.inflateLayout(parent, R.layout.your_taste_profile, parent, false));
        // Listeners are attached at creation rather than at bind time, so a recycled holder keeps
        // a single listener of each kind.
        holder.profileImage.setOnClickListener(new ProfileImageClickListener(this, holder));
        holder.tasteProfileButton.setOnClickListener(new PreferenceClickListener(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileViewHolder tasteProfileViewHolder = (ProfileViewHolder) holder;
        // The image URL comes from the pref_key_logo preference, not from the user field. When the
        // key is absent, no load is started and the view keeps its current image.
        String profileUrl = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);
        if (profileUrl != null) {
            RequestCreator request = Picasso.get().load(profileUrl);
            // The profile transformation runs before fit and centerCrop, and the bordered
            // transformation is added after them, so the request applies both transformations in
            // that order.
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            request.into(tasteProfileViewHolder.profileImage, null);
        }
        // Hiding the badge first resets a recycled holder, so a badge shown for a featured user
        // does not carry over to another bind.
        tasteProfileViewHolder.badge.setVisibility(View.GONE);
        if (user != null && user.getIs_featured()) {
            tasteProfileViewHolder.badge.setVisibility(View.VISIBLE);
            tasteProfileViewHolder.badge.setImageResource(2131231054);
        }
    }

    public static class ProfileViewHolder extends RecyclerView.ViewHolder {

        public final ImageView profileImage;
        public final ImageView badge;
        public final View tasteProfileButton;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            profileImage = (ImageView) itemView.findViewById(R.id.user_profile_image);
            badge = (ImageView) itemView.findViewById(R.id.badge);
            tasteProfileButton = itemView.findViewById(R.id.see_your_taste_profile);
        }
    }
}
