/*
 * Shows the taste summary card of a vintage: a structure chart of intensity, tannin, sweetness,
 * acidity and fizziness, taken from the user's own input or from the averaged characteristics,
 * plus a list of flavor groups with keyword counts. Shared TasteState comes from the host
 * activity, so the user-input toggle, the editing flag and the set of bars already animated
 * outlive a rebind. onCreateViewHolder sets up the flavor list once, counts keyword mentions when
 * there is no structure and logs a show event. onBindViewHolder picks which structure to draw,
 * stores it as displayedPairs and wires the edit and menu buttons. The nested StructureAdapter
 * animates bars from previousPairs to the new values while editing.
 */
package app.vintage.details;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.views.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.analytics.Analytics;
import app.util.AppUtils;
import soltator.web.app.R;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import app.recycler.binding.AdapterConfig;
public class TasteCharacteristicsAdapter extends BaseSectionAdapter {

    /**
     * The same object as the host activity's tasteCharacteristicsState, so writes made here are
     * visible to the activity and to the listeners that hold this adapter.
     */
    public TasteState state;
    /**
     * Read by FlavorAdapter.getItemCount; false limits the flavor list to three rows.
     */
    public boolean showAllFlavors;
    /**
     * Sum of keyword counts across all flavors. It is computed in onCreateViewHolder only when
     * there is no structure, and only then used as the review count.
     */
    public int reviewCount = 0;
    public TasteHost host;
    public final Context context;

    public TasteCharacteristicsAdapter(AdapterConfig config, Context context, TasteHost host) {
        super(config);
        this.context = context;
        this.host = host;
        // The host must be a VintageDetailsActivity, or this cast throws ClassCastException.
        this.state = ((VintageDetailsActivity) host).tasteCharacteristicsState;
    }

    /**
     * Builds a bold font tag colored with the resource color minus its alpha byte, prefixed by the
     * text passed to newBuilderWith; for example 0xFF8B1A2C contributes 8b1a2c.
     */
    public static String formatColoredText(TasteCharacteristicsAdapter testHost, Context context, int colorId,
                                           String text) {
        StringBuilder sb = AppUtils.newBuilderWith("#");
        sb.append(Integer.toHexString(context.getColor(colorId) & 0x00ffffff));
        return "<b><font color=\"" + sb.toString() + "\">" + text + "</font></b>";
    }

    /**
     * Turns a structure into dimension/value pairs in the fixed order intensity, tannin,
     * sweetness, acidity, fizziness, skipping null values; a null structure gives an empty list,
     * not null.
     */
    public final List<Pair<StructureDimension, Float>> structureToPairs(TasteCharacteristics.Structure structure) {
        List<Pair<StructureDimension, Float>> pairs = new ArrayList<>();
        if (structure != null) {
            if (structure.intensity != null) {
                pairs.add(new Pair<>(StructureDimension.INTENSITY, structure.intensity));
            }
            if (structure.tannin != null) {
                pairs.add(new Pair<>(StructureDimension.TANNIN, structure.tannin));
            }
            if (structure.sweetness != null) {
                pairs.add(new Pair<>(StructureDimension.SWEETNESS, structure.sweetness));
            }
            if (structure.acidity != null) {
                pairs.add(new Pair<>(StructureDimension.ACIDITY, structure.acidity));
            }
            if (structure.fizziness != null) {
                pairs.add(new Pair<>(StructureDimension.FIZZINESS, structure.fizziness));
            }
        }
        return pairs;
    }

    /**
     * Only ever makes an item visible, so the menu resource must hide the items by default. A null
     * menu or a missing item is ignored.
     */
    public final void setMenuItemVisible(Menu menu, int resId) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(resId);
            if (menuItem != null) {
                menuItem.setVisible(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SummaryViewHolder h = (SummaryViewHolder) holder;

        // With a user structure the action button replaces the edit button; with only an averaged
        // structure the edit button is shown; with neither, both keep their earlier visibility.
        if (state.userStructure != null) {
            h.editButton.setVisibility(View.GONE);
            h.actionButton.setVisibility(View.VISIBLE);
        } else if (state.characteristics.structure != null) {
            h.editButton.setVisibility(View.VISIBLE);
            h.actionButton.setVisibility(View.GONE);
        }

        List<Pair<StructureDimension, Float>> pairs = null;
        boolean animateOnBind = true;
        // The user's structure is drawn only while showUserInput is set, which is the default, and
        // a user structure exists. Otherwise the averaged structure or the flavor review count is
        // used, and the bars are not animated.
        if (state.showUserInput && state.userStructure != null) {
            pairs = structureToPairs(state.userStructure);
            h.basedOnReviews.setVisibility(View.VISIBLE);
            h.basedOnReviews.setText(context.getString(R.string.based_on_your_input));
        } else {
            if (state.characteristics.structure != null) {
                pairs = structureToPairs(state.characteristics.structure);
                // The review-count line appears only for a positive count; a null or 0 count
                // leaves it as it was, which is invisible on a fresh holder.
                if (state.characteristics.structure.calculated_structure_count != null && state.characteristics.structure.calculated_structure_count > 0) {
                    h.basedOnReviews.setVisibility(View.VISIBLE);
                    h.basedOnReviews.setText(context.getString(R.string.based_on_x_user_reviews, state.characteristics.structure.calculated_structure_count));
                }
            } else if (reviewCount > 0) {
                h.basedOnReviews.setVisibility(View.VISIBLE);
                h.basedOnReviews.setText(context.getString(R.string.based_on_x_user_reviews, reviewCount));
            }
            animateOnBind = false;
        }
        // A null or empty pair list leaves the structure list's visibility unchanged; otherwise
        // each bind sets a new StructureAdapter.
        if (pairs != null && !pairs.isEmpty()) {
            h.structureList.setVisibility(View.VISIBLE);
            StructureAdapter structureAdapter = new StructureAdapter(context, pairs);
            structureAdapter.animateOnBind = animateOnBind;
            h.structureList.setAdapter(structureAdapter);
        }

        // Stored even when null, so the state reflects what this bind chose to show.
        state.displayedPairs = pairs;

        h.editButton.setOnClickListener(new EditVintageClickListener(this));
        // The menu listener receives the same pairs that were drawn here.
        h.actionButton.setOnClickListener(new TasteMenuClickListener(this, pairs));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = AppUtils.inflateLayout(parent, R.layout.taste_characteristics_summary, parent, false);
        final SummaryViewHolder viewHolder = new SummaryViewHolder(rootView);

        // The flavor list is built only here, once per created holder, so a rebind does not
        // rebuild it.
        List<Flavor> flavors = state.characteristics.flavor;
        if (flavors != null && !flavors.isEmpty()) { // Flavor adapter
            viewHolder.flavorList.setVisibility(View.VISIBLE);
            viewHolder.talkAboutView.setVisibility(View.VISIBLE);
            flavors = state.characteristics.flavor;
            FlavorAdapter flavorAdapter = new FlavorAdapter(context, flavors);
            viewHolder.flavorList.setAdapter(flavorAdapter);

            // With more than three flavors the list starts collapsed to three rows and a show-more
            // button expands it; with three or fewer the button stays hidden.
            if (flavors.size() > 3) {
                viewHolder.showMoreButton.setVisibility(View.VISIBLE);
                showAllFlavors = false;
                viewHolder.showMoreButton.setOnClickListener(new ExpandReviewsClickListener(this, viewHolder, flavorAdapter));
            }

            // Reset to 0 and then summed over every primary keyword; for example, two flavors with
            // keyword counts 4 and 1, and 2, give 7.
            if (state.characteristics.structure == null) {
                reviewCount = 0;
                for (Flavor flavor : state.characteristics.flavor) {
                    if (flavor.primary_keywords != null) {
                        for (FlavorKeyword keyword : flavor.primary_keywords) {
                            reviewCount += keyword.count;
                        }
                    }
                }
            }
        }
        Analytics.Event event = Analytics.Event.TASTE_SUMMARY_CARD_SHOW;
        // The payload is a flat key/value array, the key wine_id followed by the host's wine id.
        // The event is logged each time a holder is created, not on each bind.
        Serializable[] payload = {"wine_id", ((VintageDetailsActivity) host).getWineId()};
        CoreApplication.instance.logEventWithPayload(event, payload);

        return viewHolder;
    }

    /**
     * Has no methods; the adapter casts the host to VintageDetailsActivity wherever it needs more.
     */
    public interface TasteHost {

    }

    /**
     * Per-screen taste state kept by the host. previousPairs supplies the start values of bar
     * animations, and animatedPositions records the structure rows that have already animated, so
     * later binds set the value directly.
     */
    public static class TasteState {
        public TasteCharacteristics characteristics;
        public TasteCharacteristics.Structure userStructure;
        public boolean editing;
        public boolean showUserInput;
        public List<Pair<StructureDimension, Float>> previousPairs;
        public List<Pair<StructureDimension, Float>> displayedPairs;
        public Set<Integer> animatedPositions = new HashSet<>();

        /**
         * Starts out showing the user's input whenever one exists.
         */
        public TasteState() {
            showUserInput = true;
        }
    }

    public static class SummaryViewHolder extends RecyclerView.ViewHolder {
        public final TextView basedOnReviews;
        public final RecyclerView structureList;
        public View editButton;
        public View actionButton;
        public final RecyclerView flavorList;
        public View talkAboutView;
        public View showMoreButton;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            basedOnReviews = (TextView) itemView.findViewById(R.id.based_on_user_reviews);
            // The optional views all start hidden: basedOnReviews is made invisible and keeps its
            // space, the rest are gone. Create and bind reveal them as data allows.
            basedOnReviews.setVisibility(View.INVISIBLE);
            structureList = (RecyclerView) itemView.findViewById(R.id.recycler_view_structure);
            structureList.setVisibility(View.GONE);
            structureList.setNestedScrollingEnabled(false);
            editButton = itemView.findViewById(R.id.edit);
            editButton.setVisibility(View.GONE);
            actionButton = itemView.findViewById(R.id.action);
            actionButton.setVisibility(View.GONE);
            flavorList = (RecyclerView) itemView.findViewById(R.id.recycler_view_flavor);
            flavorList.setVisibility(View.GONE);
            flavorList.setNestedScrollingEnabled(false);
            talkAboutView = itemView.findViewById(R.id.what_people_talk_about);
            talkAboutView.setVisibility(View.GONE);
            showMoreButton = itemView.findViewById(R.id.show_more);
            showMoreButton.setVisibility(View.GONE);
        }
    }

    public class FlavorAdapter extends RecyclerView.Adapter {
        public final TasteCharacteristicsAdapter tweakAdapter = TasteCharacteristicsAdapter.this;
        public Context context;
        public List<Flavor> flavors;

        public class FlavorViewHolder extends RecyclerView.ViewHolder {

            public final ImageView icon;
            public final TextView keywords;
            public final TextView group;
            public final View divider;

            public FlavorViewHolder(View view) {
                super(view);
                divider = view.findViewById(R.id.divider);
                icon = (ImageView) view.findViewById(R.id.image_view);
                keywords = (TextView) view.findViewById(R.id.keywords);
                group = (TextView) view.findViewById(R.id.group);
            }
        }

        public FlavorAdapter(Context context, List<Flavor> list) {
            this.context = context;
            flavors = list;
        }

        @Override
        public int getItemCount() {
            // For example, five flavors show three rows while showAllFlavors is false, and five
            // once it is set.
            return showAllFlavors ? flavors.size() : Math.min(3, flavors.size());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FlavorViewHolder h = (FlavorViewHolder) holder;
            h.divider.setVisibility(View.VISIBLE);
            if (position == 0) {
                h.divider.setVisibility(View.GONE);
            }
            StringBuilder sb = new StringBuilder("");
            int index = 0;
            Flavor flavor = flavors.get(position);
            boolean appendNames = true;
            int mentionCount = 0;
            // Counts are summed over all primary keywords, but only the first three names are
            // joined with commas. For example, cherry 3, plum 2, oak 1 and vanilla 1 give "cherry,
            // plum, oak" and mentionCount 7.
            while (true) {
                if (flavor.primary_keywords == null) {
                    break;
                }
                if (index >= flavor.primary_keywords.size()) {
                    break;
                }
                FlavorKeyword flavorKeyword = flavor.primary_keywords.get(index);
                mentionCount += flavorKeyword.count;
                if (appendNames) {
                    sb.append(flavorKeyword.name);
                    if (index != Math.min(3, flavor.primary_keywords.size()) - 1) {
                        sb.append(", ");
                    } else {
                        appendNames = false;
                    }
                }
                index++;
            }
            h.keywords.setText("");
            // Upper-cases the first character of the joined names, so "cherry, plum" becomes
            // "Cherry, plum".
            if (sb.length() > 1) {
                h.keywords.setText(Character.toString(Character.toUpperCase(sb.charAt(0))) + sb.toString().substring(1));
            }
            // Cleared first so a recycled row whose flavor has no group shows no icon or mention
            // text.
            h.icon.setImageDrawable(null);
            h.group.setText(null);
            if (flavor.group != null) {
                h.icon.setImageDrawable(VectorDrawableCompat.create(context.getResources(), flavor.group.getDrawableResourceId(), null));
                // One mention uses the singular string and more than one uses the plural string
                // with the count; zero leaves the text empty. In both strings the group name is
                // colored with the group's color.
                if (mentionCount == 1) {
                    TextView textView = h.group;
                    Context context = this.context;
                    textView.setText(TextUtils.getFormattedText(context.getString(R.string.one_mention_of_x_notes, formatColoredText(TasteCharacteristicsAdapter.this, context, flavor.group.getColorResourceId(), this.context.getString(flavor.group.getStringResourceId())))));
                } else if (mentionCount > 1) {
                    h.group.setText(TextUtils.getFormattedText(context.getString(R.string.x_mentions_of_y_notes, Integer.valueOf(mentionCount), formatColoredText(TasteCharacteristicsAdapter.this, this.context, flavor.group.getColorResourceId(), this.context.getString(flavor.group.getStringResourceId())))));
                }
            }
            // Each row's listener holds its own flavor.
            h.itemView.setOnClickListener(new OpenTasteReviewsListener(this, flavor));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FlavorViewHolder(LayoutInflater.from(context).inflate(R.layout.taste_characteristic_item, parent, false));
        }
    }

    public class StructureAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<Pair<StructureDimension, Float>> dimensions;
        public boolean animateOnBind;

        public class StructureViewHolder extends RecyclerView.ViewHolder {

            public static final int defaultProgress = 0;
            public final StructureAdapter adapter = StructureAdapter.this;
            public final TextView title;
            public final TextView subtitle;
            public final SeekBar seekBar;

            public StructureViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.text1);
                subtitle = (TextView) itemView.findViewById(R.id.text2);
                seekBar = (SeekBar) itemView.findViewById(R.id.seek_bar);
                seekBar.setOnTouchListener(ConsumeTouchListener.INSTANCE);
                seekBar.post(new SeekBarThumbUpdater(this));
            }
        }

        public StructureAdapter(Context context, List<Pair<StructureDimension, Float>> nameValuePairs) {
            this.context = context;
            dimensions = nameValuePairs;
        }

        @Override
        public int getItemCount() {
            return dimensions != null ? dimensions.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StructureViewHolder h = (StructureViewHolder) holder;
            Pair<StructureDimension, Float> pair = dimensions.get(position);
            int progress;
            // Start value used when there is no previous pair, the same value the bar is reset to
            // below.
            int previousProgressProgress = 200;
            Pair<StructureDimension, Float> p = null;
            // previousPairs may be null or shorter than dimensions; any exception here leaves p
            // null, and the default start value is used.
            try {
                p = state.previousPairs.get(position);
            } catch (Exception ignored) {
            }
            if (p != null) {
                previousProgressProgress = (int) ((p.second * 100) - 100);
            }
            h.title.setText(pair.first.getStringResourceId1());
            h.subtitle.setText(pair.first.getStringResourceId2());
            // Maps a value to progress as value*100 - 100; for example 1.5 gives 50 and 1.0 gives
            // 0.
            progress = (int) ((pair.second * 100) - 100);
            h.seekBar.setProgress(200);
            // A row that has already animated is set straight to its value. In editing mode a row
            // that has not is recorded and animated from its previous value at 5 ms per progress
            // step, so going from 200 to 50 takes 750 ms.
            if (state.animatedPositions.contains(position)) {
                h.seekBar.setProgress(progress);
            } else if (state.editing) {
                state.animatedPositions.add(position);
                final ObjectAnimator anim = ObjectAnimator.ofInt(h.seekBar, "progress", previousProgressProgress, progress);
                anim.setDuration(Math.abs(previousProgressProgress - progress) * 5);
                anim.start();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StructureViewHolder(LayoutInflater.from(context).inflate(R.layout.structure_dimension_item, parent, false));
        }
    }
}
