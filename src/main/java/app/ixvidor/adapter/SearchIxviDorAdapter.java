/*
 * Adapts search results, adding a loading row tracked by an atomic flag. While the flag is set,
 * one extra row of type 2 follows every other row and uses a LoadingViewHolder. appendResults
 * removes that row first, then inserts the new items after the existing ones. Wine rows are bound
 * together with the current query through SearchResultBindable. Their holders are
 * WineTypeViewHolder in grid mode or SearchVintageViewHolder otherwise.
 */
package app.ixvidor.adapter;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.ralvatix.R;

import app.wine.data.WineSummary;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchIxviDorAdapter extends BaseIxviDorAdapter {

    /**
     * compareAndSet on this flag lets exactly one caller notify each add or remove of the loading
     * row.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Handed to each wine row's bind along with its summary.
     */
    public String query;

    /** Whether the user vintage being edited has a label scan; set with each new result list. */
    public boolean hasLabelScan;

    public SearchIxviDorAdapter( AppCompatActivity activity, boolean gridMode) {
        super(activity, gridMode);
    }

    @Override
    public void appendResults(List<WineSummary> resultAppend) {
        // Removing the loading row first means the insert range starts right after the existing
        // rows.
        this.removeLoading();
        int rangeStartIndex=items.size();
        if (resultAppend != null) {
            items.addAll(resultAppend);
            notifyItemRangeInserted(rangeStartIndex,resultAppend.size());
        }
    }

    @Override
    public int getItemCount() {
        // Count is the base count plus one while loading; for example, 10 items, no add row and
        // loading gives 11.
        return super.getItemCount()+(loading.get()?1:0);
    }

    @Override
    public int getItemViewType(int position) {
        // In that example, position 10 is the loading row (type 2), and the base rules decide
        // every other position.
        if (position == getItemCount() - 1 && loading.get()) {
            return 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public BaseWineViewHolder createItemHolder(ViewGroup parent) {
        if(gridMode) {
            WineTypeViewHolder wineTypeViewHolder=new WineTypeViewHolder(parent);
            android.view.ViewGroup.LayoutParams lp=wineTypeViewHolder.itemView.getLayoutParams();
            DisplayMetrics metricsB=new DisplayMetrics();
            Resources resources = Resources.getSystem();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            float px = 16f * (displayMetrics.density);
            if(activity.getResources().getBoolean(R.bool.isTablet)){
                lp.width=(int)((activity.getResources().getDimensionPixelSize(R.dimen.scrollview_width)/2.0) - (px));
            }
            else {
                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getMetrics(metricsB);
                lp.width=(int)((((metricsB.widthPixels)/2.0) - (px)));

            }
            return wineTypeViewHolder;
        }
        else {
           return new SearchVintageViewHolder(parent);
        }

    }

	/**
	 * Only the call that flips the flag from true to false notifies. After the flip, getItemCount
	 * no longer includes the row, so it equals the removed row's old position; for example, 11
	 * drops to 10, which is the index removed.
	 */
	public final synchronized void removeLoading() {
		if (loading.compareAndSet(true, false)) {
            notifyItemRemoved(getItemCount());
		}
	}

    public void setLoading(boolean value) {
        synchronized(this) {
            if (value) {
                synchronized(this) {
                    // The flag is set before notifying, so getItemCount already counts the new row
                    // and count minus one is its position.
                    if (loading.compareAndSet(false, true)) {
                        notifyItemInserted(getItemCount() - 1);
                    }
                }
            } else {
                this.removeLoading();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Wine rows bind with the query; the loading row needs no binding.
        if(getItemViewType(position)== 0) {
            ((SearchResultBindable)holder).bind(items.get(position),query);
        }

        else if(getItemViewType(position)== 2) {
            //NOOP
        }
        else if(getItemViewType(position)==0) {
            ((BaseWineViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 go through the base, which adds grid sizing and click listeners; the
        // loading row gets neither.
        if (viewType == 2)
            return new LoadingViewHolder(parent);

        return  super.onCreateViewHolder(parent, viewType);
    }
}
