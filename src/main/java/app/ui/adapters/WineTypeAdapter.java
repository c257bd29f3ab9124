/*
 * Lists every WineType constant in declaration order for selection, with position equal to the
 * constant's ordinal. Each row shows the type's label, and the type equal to selectedType gets a
 * checkmark on its right. Rows are reused through a holder kept in the view's tag.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.checkout.util.CheckoutUtils;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;

import soltator.web.app.R;

public class WineTypeAdapter extends BaseAdapter {
    /**
     * Null leaves every row without a checkmark, because equals(null) is false. Rows show a change
     * to this field only after the adapter is notified.
     */
    public WineType selectedType = null;
    public LayoutInflater inflater;

    public WineTypeAdapter(AppCompatActivity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public WineTypeAdapter(AppCompatActivity activity, WineType selectedType) {
        this.selectedType = selectedType;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The count and items both come from WineType.values(), so adding a constant adds a row.
        return WineType.values().length;
    }

    @Override
    public Object getItem(int position) {
        return WineType.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which is the constant's ordinal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WineTypeViewHolder viewHolder;
        // A view without a tag is inflated again instead of being cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.select_winetype_item, parent, false);
            viewHolder = new WineTypeViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(R.id.txtWineType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WineTypeViewHolder) convertView.getTag();
        }
        WineType type = WineType.values()[position];
        // The label is built with the application context, not the hosting activity.
        viewHolder.label.setText(CheckoutUtils.getWineTypeLabel(type, CoreApplication.instance));

        if (type.equals(selectedType)) {
            // Both branches set the drawables so a recycled row never keeps a checkmark from
            // another type.
            viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.soltator.views.R.drawable.dialog_checkmark, 0);
        } else {
            viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return convertView;
    }

    public static class WineTypeViewHolder {
        public TextView label;
    }
}
