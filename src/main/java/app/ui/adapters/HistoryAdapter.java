/*
 * Shows a cellar's history as a list of UserCellar entries. Each row's main line describes an
 * addition or a consumption with its count and localized date, an optional note line follows, and
 * a heading appears only on the first row. ArrayAdapter's own getView inflates and recycles the
 * rows. Their child views are looked up once and kept in a HistoryViewHolder stored as the row's
 * tag.
 */
package app.ui.adapters;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltator.MainApplication;
import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.views.SpannableTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import soltator.web.app.R;

public class HistoryAdapter extends ArrayAdapter<UserCellar> {

    /**
     * Built once per adapter from the locale's best pattern for a month-day-year skeleton, so
     * field order and separators follow MainApplication.defaultLocale2.
     */
    public java.text.DateFormat dateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(MainApplication.defaultLocale2, "MMM dd, yyyy"));

    public HistoryAdapter(MyCellarActivity activity, List<UserCellar> entries) {
        // Passing the text view id lets ArrayAdapter inflate and recycle rows and fill
        // added_bottle_textview with each item's toString, which the type branches below
        // overwrite.
        super(activity, R.layout.my_collection_history_item, R.id.added_bottle_textview, entries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);

        HistoryViewHolder holder;
        // A missing tag marks a newly inflated row, so the holder is built only once per view.
        if (view.getTag() == null) {
            holder = new HistoryViewHolder();
            holder.historyText = view.findViewById(R.id.history_textview);
            holder.addedText = view.findViewById(R.id.added_bottle_textview);
            holder.noteText = view.findViewById(R.id.note_textview);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }

        // The heading is switched both on and off because a recycled view may have come from any
        // position.
        if (position == 0) {
            holder.historyText.setVisibility(View.VISIBLE);
        } else {
            holder.historyText.setVisibility(View.GONE);
        }

        UserCellar cellarItem = getItem(position);
        if (cellarItem != null) {
            Date date = cellarItem.getCreated_at();
            int count = cellarItem.getCount();

            // A count above 1 picks the placeholder that includes the count, and 1 or less picks
            // the singular one. Types other than add and consume keep the toString text set by the
            // superclass.
            if (CellarHistoryType.add.equals(cellarItem.getType())) {
                if (count > 1) {
                    holder.addedText.setText(getContext().getString(R.string.cellar_history_item_placeholder2, count, dateFormat.format(date)));
                } else {
                    holder.addedText.setText(getContext().getString(R.string.cellar_history_item_placeholder1, dateFormat.format(date)));
                }
            } else if (CellarHistoryType.consume.equals(cellarItem.getType())) {
                if (count > 1) {
                    holder.addedText.setText(getContext().getString(R.string.cellar_history_item_placeholder4, count, dateFormat.format(date)));
                } else {
                    holder.addedText.setText(getContext().getString(R.string.cellar_history_item_placeholder3, dateFormat.format(date)));
                }
            }

            String note = cellarItem.getComment();

            if (!TextUtils.isEmpty(note)) {
                holder.noteText.setVisibility(View.VISIBLE);
                holder.noteText.setText(note);
            } else {
                holder.noteText.setVisibility(View.GONE);
                // The note is cleared as well as hidden so a recycled row doesn't keep an earlier
                // note.
                holder.noteText.setText("");
            }

        }

        return view;
    }

    public static class HistoryViewHolder {
        public SpannableTextView addedText;
        public TextView historyText;
        public TextView noteText;
    }
}
