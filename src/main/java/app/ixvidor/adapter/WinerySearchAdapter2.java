/*
 * Lists winery search results followed by one extra cell used for adding an entry. Item types
 * depend on position alone: every index below wineries.size() is a winery row and the last index
 * is the extra cell. Because of this, replacing wineries and notifying updates both kinds of row.
 */
package app.ixvidor.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Winery;

import java.util.Collections;
import java.util.List;

public class WinerySearchAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FragmentActivity activity;
    /**
     * The list starts empty, so before results arrive it has exactly one item, the extra cell.
     */
    public       List<Winery> wineries = Collections.emptyList();
    public       UserVintage  userVintage;
    public       String searchQuery;

    private static final int CELL_TYPE_WINERY = 0;
    private static final int CELL_TYPE_ADD    = 1;

    public WinerySearchAdapter2( AppCompatActivity activity, UserVintage uv ){
    this.activity = activity;
    userVintage = uv;
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
          RecyclerView.ViewHolder holder = null;
    if (viewType == CELL_TYPE_WINERY) {
      holder = new WineryViewHolder2(parent);
    } else {
      holder = new WineryViewHolder(parent);
    }

    return  holder;
  }

  @Override public int getItemCount() {
    // one extra card after the wineries
    return wineries.size() + 1;
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // WineryViewHolder2.setData lowercases searchQuery, so searchQuery must be set before any
    // wineries are bound.
    if( CELL_TYPE_WINERY == getItemViewType(position)){
      ((WineryViewHolder2) holder).setData(wineries.get(position), searchQuery, activity);
    }else if ( null != userVintage){
      String excludedString = "";
      // The query is passed on only when nothing matched; when results are shown, the extra cell
      // gets an empty string.
      if(wineries.isEmpty()){
        excludedString = searchQuery;
      }

      boolean hasLabelScan = null != userVintage.getLabelScan();
      ((WineryViewHolder) holder).setData(excludedString, activity,hasLabelScan);
    }
  }

  /**
   * With three wineries, positions 0 to 2 give CELL_TYPE_WINERY and position 3 gives
   * CELL_TYPE_ADD. With no wineries, position 0 is the extra cell.
   */
  @Override public int getItemViewType(int position) {
    if (position < wineries.size()) {
      return CELL_TYPE_WINERY;
    }
    return CELL_TYPE_ADD;
  }

}
