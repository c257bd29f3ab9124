/*
 * Adapter for a list of vintage strings that marks one row with a checkmark. Rows are reused
 * through a holder tag, and the last row's divider margins are set to zero. Any exception while
 * binding is logged, and the view is returned as bound so far.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.core.LanguageUtils;

import soltator.web.app.R;

public class VintageSelectAdapter extends BaseAdapter {

    public final String TAG = VintageSelectAdapter.class.getSimpleName();
    public Context context;
    public ArrayList<String> vintages;
    public LayoutInflater inflater;
    public String selectedValue;

    public VintageSelectAdapter(Context context, String selectedValue, ArrayList<String> vintages) {
        this.context = context;
        this.selectedValue = selectedValue;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.vintages = vintages;
    }

    @Override
    public int getCount() {
        return vintages.size();
    }

    @Override
    public Object getItem(int position) {
        return vintages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        VintageViewHolder holder;
        if (view != null && view.getTag() != null) {
            holder = (VintageViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.select_vintage_item, null);
            holder = new VintageViewHolder();
            holder.vintageLabel = (TextView) view.findViewById(R.id.txtVintage);
            holder.divider = view.findViewById(R.id.divider2);

            view.setTag(holder);
        }

        try {
            if (position == vintages.size() - 1) {
                // The cast expects the divider to sit in a LinearLayout; otherwise the
                // ClassCastException is caught below.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }
            holder.vintageLabel.setText(vintages.get(position));
            // The checkmark is decided by the LanguageUtils.supportedLanguages entry at the same
            // position, compared ignoring case with selectedValue. A null or empty selectedValue
            // marks no row. A position past the end of supportedLanguages throws into the catch
            // below.
            String currenctLangSelectedItem = LanguageUtils.supportedLanguages.get(position);
            if (!TextUtils.isEmpty(selectedValue) && currenctLangSelectedItem.equalsIgnoreCase(selectedValue)) {
                holder.vintageLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.soltator.views.R.drawable.dialog_checkmark, 0);
            } else {
                holder.vintageLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }

        return view;
    }

    public static class VintageViewHolder {
        public TextView vintageLabel;
        public View divider;
    }
}
