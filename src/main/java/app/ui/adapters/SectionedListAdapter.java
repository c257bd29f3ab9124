/*
 * Joins several list adapters into one list, putting a header row before each section's items.
 * Positions are mapped by walking the sections in insertion order and subtracting each section's
 * size, its item count plus one header, until the position falls inside one. Headers are drawn by
 * the inner SectionHeaderAdapter, whose titles list must stay in the same order as the sections
 * map so the nth section gets the nth title. Header rows report view type 0 and are disabled, and
 * item types are shifted past those of earlier sections.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.activities.RankActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import soltator.web.app.R;

public class SectionedListAdapter extends BaseAdapter implements Filterable, SectionIndexer {

    public static final String TAG = SectionedListAdapter.class.getSimpleName();

    /**
     * LinkedHashMap keeps sections in the order they were added, which each position walk relies
     * on.
     */
    public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();

    public final SectionHeaderAdapter headerAdapter;

    public LayoutInflater inflater;
    public HashMap<String, Integer> sectionPositions;

    public Context context;
    public int textSize = 12;
    public String activityName = "";
    public int separatorLayoutRes = R.layout.list_seperator;

    public SectionedListAdapter(AppCompatActivity appCompatActivity) {
        headerAdapter = new SectionHeaderAdapter();
        context = appCompatActivity.getBaseContext();
        inflater = appCompatActivity.getLayoutInflater();
        sectionPositions = new HashMap<String, Integer>();

    }

    /**
     * The title goes into the header list and the adapter into the map under the same title; both
     * must be added together to keep header indices and section order aligned.
     */
    public void addSection(String title, Adapter adapter) {
        headerAdapter.headers.add(title);
        headerAdapter.notifyDataSetChanged();
        this.sections.put(title, adapter);
    }

    public void clearSections() {
        try {
            headerAdapter.headers.clear();
            sections.clear();
            if (sectionPositions != null)
                sectionPositions.clear();
            notifyDataSetInvalidated();
        } catch (Exception e) { Log.e(TAG, "Exception: ", e); }
    }

    /**
     * Matches titles ignoring case and, with no early exit, returns the last match; null when no
     * title matches.
     */
    public Adapter getSection(String section) {
        Adapter a = null;
        for (Map.Entry<String, Adapter> entry : this.sections.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(section)) {
                a = entry.getValue();
            }
        }
        return a;
    }

    /**
     * Example: sections of 2 and 3 items give 3 + 4 = 7 rows; an empty section still contributes
     * its header.
     */
    public int getCount() {
        int total = 0;
        for (Adapter a : this.sections.values()) {
            total += a.getCount() + 1;
        }

        return total;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        Adapter a = null;
        for (String o : this.sections.keySet()) {
            a = this.sections.get(o);
            int size = a.getCount() + 1;

            // Position 0 of a section is its header, and a non-blank title is returned as the
            // header item.
            if (position == 0 && o != null && (o + "").trim().length() > 0) return o;

            // Example with sections of 2 and 3 items: position 4 fails 4 < 3 in the first, becomes
            // 1 in the second and returns that section's item 0.
            if (position < size) return a.getItem(position - 1);

            position -= size;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Type 0 is for headers, and each section's item types are offset by 1 plus the type
            // counts of earlier sections. Example: if the first section has one type and the
            // second two, the second's items get types 2 and 3.
            int type = 1;
            for (Object o : this.sections.keySet()) {
                Adapter a = sections.get(o);
                int size = a.getCount() + 1;

                if (position == 0) return 0;
                if (position < size) return type + a.getItemViewType(position - 1);

                position -= size;
                type += a.getViewTypeCount();
            }
        } catch (Exception e) { Log.e(TAG, "Exception: ", e); }
        // Positions past the end, and exceptions, yield 0, the header type.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for (Object o : this.sections.keySet()) {
            Adapter a = sections.get(o);
            int size = a.getCount() + 1;

            // sectionnum selects the header title by index, so it advances in step with the
            // sections walked.
            if (position == 0) return headerAdapter.getView(sectionnum, convertView, parent);
            if (position < size) return a.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }

        return convertView;
    }

    /**
     * One type for headers plus each section's types, matching the offsets of getItemViewType;
     * with section type counts 1 and 2 the total is 4.
     */
    public int getViewTypeCount() {
        int total = 1;
        for (Adapter a : this.sections.values())
            total += a.getViewTypeCount();
        return total;
    }

    public int getSectionForPosition(int position) {
        return 0;
    }

    public boolean isEnabled(int position) {
        return (getItemViewType(position) != 0);
    }

    public Object[] getSections() {
        return new Object[0];
    }

    public int getPositionForSection(int section) {
        return 0;
    }

    public class SectionHeaderAdapter extends BaseAdapter {
        public ArrayList<String> headers = new ArrayList<>();

        public int getCount() {
            return headers.size();
        }

        public Object getItem(int position) {
            if (headers.isEmpty()) return new Object();

            // clamp the position to the last header to avoid an index out of bounds
            while (position >= headers.size()) {
                position--;
            }
            return headers.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (headers.isEmpty()) {
                return convertView;
            }
            View view;
            // An empty title gets a bare View, so that section has no visible header.
            if ("".equals(getItem(position).toString())) {
                view = new View(context);
            } else {
                // A fresh separator is inflated on every call; convertView is not reused for
                // headers.
                view = inflater.inflate(separatorLayoutRes, null);

                TextView txtSeperator = (TextView) view.findViewById(R.id.txtListSeparator);
                txtSeperator.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
                txtCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

                String textStr = getItem(position).toString();

                // On the rank screen the leading number is wrapped in direction marks
                if (textStr.contains("'") && !TextUtils.isEmpty(activityName) && RankActivity.class.getSimpleName().equalsIgnoreCase(activityName)) {
                    try {
                        // The number is the text before the first space, wrapped in the
                        // left-to-right and right-to-left marks; for example "3' Reds" becomes the
                        // marks around "3'" followed by " Reds". With no space the substring call
                        // throws, the error is logged and the text stays as it was.
                        String number = textStr.substring(0, textStr.indexOf(" "));
                        String restString = textStr.substring(textStr.indexOf(" ") + 1);
                        textStr = '\u200E' + number + '\u200F' + " " + restString;

                    } catch (Exception e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                }

                boolean isDynamicHeaderAvailable = (!TextUtils.isEmpty(textStr) && textStr.contains("*"));

                // Text after the '*' (without the last character) goes into the count view
                if (isDynamicHeaderAvailable) {
                    try {
                        // Example: "Reds*12)" puts "12" in the count view and "Reds" in the title.
                        // If '*' is the last character, substring throws, the error is logged and
                        // the text is shown unchanged.
                        String dynamicHederValue = textStr.substring(textStr.indexOf("*") + 1, textStr.length() - 1);
                        textStr = textStr.substring(0, textStr.indexOf("*"));
                        txtCount.setText(dynamicHederValue);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                }

                txtSeperator.setText(textStr);
            }
            return view;
        }
    }


    public Filter getFilter(){return null;}
}
