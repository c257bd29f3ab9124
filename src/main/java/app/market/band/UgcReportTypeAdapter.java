/*
 * List section with one row per UGCReportType, showing its description in the ugc_report_type_item
 * layout. A tap converts the holder's adapter position to a position within this band and passes
 * that report type to the listener.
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

import com.soltator.jsonModels.UGCReportType;
import soltator.web.app.R;

import app.market.adapters.ReportReasonAdapter;

import java.util.List;

public class UgcReportTypeAdapter extends ListItem {
   public final AdapterConfig context;
   public final List<UGCReportType> reportTypes;
   public final ReportReasonAdapter.ReportListener listener;

   public UgcReportTypeAdapter(AdapterConfig adapterConfig, AppCompatActivity activity, List<UGCReportType> reportTypes, ReportReasonAdapter.ReportListener listener) {
      super(adapterConfig);
      this.context = adapterConfig;
      this.reportTypes = reportTypes;
      this.listener = listener;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      UgcReportTypeAdapter.UgcReportTypeViewHolder holder = (UgcReportTypeAdapter.UgcReportTypeViewHolder)viewHolder;

      // position indexes reportTypes directly, so it is already local to this section.
      final UGCReportType reason = reportTypes.get(position);
      holder.label.setText(reason.description);

   }


   @Override
   public int getItemCount() {
      // A null list yields zero rows rather than an exception.
      return this.reportTypes != null ? this.reportTypes.size() : 0;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
      LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
      final UgcReportTypeViewHolder holder = new UgcReportTypeViewHolder(
              inflater.inflate(R.layout.ugc_report_type_item, viewGroup, false));
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // The RecyclerView-wide adapter position goes through getPositionInBand to index
            // reportTypes. The list is read at click time, so it reflects the list's contents
            // then.
            listener.onClick(reportTypes.get(adapter.getPositionInBand(holder.getAdapterPosition())));
         }
      });

      return holder;
   }

   public static class UgcReportTypeViewHolder extends RecyclerView.ViewHolder {
      public TextView label;

      public UgcReportTypeViewHolder(View itemView) {
         super(itemView);
         // Reads the TextView with id value, the same id the reason rows use.
         this.label = itemView.findViewById(R.id.value);
      }
   }
}
