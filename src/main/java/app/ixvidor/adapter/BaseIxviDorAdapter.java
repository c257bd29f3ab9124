/*
 * Feeds a RecyclerView with wine summaries and, while hasLoading is set, one extra trailing row
 * that acts as an add button. Positions inside items get view type 0 and a wine holder. The
 * position just past them gets type 1 and an add holder, styled for grid or list by gridMode. In
 * grid mode every new holder is resized into a two-column cell. Clicks on both row types end up at
 * the activity, which the constructor requires to implement IxviDorAdapter.ClickListener.
 */
package app.ixvidor.adapter;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.ralvatix.R;

import app.wine.data.WineSummary;

import java.util.Collections;
import java.util.List;

public class BaseIxviDorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final boolean gridMode;
	public final FragmentActivity activity;
	public final IxviDorAdapter.ClickListener listener;
	public boolean hasLoading;
	/**
	 * Starts as an immutable empty list, so a mutable list must be assigned before appendResults
	 * adds a non-empty batch.
	 */
	public List<WineSummary> items=Collections.emptyList();

	public BaseIxviDorAdapter( final AppCompatActivity activity, boolean gridMode) {
		this.gridMode = gridMode;
		this.activity = activity;
		// Checked before the cast so a wrong activity fails with a clear message instead of a
		// ClassCastException.
		if (!(activity instanceof IxviDorAdapter.ClickListener)) {
			throw new IllegalArgumentException("activity must implement IxviDorAdapter.ClickListener");
		}
		this.listener = (IxviDorAdapter.ClickListener) activity;
	}

	public void appendResults(List<WineSummary> wineSummaries) {
		// The start index is read before adding so the insert notice covers exactly the new rows;
		// null input changes nothing.
		int rangeStartIndex = items.size();
		if (wineSummaries != null) {
			items.addAll(wineSummaries);
			notifyItemRangeInserted(rangeStartIndex, wineSummaries.size());
		}
	}

	@Override
	public int getItemCount() {
		return hasLoading ? items.size() + 1 : items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// For example, with 3 items and hasLoading set, positions 0 to 2 are wines and position 3
		// is the add row.
		return position < items.size() ? 0 : 1;
	}

	public BaseWineViewHolder createItemHolder(ViewGroup parent) {
		return gridMode ? new WineViewHolder(parent) : new HorizontalWineViewHolder(parent);
	}

	public void attachClickListener(RecyclerView.ViewHolder holder, int viewType) {
		if (viewType == 0) {
			holder.itemView.setOnClickListener(new VintageItemClickListener(this, holder));
		}
		//add button click listener
		else {
			holder.itemView.setOnClickListener(new AddButtonClickListener(this));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only wine rows are bound; the add row has no data.
		if (getItemViewType(position) == 0) {
			((BaseWineViewHolder) holder).bind(items.get(position));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder=null;
		if(viewType==0){
			holder=createItemHolder(parent);
		}
		else{
			holder=gridMode ? new AddWineBoxHolder (parent) : new AddWineItemHolder(parent);
		}
		if(gridMode){
			ViewGroup.LayoutParams lp=holder.itemView.getLayoutParams();
			DisplayMetrics metricsB=new DisplayMetrics();
			Resources resources = Resources.getSystem();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			// 40dp of spacing in pixels, from the system density. For example, a 1080px-wide phone
			// at density 3 gives px 120, width (1080-120)/2 = 480, and height 480 times the ratio,
			// cast to 646.
			float px=40*(displayMetrics.density);
			if(activity.getResources().getBoolean(R.bool.isTablet)){
				// Tablets size from the scroll view's dimension instead of the full screen width.
				lp.width=(int)((activity.getResources().getDimensionPixelSize(R.dimen.scrollview_width)-px)/2.0);
			}
			else {
				Display display = activity.getWindowManager().getDefaultDisplay();
				display.getMetrics(metricsB);
				lp.width=(int)((metricsB.widthPixels-px)/2.0);
			}
			lp.height=(int)(lp.width*1.3478260869565217);

		}
		
		attachClickListener(holder, viewType);
		return holder;
	}
}
