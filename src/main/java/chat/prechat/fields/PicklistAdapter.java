/*
 * Backs a picklist spinner with label/value options plus a placeholder row fixed at position 0,
 * which shifts every real option down by one. getCount, getItem and bindView all apply the same
 * offset, and the closed spinner and its drop-down both render through bindView, each with its own
 * layout.
 */
package chat.prechat.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.util.AppUtils;

import com.salesforce.android.chat.ui.R;
import com.salesforce.android.service.common.ui.views.SalesforceTextView;

import java.util.List;

public class PicklistAdapter extends ArrayAdapter {
    public final PicklistOption placeholderOption;

    /**
     * The resource 0 passed to the superclass is never inflated because both view methods are
     * overridden. The placeholder's value is null, so choosing it yields a null value.
     */
    public PicklistAdapter(Context context, @StringRes int placeholder, List objects) {
        super(context, 0, objects);
        placeholderOption = new PicklistOption(context.getString(placeholder), null);
    }

    @Override
    public int getCount() {
        // With three options this returns 4: position 0 is the placeholder and positions 1 to 3
        // map to list indexes 0 to 2.
        return super.getCount() + 1;
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        PicklistOption item;
        if (position == 0)
            item = placeholderOption;
        else
            item = (PicklistOption) super.getItem(position - 1);

        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, R.layout.pre_chat_field_picklist_selection);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, R.layout.pre_chat_field_picklist_option);
    }

    public final View bindView(int position, View convertView, ViewGroup parent, @LayoutRes int resource) {
        SalesforceTextView view;

        // A recycled row is reused only if it is a SalesforceTextView; otherwise the given layout
        // is inflated fresh.
        if (convertView != null && convertView instanceof SalesforceTextView) {
            view = (SalesforceTextView) convertView;
        }
        else
            view = (SalesforceTextView) AppUtils.inflateLayout(parent, resource, parent, false);

        // Position 0 is the placeholder, the real options follow it
        PicklistOption option;
        if (position == 0)
            option = placeholderOption;
        else
            option = (PicklistOption) super.getItem(position - 1);

        if (option != null)
            view.setText(option.label);

        return view;
    }

    public static class PicklistOption {
        public final String label;
        public final Object value;

        public PicklistOption(String label, Object value) {
            this.label = label;
            this.value = value;
        }
    }
}
