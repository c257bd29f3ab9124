/*
 * Builds a selectable row naming one country, with a checkmark at the right when the name matches
 * the country saved in the wine-list preferences. The saved value is read once, in the
 * constructor. A preference change shows only in items built afterwards.
 */
package app.listitems;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;

import soltator.web.app.R;

public class CountryItem implements ListRowItem {
    public String selectedCountry;
    public Country country;
    public Context context;


    public CountryItem(Context context, Country country) {
        this.context = context;
        this.country = country;

        // Reads the "country" preference, falling back to the R.string.optional text when the
        // preference is absent.
        SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        selectedCountry = preferences.getString("country", context
                .getString(R.string.optional));
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {

        CountryViewHolder holder;
        // Only a null convertView triggers inflation. A recycled view is expected to carry a
        // CountryViewHolder tag, which is cast below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_country_item, parent, false);
            holder = new CountryViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtCountry);
            View divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (CountryViewHolder) convertView.getTag();
        }

        String name = country.getName();
        holder.nameView.setText(name);

        // The match ignores case and requires a non-empty saved value. For example, a saved
        // "france" checks the row named "France".
        if (!TextUtils.isEmpty(selectedCountry) && (selectedCountry.equalsIgnoreCase(name) || selectedCountry.equalsIgnoreCase(country.getName()))) {
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(com.soltator.views.R.drawable.dialog_checkmark), null);
        } else {
            // The drawable is cleared explicitly, because a recycled view may still show another
            // row's checkmark.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        return convertView;
    }

    @Override
    public int getViewType() {
        // View type 0 is used only by this row kind among these items.
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public static class CountryViewHolder {
        public TextView nameView;
    }
}
