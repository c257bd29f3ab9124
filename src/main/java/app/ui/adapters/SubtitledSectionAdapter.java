/*
 * Joins several list adapters into one list like SectionedListAdapter, but each section header
 * also shows a subtitle in its count view. addSection keeps three lists aligned by index, the
 * titles of headerAdapter, the subtitles of subHeaderAdapter and the subtitles field, while the
 * sections map holds the adapters in the same order. Position lookups walk the sections, treating
 * each as one header row plus its items. Header views come from headerAdapter, which reads the
 * subtitle at the header's index from the subtitles field.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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

public class SubtitledSectionAdapter extends BaseAdapter implements Filterable, SectionIndexer {
    /**
     * The log tag is taken from SectionedListAdapter, so messages from both adapters share it.
     */
    public static final String TAG = SectionedListAdapter.class.getSimpleName();

    public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();

    public final SubtitledHeaderAdapter headerAdapter;
    /**
     * Holds the subtitles in section order; in this code header views read them from the subtitles
     * field instead.
     */
    public final SubtitledHeaderAdapter subHeaderAdapter;
    public LayoutInflater inflater;
    public HashMap<String, Integer> sectionIndex;
    public ArrayList<String> subtitles = new ArrayList<>();

    public Context context;
    public String activityName = "";
    public int separatorLayoutRes = R.layout.list_seperator;


    public SubtitledSectionAdapter(AppCompatActivity appCompatActivity) {
        headerAdapter = new SubtitledHeaderAdapter();
        subHeaderAdapter = new SubtitledHeaderAdapter();
        context = appCompatActivity.getBaseContext();
        inflater = appCompatActivity.getLayoutInflater();
        sectionIndex = new HashMap<String, Integer>();

    }

    public void addSection(String title, String subtitle, Adapter adapter) {
        // A title already present is updated in place: its subtitle is replaced at the title's
        // index and the map's put keeps the entry at its original position, so section order and
        // indices stay as they were.
        int existing = this.sections.containsKey(title) ? headerAdapter.headers.indexOf(title) : -1;
        if (existing >= 0) {
            subHeaderAdapter.headers.set(existing, subtitle);
            this.subtitles.set(existing, subtitle);
            headerAdapter.notifyDataSetChanged();
            subHeaderAdapter.notifyDataSetChanged();
            this.sections.put(title, adapter);
            return;
        }
        // A new title is appended to the header list, the subtitle list and the subtitles field at
        // the same index as its map entry.
        headerAdapter.headers.add(title);
        headerAdapter.notifyDataSetChanged();
        subHeaderAdapter.headers.add(subtitle);
        subHeaderAdapter.notifyDataSetChanged();
        this.subtitles.add(subtitle);
        this.sections.put(title, adapter);
    }

    /**
     * Each section counts its items plus one header row; for example, sections of 0 and 4 items
     * give 1 + 5 = 6.
     */
    public int getCount() {
        int total = 0;
        for (Adapter a : this.sections.values())
            total += a.getCount() + 1;
        return total;
    }

    public Object getItem(int position) {
        Adapter a = null;
        for (Object o : this.sections.keySet()) {
            a = this.sections.get(o);
            int size = a.getCount() + 1;

            // check if position inside this section
            if (position == 0 && o != null && (o + "").trim().length() > 0) return o;
            if (position < size) return a.getItem(position - 1);

            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    public int getItemViewType(int position) {
        try {
            // Headers are type 0 and section types are offset past earlier sections, as in
            // SectionedListAdapter.
            int type = 1;
            for (Object o : this.sections.keySet()) {
                Adapter a = sections.get(o);
                int size = a.getCount() + 1;

                if (position == 0) return 0;
                if (position < size) return type + a.getItemViewType(position - 1);

                position -= size;
                type += a.getViewTypeCount();
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }

        // Past the end or on an exception the result is -1, the value of
        // Adapter.IGNORE_ITEM_VIEW_TYPE; unlike 0 this makes isEnabled return true.
        return -1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        // Errors from section adapters are logged and convertView is returned instead.
        try {
            for (Object o : this.sections.keySet()) {
                Adapter a = sections.get(o);
                int size = a.getCount() + 1;

                // sectionnum is the header index, so the header and its subtitle match the section
                // being walked.
                if (position == 0) return headerAdapter.getView(sectionnum, convertView, parent);
                if (position < size) return a.getView(position - 1, convertView, parent);

                // otherwise jump into next section
                position -= size;
                sectionnum++;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }
        return convertView;
    }

    /**
     * One header type plus all section types, matching the offsets used by getItemViewType.
     */
    public int getViewTypeCount() {
        int total = 1;
        for (Adapter a : this.sections.values())
            total += a.getViewTypeCount();
        return total;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != 0);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class SubtitledHeaderAdapter extends BaseAdapter {
        public ArrayList<String> headers = new ArrayList<String>();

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
            // An empty title yields a bare View without title or subtitle.
            if ("".equals(getItem(position).toString())) {
                view = new View(context);
            } else {
                // The separator layout is inflated anew on each call; convertView is ignored for
                // headers.
                view = inflater.inflate(separatorLayoutRes, null);
                TextView txtSeperator = (TextView) view.findViewById(R.id.txtListSeparator);
                TextView txtCount = (TextView) view.findViewById(R.id.txtCount);

                String textStr = getItem(position).toString();
                // On the rank screen the leading number is wrapped in direction marks
                if (textStr.indexOf("'") > -1 && !TextUtils.isEmpty(activityName) && RankActivity.class.getSimpleName().equalsIgnoreCase(activityName)) {
                    try {
                        // Text before the first space is wrapped in the left-to-right and
                        // right-to-left marks; with no space the substring throws, the error is
                        // logged, and the text stays unchanged.
                        String number = textStr.substring(0, textStr.indexOf(" "));
                        String restString = textStr.substring(textStr.indexOf(" ") + 1);
                        textStr = '\u200E' + number + '\u200F' + " " + restString;

                    } catch (Exception e) {
                        Log.e(SubtitledSectionAdapter.TAG, "Exception: ", e);
                    }
                }
                txtSeperator.setText(textStr);
                // The subtitle is read at the same index as the title; when no subtitles exist the
                // count view is left unset.
                if(subtitles != null && subtitles.size() > 0)
                    txtCount.setText(subtitles.get(position).toString());

            }
            return view;
        }

    }


    @Override
    public Filter getFilter() {
        return null;
    }

}
