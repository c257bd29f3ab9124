/*
 * Builds one FeedbackItem per structure dimension from the arguments, starting each from the
 * user's own structure when given, else from the community's, else the middle value 3. The same
 * item list backs the slider adapter and is handed to the submit listener. Fizziness is offered
 * only for sparkling wine. Sliders work in steps of 0.01 on a bar from 0 to 400.
 */
package com.soltator.elbevik.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.jsonModels.TasteCharacteristics;

import java.util.ArrayList;
import java.util.List;

import app.database.WineDatabaseHelper;
import app.market.listeners.SeekBarProgressListener;
import app.market.listeners.SeekBarThumbRunnable;
import app.market.listeners.TasteSubmitClickListener;
import soltator.web.app.R;

/**
 * Asks the user how a wine's structure tastes to them: one slider a dimension (from 1 to 5), sent
 * with the submit button.
 */
public class TasteCharacteristicsStructureFeedbackFragment extends BottomSheetDialogFragment {

    /** Told of the feedback by the screen that asked for it. */
    public interface Listener {
    }

    /** One dimension and the value the user gives it. */
    public static class StructureSelection {
        public final StructureDimension style;
        /**
         * Boxed, but every row here gets its value from valueOf, which never returns null, so the
         * unboxing in onBindViewHolder holds.
         */
        public Float value;

        public StructureSelection(StructureDimension style, Float value) {
            this.style = style;
            this.value = value;
        }
    }

    /** A slider's row. */
    public static class FeedbackItem extends StructureSelection {
        /**
         * Adds nothing to StructureSelection; the adapters' rows are of this type.
         */
        public FeedbackItem(StructureDimension style, Float value) {
            super(style, value);
        }
    }

    public Listener listener;
    public long vintageId;
    /**
     * Null when the arguments lack LOCAL_USER_VINTAGE_ID.
     */
    public Long userVintageId;
    /** True when the user gives this wine's structure for the first time. */
    public boolean isNew;
    /**
     * One list for the sheet's lifetime, shared by the adapter and the submit listener.
     */
    public final List<FeedbackItem> selections = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_structure_feedback, container, false);
        Bundle arguments = requireArguments();
        vintageId = arguments.getLong("VINTAGE_ID");
        userVintageId = arguments.containsKey("LOCAL_USER_VINTAGE_ID") ? arguments.getLong("LOCAL_USER_VINTAGE_ID") : null;
        WineType type = (WineType) arguments.getSerializable("ARG_WINE_TYPE");
        TasteCharacteristics.Structure community = (TasteCharacteristics.Structure) arguments.getSerializable("ARG_TASTE_CHARACTERISTICS_STRUCTURE");
        TasteCharacteristics.Structure own = (TasteCharacteristics.Structure) arguments.getSerializable("ARG_USER_TASTE_CHARACTERISTICS_STRUCTURE");
        isNew = own == null;
        TasteCharacteristics.Structure start = own != null ? own : community;

        // Cleared so a recreated view does not add a second set of rows to the shared list.
        selections.clear();
        for (StructureDimension dimension : StructureDimension.values()) {
            // A null wine type counts as not sparkling, so fizziness is left out.
            if (dimension == StructureDimension.FIZZINESS && type != WineType.SPARKLING) {
                continue;
            }
            selections.add(new FeedbackItem(dimension, valueOf(start, dimension)));
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new FeedbackAdapter(requireContext(), selections));
        view.findViewById(R.id.submit).setOnClickListener(
                new TasteSubmitClickListener(this, selections, WineDatabaseHelper.getVintageDao().load(vintageId)));
        return view;
    }

    /** The dimension's value in the structure, or the middle of the scale without one. */
    public static Float valueOf(TasteCharacteristics.Structure structure, StructureDimension dimension) {
        Float value = null;
        if (structure != null) {
            switch (dimension) {
                case INTENSITY:
                    value = structure.intensity;
                    break;
                case TANNIN:
                    value = structure.tannin;
                    break;
                case SWEETNESS:
                    value = structure.sweetness;
                    break;
                case ACIDITY:
                    value = structure.acidity;
                    break;
                default:
                    // The default branch serves FIZZINESS and any dimension not named above.
                    value = structure.fizziness;
            }
        }
        return value != null ? value : 3f;
    }

    /** The sliders, one a dimension; a slider runs from 1 (0) to 5 (400). */
    public static class StructureAdapter extends RecyclerView.Adapter<StructureAdapter.ViewHolder> {
        public final Context context;
        public final List<FeedbackItem> items;

        public StructureAdapter(Context context, List<FeedbackItem> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.structure_feedback_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FeedbackItem item = items.get(position);
            holder.low.setText(item.style.getStringResourceId1());
            holder.high.setText(item.style.getStringResourceId2());
            // The recycled row's old listener is removed first, so setting progress here cannot
            // write into the item the row showed before.
            holder.seekBar.setOnSeekBarChangeListener(null);
            holder.seekBar.setMax(400);
            // Maps 1 to 5 onto 0 to 400: 2.37 gives round(237) - 100 = 137, and the default 3
            // gives 200.
            holder.seekBar.setProgress(Math.round(item.value * 100f) - 100);
            // A plain StructureAdapter passes null; only a FeedbackAdapter is handed to the
            // listener.
            holder.seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this instanceof FeedbackAdapter ? (FeedbackAdapter) this : null, item));
            // Runs later from the seek bar's message queue, after the row is laid out.
            holder.seekBar.post(new SeekBarThumbRunnable(holder));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Gives the holder's users the adapter that built it.
             */
            public final StructureAdapter outer = StructureAdapter.this;
            public final TextView low;
            public final TextView high;
            public final SeekBar seekBar;

            public ViewHolder(View itemView) {
                super(itemView);
                low = itemView.findViewById(R.id.low);
                high = itemView.findViewById(R.id.high);
                seekBar = itemView.findViewById(R.id.seek_bar);
            }
        }
    }

    /** The feedback sliders of this sheet. */
    public static class FeedbackAdapter extends StructureAdapter {
        /**
         * Differs from StructureAdapter only in its type, which decides what onBindViewHolder
         * passes to each slider's listener.
         */
        public FeedbackAdapter(Context context, List<FeedbackItem> items) {
            super(context, items);
        }
    }
}
