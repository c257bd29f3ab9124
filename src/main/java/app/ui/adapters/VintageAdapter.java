/*
 * Feeds a vintage year picker list in which each entry is an Integer year shown as text. Special
 * codes map to localized labels, and the selected entry is marked with a checkmark. getView reuses
 * rows through a tag holder and hides the extra-info line by default. Selection compares each
 * entry's text form to selectedVintage ignoring case, so the selection must be the same string,
 * e.g. "2015".
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.othermodels.VintageType;

import java.util.List;

import soltator.web.app.R;

/**
 * Adapter for Vintage selector on wine list
 */

public class VintageAdapter extends BaseAdapter {
    public final String logTag = VintageAdapter.class.getSimpleName();
    public List<Integer> vintageYears;
    public AppCompatActivity activity;
    /**
     * Compared as text with each year's toString; a null or empty value marks no entry.
     */
    public String selectedVintage;
    public VintageType vintageType;
    public LayoutInflater inflater;

    public VintageAdapter(AppCompatActivity activity, List<Integer> vintageYears, String selectedVintage, VintageType vintageType) {
        this.activity = activity;
        this.vintageYears = vintageYears;
        this.selectedVintage = activity.getSharedPreferences("wine_list",Context.MODE_PRIVATE).getString("vintage_year",activity.getString(R.string.optional));
        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedVintage = selectedVintage;
        this.vintageType = vintageType;
    }

    @Override
    public int getCount() {
        return vintageYears.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the year as a String, not the Integer; for example, 2015 gives "2015".
        return vintageYears.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VintageHolder holder;
        // A recycled row is reused only if it carries a holder tag; otherwise a new row is
        // inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (VintageHolder) convertView.getTag();
        } else {
            // Inflated with no parent, so the row root's layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.select_vintage_item, null);

            holder = new VintageHolder();
            holder.vintageText = (TextView)convertView.findViewById(R.id.txtVintage);
            holder.extraInfoText = (TextView)convertView.findViewById(R.id.extra_info);
            convertView.setTag(holder);

        }

        try {
            // Reset first because rows are recycled; only the non-vintage branch shows this line
            // again.
            holder.extraInfoText.setVisibility(View.GONE);

            String vintageString =  vintageYears.get(position).toString();

            // 8888 shows as non-vintage with an explanatory extra line, while 9999 shows as an
            // unknown year.
            if("N.V.".equalsIgnoreCase(vintageString ) || "8888".equals(vintageString) ){
                holder.vintageText.setText(activity.getString(R.string.n_v_non_vintage));
                holder.extraInfoText.setText(activity.getString(R.string.blends_of_multiple_vintages_most_champagnes));
                holder.extraInfoText.setVisibility(View.VISIBLE);
            } else if ("U.V.".equalsIgnoreCase(vintageString) || "9999".equals(vintageString)) {
                holder.vintageText.setText(activity.getString(R.string.i_dont_know_the_vintage_year));
            } else if ("0".equalsIgnoreCase(vintageString)) {
                // 0 reads as an unknown year, unless the wine's vintage type is non-vintage or
                // mixed, in which case it reads as non-vintage.
                if (!VintageType.NON_VINTAGE.equals(vintageType) && !VintageType.MIXED_VINTAGE.equals(vintageType)){
                    holder.vintageText.setText(activity.getString(R.string.i_dont_know_the_vintage_year));
                } else {
                    holder.vintageText.setText(activity.getString(R.string.non_vintage));
                }

            }else{
                holder.vintageText.setText(vintageString);
            }

            // Only the matching entry gets the end checkmark. Every other entry clears it, since a
            // recycled row may still carry one.
            if (!TextUtils.isEmpty(selectedVintage) && selectedVintage.equalsIgnoreCase(vintageString)) {
                holder.vintageText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        com.soltator.views.R.drawable.dialog_checkmark,
                        0);
            } else {
                holder.vintageText.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0);
            }


        } catch (Exception e) {
            // Any exception during binding is logged, and the row is still returned.
            Log.e(logTag, "Exception: ", e);
        }
        return convertView;
    }

    /**
     * Tag holder caching the row's two text views so recycled rows skip the view lookups.
     */
    public static class VintageHolder {
        public TextView vintageText;
        public TextView extraInfoText;
    }
}
