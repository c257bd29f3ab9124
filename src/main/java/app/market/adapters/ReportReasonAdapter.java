/*
 * Builds a report-reason list from two sections: a header asking why the user is reporting, then
 * the list of report types. They are added to items in that order, so the header comes first. The
 * listener gets the chosen UGCReportType through the reasons adapter.
 */
package app.market.adapters;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.UGCReportType;
import soltator.web.app.R;

import app.checkout.shipping.ShippingHeaderAdapter;
import app.market.band.UgcReportTypeAdapter;
import app.recycler.sections.AdapterGroup;

import java.util.List;

public class ReportReasonAdapter extends AdapterGroup {

   public UgcReportTypeAdapter reasonsAdapter;

   public interface ReportListener {
      void onClick(UGCReportType reportType);

   }

   public ReportReasonAdapter(AppCompatActivity activity, List<UGCReportType> reportTypes, ReportListener listener) {
      ShippingHeaderAdapter headerAdapter = new ShippingHeaderAdapter(this, activity.getString(R.string.why_are_you_reporting_this), null);
      items.add(headerAdapter);

      reasonsAdapter = new UgcReportTypeAdapter(this, activity, reportTypes, listener);
      items.add(reasonsAdapter);
   }

}
