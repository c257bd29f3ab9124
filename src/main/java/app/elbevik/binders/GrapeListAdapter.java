/*
 * Shows one row per grape by name. Grapes that have detailed info get a larger padded, tappable
 * look with a GrapeClickListener; all others are plain white rows with no click handling. A null
 * list counts as zero rows.
 */
package app.elbevik.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;
import soltator.web.app.R;
import com.soltator.views.Util;

import java.util.List;

public class GrapeListAdapter extends RecyclerView.Adapter {

  public final List<Grape> grapes;
  public final Context context;

  public GrapeListAdapter(Context context, List<Grape> grapes) {
    this.context = context;
    this.grapes = grapes;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    GrapeViewHolder viewHolder = ((GrapeViewHolder) holder);

    Grape grape = grapes.get(position);

    viewHolder.nameView.setText(grape.getName());

    // Detailed rows use 24 dp side padding and 16 dp top and bottom padding around the name.
    if (grape.getHas_detailed_info()) {
      viewHolder.nameView.setPadding(Util.dpToPx(context, 24), Util.dpToPx(context, 16), Util.dpToPx(context, 24), Util.dpToPx(context, 16));

      viewHolder.nameView.setBackgroundResource(R.drawable.background_page_detail_item);
      viewHolder.nameView.setOnClickListener(new GrapeClickListener(this, grape));

    } else {
      // Every attribute set in the other branch is reset here, because holders are recycled.
      // Without this, a plain grape could keep a detailed grape's padding, background or click
      // listener.
      viewHolder.nameView.setPadding(Util.dpToPx(context, 24), Util.dpToPx(context, 0), Util.dpToPx(context, 24), Util.dpToPx(context, 0));
      viewHolder.nameView.setBackgroundResource(R.color.white);
      viewHolder.nameView.setOnClickListener(null);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GrapeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grape_item_binder, parent, false));
  }

  @Override public int getItemCount() {
    // A null list yields zero rows.
    return grapes != null ? grapes.size() : 0;
  }

  public static class GrapeViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public GrapeViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.name);
    }
  }
}
