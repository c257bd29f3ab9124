/*
 * Shows a plain list of strings, one TextView row each, from a list fixed at construction. A null
 * list counts as zero rows.
 */
package app.elbevik.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter {

  public final List<String> items;

  /**
   * The context argument is not kept; inflation uses the parent view's context.
   */
  public StringListAdapter(Context context, List<String> items) {
    this.items = items;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    StringViewHolder viewHolder = ((StringViewHolder) holder);

    String item = items.get(position);
    viewHolder.nameView.setText(item);

  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new StringViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_binder, parent, false));
  }

  @Override public int getItemCount() {
    // A null list yields zero rows instead of an exception.
    return items != null ? items.size() : 0;
  }

  public static class StringViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public StringViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.name);
    }
  }
}
