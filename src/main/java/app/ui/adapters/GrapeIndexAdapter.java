/*
 * Adapter for an alphabetical grape list with fast-scroll sections. The constructor maps each
 * uppercase first letter to the index of the first grape whose name starts with it, and keeps the
 * sorted letters as section titles; getPositionForSection jumps through that map. getView shows
 * each name with a checkmark when the listener reports it selected, and uses the dividers to mark
 * the last row.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.GrapeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import soltator.web.app.R;

public class GrapeIndexAdapter extends BaseAdapter implements SectionIndexer {
	public GrapeIndexAdapter(Context context, List<Grape> grapes, GrapeIndexAdapter.GrapeListener listener) {
		Set keys = null;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.grapes = grapes;
		this.listener = listener;
		this.sectionIndex = new HashMap();

		int i = 0;
		// Only the first grape for each letter is recorded: for names Merlot, Malbec, Syrah the
		// map is M to 0 and S to 2, and the titles become M, S. An empty name throws
		// StringIndexOutOfBoundsException at substring.
		for(int size = grapes.size(); i < size; ++i) {
			String firstChar = grapes.get(i).getName().substring(0, 1).toUpperCase();
			if(!this.sectionIndex.containsKey(firstChar)){
				this.sectionIndex.put(firstChar, i);
			}
		}

		keys = this.sectionIndex.keySet();

		// Create a list from the set entry
		ArrayList list = new ArrayList(keys);

		// Sort the list of characters
		Collections.sort(list);

		// result set into the Section titles array
		this.sectionTitles = new String[list.size()];
		this.sectionTitles = (String[])list.toArray(this.sectionTitles);
	}

	public int getCount() {
		return this.grapes.size();
	}

	public Object getItem(int position) {
		return this.grapes.get(position);
	}

	/**
	 * The row position doubles as its id.
	 */
	public long getItemId(int position) {
		return (long)position;
	}

	/**
	 * The section index selects a title from the sorted array, and the map gives that letter's
	 * first row; an index outside the titles throws ArrayIndexOutOfBoundsException.
	 */
	public int getPositionForSection(int section) {
		return this.sectionIndex.get(this.sectionTitles[section]).intValue();
	}

	/**
	 * Always reports section 0, whatever the position.
	 */
	public int getSectionForPosition(int position) {
		return 0;
	}

	public Object[] getSections() {
		return this.sectionTitles;
	}

	public View getView(int position, View view, ViewGroup parent) {
		GrapeIndexAdapter.GrapeViewHolder holder = null;
		View rowView = view;
		// A recycled view is reused only if it carries a holder tag; otherwise a new row is
		// inflated and tagged.
		if(view != null && view.getTag() != null) {
			rowView = view;
			holder = (GrapeIndexAdapter.GrapeViewHolder)view.getTag();
		} else {
			rowView = this.inflater.inflate(R.layout.select_grapes_item, (ViewGroup)null);
			holder = new GrapeIndexAdapter.GrapeViewHolder();
			holder.nameView = (TextView)rowView.findViewById(R.id.txtgrapetype);
			holder.topDivider = rowView.findViewById(R.id.divider1);
			holder.bottomDivider = rowView.findViewById(R.id.divider2);
			rowView.setTag(holder);
		}

		Grape grape = this.grapes.get(position);
		holder.nameView.setText(grape.getName());
		if(this.listener.isGrapeSelected(grape)) {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.soltator.views.R.drawable.dialog_checkmark, 0);
		} else {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// The last row shows only the bottom divider and every other row only the top one; both
		// are set on each bind because views are recycled.
		if(position == this.grapes.size() - 1) {
			holder.topDivider.setVisibility(View.GONE);
			holder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			holder.topDivider.setVisibility(View.VISIBLE);
			holder.bottomDivider.setVisibility(View.GONE);
		}

		return rowView;
	}

	public static class GrapeViewHolder {
		public View bottomDivider;
		public TextView nameView;
		public View topDivider;
	}

	public static interface GrapeListener {
		ArrayList<Grape> getGrapesForFilter(GrapeFragment.GrapeListType listType);

		boolean isGrapeSelected(Grape grape);

		void onGrapeClicked(Grape grape);
	}

	public Context context;
	public List<Grape> grapes;
	public LayoutInflater inflater;
	public GrapeIndexAdapter.GrapeListener listener;
	public HashMap<String, Integer> sectionIndex;
	public String[] sectionTitles;

}
