/*
 * Presents the special search filters: a wsa switch, a natural switch and a list of award years
 * that is shown only while wsa is on. The state lives in the host's search model. updateUi copies
 * it into the views with the switch listeners detached, while choosing a year through YearAdapter
 * writes it back to the model and posts a SearchChanged event on the default EventBus.
 * onCreateView must find the views and build the adapter before the first updateUi, because that
 * method dereferences all of them.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;

import app.vintage.SearchIntents;
import app.filter.FilterType;
import app.fragment.listeners.FilterOptionClickListener;
import app.fragment.listeners.NaturalFilterListener;
import app.fragment.listeners.WsaFilterListener;
import app.util.AppUtils;

import java.util.Arrays;
import java.util.List;

import soltator.web.app.R;

import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
public class FilterSpecialFragment extends FilterTypeFragment {

    public static final int DEFAULT_VALUE = 0;

    // Switch for the wsa filter
    public SwitchCompat wsaSwitch;
    // Switch for the natural filter
    public SwitchCompat naturalSwitch;

    public RecyclerView yearRecycler;

    public YearAdapter yearAdapter;

    @Override
    public void notifyAdapterChanged() {
        updateUi();
    }

    /**
     * Also runs through notifyAdapterChanged. Listeners are removed first so setChecked does not
     * fire them and re-apply the same value. Without a host, only the adapter and listeners are
     * set.
     */
    public final void updateUi() {

        // Turning off listeners during initialization
        wsaSwitch.setOnCheckedChangeListener(null);
        naturalSwitch.setOnCheckedChangeListener(null);

        if (host != null) {
            // If the model's year differs from the adapter's, this call also writes it back to the
            // model and posts a SearchChanged event.
            yearAdapter.setSelectedYear(host.getSearchModel().getWsa_year());
            wsaSwitch.setChecked(Boolean.TRUE.equals(host.getSearchModel().getWsa()));
            naturalSwitch.setChecked(Boolean.TRUE.equals(host.getSearchModel().getNatural()));
            // The year list is visible only while wsa is on; a null wsa counts as off.
            yearRecycler.setVisibility((Boolean.TRUE.equals(host.getSearchModel().getWsa())) ? View.VISIBLE : View.GONE);
        }

        yearRecycler.setAdapter(yearAdapter);

        // Turning on listeners
        wsaSwitch.setOnCheckedChangeListener(new WsaFilterListener(this));
        naturalSwitch.setOnCheckedChangeListener(new NaturalFilterListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_filter_special, container, false);

        wsaSwitch = root.findViewById(R.id.wsa_switch);
        naturalSwitch = root.findViewById(R.id.natural_switch);

        yearRecycler = root.findViewById(R.id.wsa_recycler_view);

        // Creating delegate to handle years RecyclerView
        yearAdapter = new YearAdapter();

        updateUi();

        filterType = FilterType.SPECIAL;

        return root;
    }

    public static class YearViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View container;

        /**
         * Looks up the chip's container and title views once per holder, so binding does not
         * search the view tree again.
         */
        public YearViewHolder(View root) {
            super(root);
            container = root.findViewById(R.id.container);
            title = root.findViewById(R.id.title);
        }
    }

    public class YearAdapter extends RecyclerView.Adapter {
        /**
         * Fixed selectable years, newest first; adapter positions are shifted by one to make room
         * for the leading all-winners item.
         */
        public final List<Integer> years = Arrays.asList(2020, 2019, 2018, 2017, 2016);
        /**
         * Null means all winners is selected.
         */
        public Integer selectedYear;

        // Position 0 is the "all winners" item, years follow it
        public final int getSelectedIndex() {
            // Example: 2018 is at list index 2, which gives position 3. A year missing from the
            // list gives indexOf -1, so position 0 is highlighted.
            if (selectedYear == null) return 0;
            return years.indexOf(selectedYear) + 1;
        }

        @Override
        public int getItemCount() {
            // Five years plus the all-winners item gives six positions.
            return years.size() + 1;
        }

        public final void setSelectedYear(Integer year) {

            // Proceeds only when the year actually changes, null included, so setting the current
            // value again neither redraws the list nor posts an event.
            if ((year == null && selectedYear != null) || (year != null && (selectedYear == null || !year.equals(selectedYear)))) {

                // The old position must be captured before the field changes, so that both the
                // previous and the new chip get redrawn.
                int prevSelected = getSelectedIndex();

                selectedYear = year;

                notifyItemChanged(prevSelected);
                notifyItemChanged(getSelectedIndex());

                // The chosen year goes into the host's search model, which is then posted with the
                // SPECIAL type so subscribers see the updated search.
                GarvoDexSearch search = host.getSearchModel();
                search.setWsa_year(year);
                EventBus.getDefault().post(new SearchIntents.SearchChanged(FilterType.SPECIAL, search));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final YearViewHolder sHolder = (YearViewHolder) holder;

            if (position == 0) {
                sHolder.title.setText(R.string.all_winners);
            } else {
                // Positions after 0 map back to years by subtracting one, so position 3 shows
                // 2018.
                sHolder.title.setText(String.valueOf(years.get(position - 1)));
            }

            // The selected chip gets bright text and the selected background, and every other chip
            // the plain look; both are set on every bind because recycled holders keep their old
            // styling.
            sHolder.title.setTextColor(sHolder.itemView.getContext().getColor(position == getSelectedIndex() ? R.color.glass_bright : R.color.smoke));
            sHolder.container.setBackgroundResource(position == getSelectedIndex() ? R.drawable.filter_chip_selected_background : R.drawable.filter_chip_background);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            YearViewHolder viewHolder = new YearViewHolder(AppUtils.inflateLayout(parent, R.layout.item_wsa_year, parent, false));
            // Each holder gets its own click listener, built from this adapter and the holder.
            viewHolder.itemView.setOnClickListener(new FilterOptionClickListener(this, viewHolder));
            return viewHolder;
        }

    }

}
