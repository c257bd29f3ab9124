/*
 * Renders a single taste-profile card for one user as a section of a sectioned list. The
 * constructor loads the user's wine styles, rated regions and rated grapes, and the section has
 * one item when any of them is non-empty. Binding shows a chip for each non-empty list and picks
 * an initial tab on first bind by clicking its chip after a delay. It also shows the show-all
 * control when the selected list has more than three entries. The chip, show-all and chip-group
 * listeners all hold this adapter, and they share selectedTab and the three lists as state.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.StardustTextureView;

import java.io.Serializable;
import java.util.List;

import app.analytics.Analytics;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.evdazo.WineDetails;
import app.market.actions.WinePreferenceQueries;
import app.util.AppUtils;
import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import soltator.web.app.R;

public class TasteProfileAdapter extends ListItem {
    /**
     * Whose preferences are queried, and whose id decides the heading text.
     */
    public final User user;
    public List<WineDetails.WineDetailsEntry> styles;
    public List<WineDetails.WineDetailsEntry> grapes;
    public List<WineDetails.WineDetailsEntry> regions;
    /**
     * Set after the first bind that has content, so the profile-shown event is logged at most once
     * per adapter.
     */
    public boolean hasTrackedView;

    public final FragmentActivity activity;
    /**
     * Resource id of the selected chip, or -1 until a bind has picked one.
     */
    public int selectedTab = -1;

    public TasteProfileAdapter(User user, AdapterConfig config, FragmentActivity activity) {
        super(config);
        this.user = user;
        this.activity = activity;
        loadTasteLists();
    }

    public final void fadeInTexture(final StardustTextureView stardust, final View recyclerView) {
        // TextureMoveRunnable is posted on the given view and runs after the platform's medium
        // animation time.
        recyclerView.postDelayed(
                new TextureMoveRunnable(recyclerView, stardust),
                CoreApplication.instance.getResources().getInteger(android.R.integer.config_mediumAnimTime)
        );
    }

    @Override
    public int getItemCount() {
        // Returns 1 if at least one list is non-null and non-empty. For example, empty styles,
        // null regions and two grapes give 1, while all three empty or null give 0.
        return (styles == null || styles.isEmpty()) && (regions == null || regions.isEmpty()) && (grapes == null || grapes.isEmpty()) ? 0 : 1;
    }

    public final void updateShowAllVisibility(int tabId, TasteProfileViewHolder holder) {
        // The control is reset to GONE first, so an unknown id such as -1, or a list of three or
        // fewer entries, leaves it hidden. For example, four regions on the regions tab show it,
        // but three do not.
        holder.showAll.setVisibility(View.GONE);
        switch (tabId) {
            case R.id.regions:
                if (regions != null && regions.size() > 3) {
                    holder.showAll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.grapes:
                if (grapes != null && grapes.size() > 3) {
                    holder.showAll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.styles:
                if (styles != null && styles.size() > 3) {
                    holder.showAll.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        TasteProfileViewHolder tasteProfileViewHolder = (TasteProfileViewHolder) holder;
        // Only logged when the card actually has content.
        if (!this.hasTrackedView && getItemCount() == 1) {
            Serializable[] properties = {"Band type", "Taste Profile"};
            CoreApplication.instance.logEventWithPayload(Analytics.Event.ANOTHER_PROFILE_SCREEN_SHOW, properties);
            this.hasTrackedView = true;
        }

        // Chip visibility follows each list's emptiness on every bind, and the first-bind choice
        // below reads it back.
        tasteProfileViewHolder.stylesChip.setVisibility(this.styles != null && !this.styles.isEmpty() ? View.VISIBLE : View.GONE);
        tasteProfileViewHolder.regionsChip.setVisibility(this.regions != null && !this.regions.isEmpty() ? View.VISIBLE : View.GONE);
        tasteProfileViewHolder.grapesChip.setVisibility(this.grapes != null && !this.grapes.isEmpty() ? View.VISIBLE : View.GONE);
        // On first bind, select the first tab that has content
        if (this.selectedTab == -1) {
            if (tasteProfileViewHolder.stylesChip.getVisibility() == View.VISIBLE) {
                this.selectedTab = R.id.styles;
                // The click is delayed by the medium animation time and goes through performClick,
                // so the chip's own listener does the tab switch. selectedTab is set at once, so a
                // rebind before the click does not choose again. If all chips are hidden,
                // selectedTab stays -1.
                tasteProfileViewHolder.stylesChip.postDelayed(tasteProfileViewHolder.stylesChip::performClick, this.activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            } else if (tasteProfileViewHolder.regionsChip.getVisibility() == View.VISIBLE) {
                this.selectedTab = R.id.regions;
                tasteProfileViewHolder.regionsChip.postDelayed(tasteProfileViewHolder.regionsChip::performClick, this.activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            } else if (tasteProfileViewHolder.grapesChip.getVisibility() == View.VISIBLE) {
                this.selectedTab = R.id.grapes;
                tasteProfileViewHolder.grapesChip.postDelayed(tasteProfileViewHolder.grapesChip::performClick, this.activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        }

        // Runs on every bind with the current tab; while it is still -1, show-all stays hidden.
        updateShowAllVisibility(this.selectedTab, tasteProfileViewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TasteProfileViewHolder tasteProfileViewHolder = new TasteProfileViewHolder(AppUtils.inflateLayout(parent, R.layout.taste_profile, parent, false));
        // Uses the personal heading when the current user id compares equal to this user's id, and
        // the generic one otherwise.
        tasteProfileViewHolder.heading.setText(CoreApplication.getCurrentUserId() == this.user.getId() ? R.string.your_taste_profile : R.string.taste_profile);

        tasteProfileViewHolder.stylesChip.setEnabled(true);
        tasteProfileViewHolder.regionsChip.setEnabled(true);
        tasteProfileViewHolder.grapesChip.setEnabled(true);

        // Each chip listener also gets this holder, so its clicks act on this card's views.
        tasteProfileViewHolder.stylesChip.setOnClickListener(new StylesClickListener(this, tasteProfileViewHolder));
        tasteProfileViewHolder.regionsChip.setOnClickListener(new RegionsClickListener(this, tasteProfileViewHolder));
        tasteProfileViewHolder.grapesChip.setOnClickListener(new GrapesClickListener(this, tasteProfileViewHolder));
        tasteProfileViewHolder.showAll.setOnClickListener(new TasteProfileClickListener(this));
        tasteProfileViewHolder.chipGroup.setOnCheckedChangeListener(new ChipCheckListener(this));

        return tasteProfileViewHolder;
    }

    public void loadTasteLists() {
        // Each query reads the user's data by id and replaces its list; getItemCount and binding
        // use whatever was loaded last.
        styles = WinePreferenceQueries.listUserWineStyles(user.getId());
        regions = WinePreferenceQueries.listUserRatedRegions(user.getId());
        grapes = WinePreferenceQueries.listUserRatedGrapes(user.getId());
    }

    public static class TasteProfileViewHolder extends RecyclerView.ViewHolder {
        public final View showAll;

        public TasteProfileViewHolder(View itemView) {
            super(itemView);
            texture = itemView.findViewById(R.id.stardust);

            chipGroup = itemView.findViewById(R.id.chip_group);
            stylesChip = itemView.findViewById(R.id.styles);
            grapesChip = itemView.findViewById(R.id.grapes);
            regionsChip = itemView.findViewById(R.id.regions);

            heading = itemView.findViewById(R.id.heading);
            triedText = itemView.findViewById(R.id.tried);

            recyclerView = itemView.findViewById(R.id.recycler_view);

            // The divider is added once when the holder is built, so rebinding does not stack
            // decorations.
            DividerItemDecoration decor = new DividerItemDecoration(itemView.getContext(), RecyclerView.VERTICAL);
            decor.setDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.glass_backdrop_divider));
            recyclerView.addItemDecoration(decor);

            showAll = itemView.findViewById(R.id.show_all);
        }

        public final StardustTextureView texture;
        public final ChipGroup chipGroup;
        public final Chip stylesChip;
        public final Chip grapesChip;
        public final Chip regionsChip;
        public final TextView heading;
        public final TextView triedText;
        public final RecyclerView recyclerView;
    }
}
