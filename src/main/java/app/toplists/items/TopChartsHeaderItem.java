/*
 * Builds the section header above the top charts, titled with the user's state or country when one
 * is known. A caller sets the public stateName or countryCode before the list asks for the view. A
 * non-empty stateName takes precedence, and a countryCode is turned into a localized country name.
 */
package app.toplists.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.views.SpannableTextView;

import java.util.Locale;

import soltator.web.app.R;

public class TopChartsHeaderItem implements ListRow {
    /**
     * Both start as empty strings; empty or null means "not known" because only TextUtils.isEmpty
     * is tested.
     */
    public String stateName = "";
    public String countryCode = "";
    public Context context;

    public static class TopChartsHeaderHolder {
        public SpannableTextView titleView;
    }

    public TopChartsHeaderItem() {
        context = CoreApplication.instance;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {

        TopChartsHeaderHolder topChartsHeaderHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.top_lists_top_charts_header_item, parent, false);
            topChartsHeaderHolder = new TopChartsHeaderHolder();
            topChartsHeaderHolder.titleView = (SpannableTextView) convertView.findViewById(R.id.txtTopChartsIn);

            convertView.setTag(topChartsHeaderHolder);
        } else {
            topChartsHeaderHolder = (TopChartsHeaderHolder) convertView.getTag();
        }

        // The plain title is set first on every bind, so a recycled header never keeps the
        // previous location text when neither field is set.
        topChartsHeaderHolder.titleView.setText(context.getString(R.string.top_charts_medium));

        if (!TextUtils.isEmpty(stateName)) {
            topChartsHeaderHolder.titleView
                    .setText(String.format(context.getString(R.string.top_charts_in_state_or_country), stateName));
        } else if (!TextUtils.isEmpty(countryCode)) {
            // The locale pairs the app's default language with the country code.
            // getDisplayCountry() names the country in the default display locale, so with an
            // English default and code "DE" it gives "Germany".
            Locale machineLocale = new Locale(MainApplication.defaultLocale.getLanguage(), countryCode);
            String countryName = machineLocale.getDisplayCountry();
            // An empty country name leaves the plain title set above.
            if (!TextUtils.isEmpty(countryName)) {
                topChartsHeaderHolder.titleView
                        .setText(String.format(context.getString(R.string.top_charts_in_state_or_country), countryName));
            }
        }

        return convertView;

    }

    /**
     * 1 matches the ordinal of TOP_CHARTS_HEADER.
     */
    @Override
    public int getViewType() {
        // ViewType.TOP_CHARTS_HEADER
        return 1;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
