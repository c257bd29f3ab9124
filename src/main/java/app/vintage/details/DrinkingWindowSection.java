/*
 * Recycler section that shows a vintage's drinking window as "start - end" years, or an add prompt
 * when no window is known, and opens the edit dialog on click. onCreateViewHolder attaches
 * DrinkingWindowClickListener2 to the row, and onBindViewHolder resolves the window and stores
 * minYear and maxYear on the section, which that listener later reads to seed the dialog.
 */
package app.vintage.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Calendar;
import java.util.List;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;
public class DrinkingWindowSection extends BaseSectionAdapter {

    public UserVintage userVintage;
    /**
     * Filled during binding and shared with the click listener; null until the first bind.
     */
    public Integer minYear,maxYear;
    public final Vintage vintage;
    public final FragmentActivity context;

    public DrinkingWindowSection(AdapterConfig adapterConfig, AppCompatActivity context, UserVintage userVintage, Vintage vintage) {
        super(adapterConfig);
        this.context = context;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrinkingWindowViewHolder viewHolder = (DrinkingWindowViewHolder) holder;

        // Resolution order is the vintage's first user vintage when its list is non-empty,
        // otherwise the vintage's own window.
        DrinkingWindow drinkingWindow = null;
        if (vintage != null) {
            List<UserVintage> uvlist = vintage.getUserVintageList();
            if (uvlist != null && !uvlist.isEmpty()) {
                drinkingWindow = uvlist.get(0).getDrinkingWindow();
            } else {
                drinkingWindow = vintage.getDrinkingWindow();
            }
        }

        // The separately passed userVintage is consulted only when the vintage gave nothing,
        // including when the first user vintage had no window.
        if (drinkingWindow == null && userVintage != null) {
            drinkingWindow = userVintage.getDrinkingWindow();
        }
        if (drinkingWindow != null) {
            minYear = drinkingWindow.getStart_year();
            maxYear = drinkingWindow.getEnd_year();
            viewHolder.drinkingWindowText.setTextColor(context.getColor(R.color.dark_text));
            viewHolder.drinkingWindowText.setText(minYear + " - " + maxYear);
        } else {
            viewHolder.drinkingWindowText.setTextColor(context.getColor(R.color.interactive_text));
            viewHolder.drinkingWindowText.setText(context.getString(R.string.add_drinking_window));
        }
        // Defaults apply only to a year still null, so the dialog always gets a range; e.g.
        // binding in year Y with no window ever found yields Y to Y+1. A later bind that finds no
        // window does not reset years set by an earlier bind.
        Calendar now = Calendar.getInstance();
        if (minYear == null) {
            minYear = now.get(Calendar.YEAR);
        }
        if (maxYear == null) {
            maxYear = now.get(Calendar.YEAR) + 1;
        }
            }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        DrinkingWindowViewHolder viewHolder = new DrinkingWindowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drinking_window_layout, parent, false));
       // One listener per created holder, tied to this section rather than a position, since the
       // section holds the year state the dialog needs.
       viewHolder.itemView.setOnClickListener(new DrinkingWindowClickListener2(this));
        return viewHolder;
    }

    public static class DrinkingWindowViewHolder extends RecyclerView.ViewHolder {

        public final TextView drinkingWindowText;

        public DrinkingWindowViewHolder(View itemView) {
            super(itemView);
            drinkingWindowText = itemView.findViewById(R.id.dringkingWindowText);
        }
    }
}
