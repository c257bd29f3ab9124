/*
 * Renders a single-row band showing the user's liked and disliked wine characteristics. Two
 * WinePreferenceAdapter instances hold the like and dislike entries, and updateCharacteristic
 * edits them by characteristic type. The list starts on likes, and the chip group gets a selection
 * listener. Binding shows the preferences list when either adapter has items, and otherwise a
 * prompt to set preferences. The set-preferences button keeps a placeholder icon until a stored
 * logo, if there is one, is loaded into it through LogoBitmapTarget. moveStardustTo places the
 * stardust effect over a chosen view.
 */
package app.market.band;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import soltator.web.app.R;
import com.soltator.views.StardustTextureView;
import com.soltator.views.Util;

import app.checkout.util.CheckoutUtils;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.market.adapters.ProfileTabsAdapter;
import app.market.adapters.WinePreferenceAdapter;
import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;

import java.util.Map;

public class WorksForYouBand extends ListItem {

    /**
     * Holds the views of binder_works_for_you, each looked up once by id; every cast assumes the
     * layout uses the matching widget type.
     */
    public static class WorksForYouViewHolder extends RecyclerView.ViewHolder {
        public final ChipGroup chipGroup;
        public final StardustTextureView stardustView;
        public final Chip likeChip;
        public final Chip dislikeChip;
        public final RecyclerView preferencesList;
        public final Button setPreferencesButton;
        public final Group worksForYouPreferencesGroup;
        public final Group setPreferencesGroup;
        public final TextView tellUsText;
        public final TextView tasteText;

        public WorksForYouViewHolder(View view) {
            super(view);

            chipGroup = (ChipGroup) view.findViewById(R.id.chip_group);
            stardustView = (StardustTextureView) view.findViewById(R.id.chip_group_stardust);

            likeChip = (Chip) view.findViewById(R.id.like);
            dislikeChip = (Chip) view.findViewById(R.id.dislike);

            preferencesList = (RecyclerView) view.findViewById(R.id.wine_preferences);
            setPreferencesButton = (Button) view.findViewById(R.id.set_preferences);

            worksForYouPreferencesGroup = (Group) view.findViewById(R.id.works_for_you_preferences_group);
            setPreferencesGroup = (Group) view.findViewById(R.id.works_for_you_set_preferences_group);
            tellUsText = (TextView) view.findViewById(R.id.tell_us);
            tasteText = (TextView) view.findViewById(R.id.your_taste);
        }
    }

    public final Activity activity;

    /**
     * Passed to both preference adapters when they are created.
     */
    public final long bandId;

    public WinePreferenceAdapter likePreferences;

    public WinePreferenceAdapter dislikePreferences;

    public WorksForYouBand(AdapterConfig config, Activity activity, long bandId) {
        super(config);

        this.activity = activity;
        this.bandId = bandId;

        this.likePreferences = new WinePreferenceAdapter(activity, bandId, ProfileTabsAdapter.TabType.LIKE);
        this.dislikePreferences = new WinePreferenceAdapter(activity, bandId, ProfileTabsAdapter.TabType.DISLIKE);
    }

    /**
     * A non-null name stores a new item under typeId in the like or dislike adapter, replacing any
     * entry of that type. A null name removes that type's entry instead.
     */
    public final void updateCharacteristic(String name, String type, ObjectTypeId typeId, boolean like) {
        WinePreferenceAdapter preferenceAdapter = like ? likePreferences : dislikePreferences;

        WinePreferenceAdapter.WinePreferenceItem item = null;
        if (name != null) {
            item = new WinePreferenceAdapter.WinePreferenceItem(name, type, typeId);
        }

        if (item != null) {
            preferenceAdapter.preferencesByType.put(typeId, item);

        } else {
            for (Map.Entry<ObjectTypeId, WinePreferenceAdapter.WinePreferenceItem> pair : preferenceAdapter.preferencesByType.entrySet()) {
                // ObjectTypeId is an enum, so an identity comparison matches the key. Returning
                // right after the remove stops iteration over the changed entry set.
                if (pair.getKey() == typeId) {
                    preferenceAdapter.preferencesByType.entrySet().remove(pair);
                    return;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The band always takes exactly one row.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // No likes and one dislike still count, so the preferences list is shown.
        if (likePreferences.getItemCount() > 0 || dislikePreferences.getItemCount() > 0) {
            ((WorksForYouViewHolder) vh).worksForYouPreferencesGroup.setVisibility(View.VISIBLE);
            ((WorksForYouViewHolder) vh).setPreferencesGroup.setVisibility(View.GONE);
            ((WorksForYouViewHolder) vh).preferencesList.post(new SignupAdapterRefreshTask(this, (WorksForYouViewHolder) vh));

        } else {
            // Texts are replaced only when shop onboarding is not to be shown; otherwise the views
            // keep whatever text they already hold.
            if (!CheckoutUtils.shouldShowShopOnboarding()) {
                ((WorksForYouViewHolder) vh).tellUsText.setText(R.string.wine_club_you_unique_taste);
                ((WorksForYouViewHolder) vh).tasteText.setText(R.string.wine_club_you_unique_taste_message);
            }

            ((WorksForYouViewHolder) vh).worksForYouPreferencesGroup.setVisibility(View.GONE);
            ((WorksForYouViewHolder) vh).setPreferencesGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        WorksForYouViewHolder holder = new WorksForYouViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.binder_works_for_you, parent, false));
        holder.chipGroup.setOnCheckedChangeListener(new SignupTabSelectionListener(this, holder, parent));

        // Posted so the height fitting runs on a later pass of the main thread's queue, after the
        // holder exists.
        holder.itemView.post(new ItemHeightFitTask(holder));
        holder.preferencesList.setAdapter(likePreferences);

        DividerItemDecoration divider = new DividerItemDecoration(activity, RecyclerView.VERTICAL);
        divider.setDrawable(activity.getDrawable(R.drawable.smoke_bright_backdrop_divider));
        holder.preferencesList.addItemDecoration(divider);

        holder.stardustView.post(new BinderBindTask(this, holder));

        String tasteLogoPreference = CoreApplication.instance.getWineListPreferences().getString(
                "pref_key_logo", null);

        // The placeholder is set first so the button has an icon when no logo is stored or loading
        // fails.
        holder.setPreferencesButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_placeholder_round_32,
                0, 0, 0);

        if (tasteLogoPreference != null) {
            LogoBitmapTarget target = new LogoBitmapTarget(this, holder);
            int size = Util.dpToPx(activity, 32f);
            holder.setPreferencesButton.post(new ProfileImageLoadTask(tasteLogoPreference, size, target));
        }

        holder.setPreferencesButton.setOnClickListener(new TasteProfileClickListener(this));
        return holder;
    }

    /**
     * Builds the "plus N more" label, counting all entries but the first. count 3 gives left 2 and
     * the plural formatted with 2, while count 0 or 1 gives null. The enum's first constant picks
     * the grapes plural, the second regions, and any other styles.
     */
    public final String formatMoreLabel(int count, ObjectTypeId characteristic) {
        int left = Math.max(0, count - 1);
        if (left == 0) {
            return null;
        }

        int formatResId;
        switch (characteristic.ordinal()) {
            case 0:
                formatResId = R.plurals.plus_x_more_grapes;
                break;
            case 1:
                formatResId = R.plurals.plus_x_more_regions;
                break;
            default:
                formatResId = R.plurals.plus_x_more_styles;
                break;
        }

        return activity.getResources().getQuantityString(formatResId, left, left);
    }

    public final void moveStardustTo(StardustTextureView target, View anchor) {
        // Filled with the anchor's top-left corner in window coordinates.
        int[] location = new int[]{0, 0};
        anchor.getLocationInWindow(location);

        // Horizontal centre of the anchor: left 100 and width 60 give x 130. The y is a fixed 85
        // dp whatever the anchor, and half the anchor's width and height are passed as the two
        // sizes.
        int x = location[0] + anchor.getWidth() / 2;
        target.moveTo(new Point(x, Util.dpToPx(activity, 85f)),
                anchor.getWidth() / 2, anchor.getHeight() / 2);
    }
}
