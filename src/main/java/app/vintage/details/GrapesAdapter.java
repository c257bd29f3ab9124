/*
 * Shows a vintage's grapes as rows of a sectioned list: one row per grape with its name and an
 * optional percentage, or a single placeholder row when there are no grapes. getItemCount reports
 * at least one row so the empty state still gets bound, and onBindViewHolder switches each row
 * between its grape layout and its placeholder layout. The grape list, the percentage map keyed by
 * grape id and the showPercentages flag are public fields set from outside and read on every bind,
 * so they should be assigned before the list is bound or refreshed.
 */
package app.vintage.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import app.util.AppUtils;
import soltator.web.app.R;

import androidx.collection.LongSparseArray;
import recycler.sections.ListItem;
import app.recycler.binding.AdapterConfig;
public class GrapesAdapter extends ListItem {

    public final FragmentActivity activity;
    public List<Grape> grapes;
    /**
     * Maps grape id to a whole-number percentage; a missing entry or a value of 0 keeps the
     * percentage text hidden for that grape.
     */
    public LongSparseArray<Integer> percentages = new LongSparseArray<>();
    /**
     * When false, no percentage is shown even if the map has entries.
     */
    public boolean showPercentages;

    /** The vintage whose grape percentages the screen reads in. */
    public final Long vintageId;

    /**
     * The wine id is not stored.
     */
    public GrapesAdapter(AdapterConfig config, FragmentActivity activity, Long vintageId, Long wineId) {
        super(config);
        this.activity = activity;
        this.vintageId = vintageId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GrapeViewHolder h = (GrapeViewHolder) holder;
        // Clears any listener left from an earlier bind of this recycled row, so the placeholder
        // row stays non-clickable.
        h.itemView.setOnClickListener(null);
        // With no grapes getItemCount returns 1, so this single position shows the placeholder
        // instead of reading from the list.
        if (grapes == null || grapes.isEmpty()) {
            h.grapesLayout.setVisibility(View.GONE);
            h.noGrapesLayout.setVisibility(View.VISIBLE);
            return;
        }
        h.noGrapesLayout.setVisibility(View.GONE);
        h.grapesLayout.setVisibility(View.VISIBLE);

        // Hidden first so a recycled row never keeps another grape's percentage; it is shown again
        // only in the check below.
        h.percentageText.setVisibility(View.GONE);
        Grape grape = grapes.get(position);
        // A null entry leaves the name and color from the previous bind; only the listener,
        // percentage and divider are updated.
        if (grape != null) {
            h.nameText.setText(grape.getName());

            // Only grapes with detailed info get dark text and a click listener; the others get
            // light text and no listener.
            if (grape.getHas_detailed_info()) {
                h.nameText.setTextColor(h.itemView.getResources().getColor(R.color.dark_text));
                h.itemView.setOnClickListener(new GrapeClickListener(h, grape));
            } else {
                h.nameText.setTextColor(h.itemView.getResources().getColor(R.color.light_text));
                h.itemView.setOnClickListener(null);
            }

            // The lookup is by grape id, not position: if id 12 maps to 60, the x_percent string
            // is filled with 60, while an id mapped to 0 or absent keeps the text hidden.
            if (showPercentages && percentages.get(grape.getId()) != null && percentages.get(grape.getId()) != 0) {
                h.percentageText.setVisibility(View.VISIBLE);
                h.percentageText.setText(activity.getString(R.string.x_percent, percentages.get(grape.getId())));
            }
        }
        // The first row hides its divider and every later row shows it.
        if (position == 0) {
            h.divider.setVisibility(View.GONE);
        } else {
            h.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 rather than 0 for a null or empty list so the placeholder row is laid out.
        return grapes == null || grapes.isEmpty() ? 1 : grapes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = AppUtils.inflateLayout(parent, R.layout.grapes_textview, parent, false);

        return new GrapeViewHolder(rootView);
    }

    /**
     * Holds both the grape layout and the placeholder layout of one row; bind toggles which of the
     * two is visible.
     */
    public static class GrapeViewHolder extends RecyclerView.ViewHolder {
        public final View grapesLayout;
        public final TextView nameText;
        public final TextView percentageText;
        public final View divider;
        public final View noGrapesLayout;

        public GrapeViewHolder(View rootView) {
            super(rootView);
            grapesLayout = rootView.findViewById(R.id.grapes_layout);
            noGrapesLayout = rootView.findViewById(R.id.no_grapes_layout);
            nameText = (TextView) rootView.findViewById(R.id.grapName_text);
            percentageText = (TextView) rootView.findViewById(R.id.percentage);
            divider = rootView.findViewById(R.id.divider);
        }
    }
}
