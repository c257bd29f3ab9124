/*
 * Submits a content report of the tapped type. It logs the submission, then sends a UGC report
 * signal naming the reported object. The callback receives the report activity so it can handle
 * the outcome.
 */
package app.market.band;

import android.view.View;


import com.soltator.CoreApplication;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.market.listeners.UGCReportCallback;

import java.io.Serializable;
import java.util.HashMap;

public final class UgcReportClickListener implements View.OnClickListener {

    public final UgcReportTypeAdapter reportTypeAdapter;

    public final UgcReportTypeAdapter.UgcReportTypeViewHolder viewHolder;

    public UgcReportClickListener(UgcReportTypeAdapter ugcReportTypeAdapter, UgcReportTypeAdapter.UgcReportTypeViewHolder ugcReportTypeViewHolder) {
        this.reportTypeAdapter = ugcReportTypeAdapter;
        this.viewHolder = ugcReportTypeViewHolder;
    }

    @Override
    public final void onClick(View view) {
        UgcReportTypeAdapter adapter = reportTypeAdapter;
        // The band-relative index selects the report type, looked up at click time. The adapter's
        // listener has to be the report activity, or the cast below throws ClassCastException.
        UGCReportType type = adapter.reportTypes.get(adapter.adapter.getPositionInBand(this.viewHolder.getAdapterPosition()));
        UGCReportTypeWithBottomSheetBehaviour activity = (UGCReportTypeWithBottomSheetBehaviour) adapter.listener;
        Analytics.Event event = Analytics.Event.APP_CONTENT_REPORT;
        // Alternating key and value pairs: the action, the entity name, the object id and the
        // type's description.
        Serializable[] serializables = {"Action", "Submit", "Entity", activity.objectType.getEntityNameForTracking(), "ID", activity.objectId,
                "Reason", type.description};
        CoreApplication.instance.logEventWithPayload(event, serializables);
        HashMap<String, Object> map = new HashMap<>();
        // The map carries the object's key and id. The type id travels separately as the signal's
        // integer value.
        map.put("object_type", activity.objectType.getKey());
        map.put("object_id", activity.objectId);
        SignalInput input = new SignalInput(SignalType.Name.UGC_REPORT, Integer.valueOf(type.id), map);
        // enqueue sends the request asynchronously, so the click returns before the server
        // answers.
        ApiClient.getInstance().getApi().sendSignal(input).enqueue(new UGCReportCallback(activity));
    }
}
