/*
 * Supplies the rows of a list of category names, one row per string in the categories array, with
 * item ids equal to positions. Each row has a name and two divider views whose side margins are
 * worked out again on every bind. Inner dividers are inset on both sides, while the first row's
 * top divider and the last row's bottom divider span the full width. The inflated views and their
 * layout params are cached in a CategoryViewHolder stored as the row's tag, so recycled rows skip
 * the view lookups.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class CategoryAdapter extends BaseAdapter {

    public AppCompatActivity activity;
    public LayoutInflater inflater;
    public String[] categories;

    /**
     * Both are computed once in the constructor from dip values of 1 and 15 through
     * ViewUtils.dipToPixelNew, and are then used as pixel sizes in getView.
     */
    public int dividerHeight;
    public int sideMargin;

    public CategoryAdapter(AppCompatActivity activity, String[] categories) {
        this.activity = activity;
        this.categories = categories;
        this.inflater = (LayoutInflater) this.activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

        dividerHeight = (int) ViewUtils.dipToPixelNew(this.activity, 1f);
        sideMargin = (int) ViewUtils.dipToPixelNew(this.activity, 15f);

    }

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public Object getItem(int position) {
        return categories[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;

        // A recycled view that lacks a holder tag is treated like a missing one and inflated
        // again, so the cast in the else branch only ever sees views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = this.inflater.inflate(R.layout.category_item, null);
            holder = new CategoryViewHolder();
            holder.nameView = convertView.findViewById(R.id.txtCategoryName);
            holder.divider1 = convertView.findViewById(R.id.divider1);
            holder.divider2 = convertView.findViewById(R.id.divider2);

            holder.dividerParams1 = (LinearLayout.LayoutParams) holder.divider1.getLayoutParams();
            holder.dividerParams2 = (LinearLayout.LayoutParams) holder.divider2.getLayoutParams();
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        // Both margins are reset to the inset first because a recycled row keeps the params of the
        // position it last showed. Without this, a former first or last row would keep a
        // full-width divider.
        holder.dividerParams1.setMargins(sideMargin, 0, sideMargin, 0);
        holder.dividerParams2.setMargins(sideMargin, 0, sideMargin, 0);

        // With three categories, row 0 gets a full-width top divider and an inset bottom one, row
        // 1 gets two inset dividers, and row 2 gets an inset top divider, a full-width bottom one
        // and bottom padding of dividerHeight. With a single category, both dividers of row 0 span
        // the full width.
        if (position == 0) {
            holder.dividerParams1.setMargins(0, 0, 0, 0);
        }

        if (position == categories.length - 1) {
            convertView.setPadding(0, 0, 0, dividerHeight);
            holder.dividerParams2.setMargins(0, 0, 0, 0);
        }

        // The params objects were changed in place, so they are set again to make the views use
        // the new margins.
        holder.divider1.setLayoutParams(holder.dividerParams1);
        holder.divider2.setLayoutParams(holder.dividerParams2);

        String category = categories[position];
        holder.nameView.setText(category);

        return convertView;
    }

    public static class CategoryViewHolder {

        public TextView nameView;
        public View divider1;
        public View divider2;
        public LinearLayout.LayoutParams dividerParams1;
        public LinearLayout.LayoutParams dividerParams2;
    }
}
