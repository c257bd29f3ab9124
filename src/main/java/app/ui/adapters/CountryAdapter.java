/*
 * Lists the entries of the us_states string array in a list with fast-scroll sections, one per
 * first letter. The constructor maps each upper-cased first letter to the position of its first
 * entry and keeps the letters, sorted, as section headers; getSections and getPositionForSection
 * read those two structures. getView reuses rows through a tagged holder and sets divider margins,
 * with different spacing on the last row.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import soltator.web.app.R;

public class CountryAdapter extends BaseAdapter implements SectionIndexer {
    public static class CountryViewHolder {
        public TextView nameView;
        public View divider;
    }

    public final String tag = CountryAdapter.class.getSimpleName();
    public Context context;
    public LayoutInflater inflater;
    public String[] countries;
    public String[] sectionHeaders;
    public HashMap<String, Integer> sectionIndex;
    public int dividerPadding;
    public int sideMargin;

    public CountryAdapter(Context context){
        this.context = context;

        // Positions follow array order; entries are not sorted here.
        this.countries = context.getResources().getStringArray(R.array.us_states);

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dividerPadding = (int) ViewUtils.dipToPixelNew(this.context, 1f);
        sideMargin = (int) ViewUtils.dipToPixelNew(this.context, 15f);
        sectionIndex = new HashMap<>();

        // Create index
        for(int i = 0; i < countries.length; i++){
            // Example: Alabama, Alaska, Colorado give A→0 and C→2; a letter already in the map is
            // skipped, so its first position wins.
            String indexKey = countries[i].substring(0,1).toUpperCase();
            if(!sectionIndex.containsKey(indexKey))
                sectionIndex.put(indexKey, i);
        }

        Set<String> sectionLetters = sectionIndex.keySet();

        // Create a list from the set to sort
        ArrayList<String> sectionList = new ArrayList<>(sectionLetters);
        // Sorting makes headers [A, C] for the example above, so section 1 resolves to position 2.
        Collections.sort(sectionList);
        sectionHeaders = new String[sectionList.size()];
        sectionList.toArray(sectionHeaders);
    }

    @Override
    public int getCount() {
        return countries.length;
    }

    @Override
    public Object getItem(int position) {
        return countries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // section indexes sectionHeaders, so it must lie in 0..headers-1.
        return sectionIndex.get(sectionHeaders[section]);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sectionHeaders;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A view without a holder tag is inflated fresh; otherwise its tagged holder is reused.
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(R.layout.select_country_item, null);
            CountryViewHolder holder = new CountryViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.txtCountry);
            holder.divider = view.findViewById(R.id.divider);

            view.setTag(holder);
        }

        CountryViewHolder holder = (CountryViewHolder) view.getTag();
        holder.divider.setVisibility(View.GONE);
        String country = countries[position];
        holder.nameView.setText(country);
        holder.divider.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams)holder.divider.getLayoutParams();

        // Regular rows get sideMargin on both sides; the last row drops the margins and gets
        // dividerPadding at its bottom.
        dividerParams.setMargins(sideMargin,0,sideMargin,0);

        if(position == countries.length-1){
            view.setPadding(0, 0, 0, dividerPadding);
            dividerParams.setMargins(0,0,0,0);
        }
        return view;
    }
}
