/*
 * Shows a list of style facts, one text row each, from a list fixed at construction.
 * StyleHeaderBinderAdapter uses it only for a non-empty list, but a null list also counts as zero
 * rows here.
 */
package app.elbevik.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import soltator.web.app.R;

import java.util.List;

public class WineFactsAdapter extends RecyclerView.Adapter {

  public final List<WineStyleFacts> facts;

  /**
   * The context argument is not kept; rows are inflated with the parent view's context.
   */
  public WineFactsAdapter(Context context, List<WineStyleFacts> facts) {
    this.facts = facts;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    WineFactViewHolder viewHolder = ((WineFactViewHolder) holder);

    WineStyleFacts fact = facts.get(position);
    // Only the fact text is shown; the rest of the fact object is not used.
    viewHolder.nameView.setText(fact.getFact());
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new WineFactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.interesting_fact_item, parent, false));
  }

  @Override public int getItemCount() {
    // A null list yields zero rows instead of an exception.
    return facts != null ? facts.size() : 0;
  }

  public static class WineFactViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public WineFactViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.name);
    }
  }
}
