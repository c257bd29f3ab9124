/*
 * One-row section on the own profile that inflates profile_statistics_section. It fills the row
 * with the wineCount passed in and the ratings count from the user's statistics. wineCount is
 * public and mutable, so the owner can change it and rebind to show a new count.
 */
package app.main.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

import app.recycler.binding.AdapterConfig;
import app.util.AppUtils;
import recycler.sections.ListItem;
import soltator.web.app.R;

/**
 * The own profile's statistics row: how many wines the user has and how many ratings.
 */
public class StatisticsSection extends ListItem {
    public final User user;
    public final FragmentActivity activity;
    public int wineCount;

    public StatisticsSection(User user, AdapterConfig config, FragmentActivity activity, int wineCount) {
        super(config);
        this.user = user;
        this.activity = activity;
        this.wineCount = wineCount;
    }

    @Override
    public int getItemCount() {
        // The section always adds exactly one row.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new StatisticsViewHolder(AppUtils.inflateLayout(parent, R.layout.profile_statistics_section, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on this section's onCreateViewHolder, which only creates
        // StatisticsViewHolder.
        StatisticsViewHolder statsHolder = (StatisticsViewHolder) holder;
        // The label comes from a string resource and is joined with the number, e.g. wineCount 12
        // gives "<wines label>: 12".
        statsHolder.wineCount.setText(activity.getString(R.string.wines) + ": " + wineCount);
        // A missing user, missing statistics or missing ratings count each leave null, and the row
        // then shows "-" in place of a number.
        UserStatistics statistics = user != null ? user.getUserStatistics() : null;
        Integer ratings = statistics != null ? statistics.getRatings_count() : null;
        statsHolder.ratingsCount.setText(activity.getString(R.string.ratings) + ": " + (ratings != null ? ratings : "-"));
    }

    public static class StatisticsViewHolder extends RecyclerView.ViewHolder {
        public final TextView wineCount;
        public final TextView ratingsCount;

        public StatisticsViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once here, so binding only sets their text.
            wineCount = itemView.findViewById(R.id.wine_count);
            ratingsCount = itemView.findViewById(R.id.ratings_count);
        }
    }
}
