/*
 * List section with one row per WineClubReason, showing its text. When showIcons is set and the
 * reason has an icon type, that icon is added as a start drawable. With useHeaderStyle, the first
 * row gets a header background and every other row plain white. A tap converts the holder's
 * adapter position to a position within this band and passes that reason to the listener.
 */
package app.market.band;

import app.recycler.binding.AdapterConfig;
import recycler.sections.ListItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.WineClubReason;
import soltator.web.app.R;

import app.market.adapters.ReasonAdapterGroup;

import java.util.List;

public class ReasonListAdapter extends ListItem {
   public final AdapterConfig context;
   public final AppCompatActivity activity;
   public final List<WineClubReason> reasons;
   public final ReasonAdapterGroup.ReasonListener listener;
   public final boolean showIcons;
   public final boolean useHeaderStyle;

   public ReasonListAdapter(AdapterConfig adapterConfig, AppCompatActivity activity, List<WineClubReason> reasons, ReasonAdapterGroup.ReasonListener listener, boolean showIcons, boolean useHeaderStyle) {
      super(adapterConfig);
      this.context = adapterConfig;
      this.activity = activity;
      this.reasons = reasons;
      this.listener = listener;
      this.showIcons = showIcons;
      this.useHeaderStyle = useHeaderStyle;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ReasonListAdapter.ReasonViewHolder holder = (ReasonListAdapter.ReasonViewHolder)viewHolder;

      final WineClubReason reason = reasons.get(position);

      holder.label.setText(reason.text);
      if (this.showIcons && reason.iconType != null) {
         // Sets only the left drawable; 0 for top, right and bottom means none.
         holder.label.setCompoundDrawablesWithIntrinsicBounds(reason.iconType.drawableId, 0, 0, 0);
      }

      if (this.useHeaderStyle) {
         // position indexes reasons directly, so 0 is this section's first reason, which gets the
         // header background.
         if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.field_type_list_header_item_background);
         } else {
            holder.itemView.setBackgroundColor(this.activity.getColor(R.color.white));
         }
      }

   }

   @Override
   public int getItemCount() {
      // A null list counts as zero rows instead of throwing.
      return this.reasons != null ? this.reasons.size() : 0;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
      LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
      final ReasonListAdapter.ReasonViewHolder holder = new ReasonListAdapter.ReasonViewHolder(
              inflater.inflate(R.layout.reason_item, viewGroup, false));
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // getAdapterPosition counts across the whole adapter, so it goes through
            // adapter.getPositionInBand to get the index used with reasons. The lookup happens at
            // click time, not at creation.
            listener.onClick(reasons.get(adapter.getPositionInBand(holder.getAdapterPosition())));
         }
      });

      return holder;
   }

   public static class ReasonViewHolder extends RecyclerView.ViewHolder {
      public TextView label;

      public ReasonViewHolder(View itemView) {
         super(itemView);
         this.label = itemView.findViewById(R.id.value);
      }
   }
}
