/*
 * Bottom-sheet screen for reporting user content. It needs an object type and an id from the
 * intent, and closes otherwise. It logs a Report event, fetches the report reasons from the API
 * and lists them in the sheet with this activity as the adapter's listener. Picking a reason logs
 * a Submit event and sends a UGC_REPORT signal with the reason id and the object's type key and
 * id. UGCReportCallback handles the reply. Hiding the sheet, tapping the surrounding container or
 * choosing the home item closes the screen.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import app.analytics.Analytics;
import app.api.ApiClient;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.UGCReportType;
import app.market.adapters.ReportReasonAdapter;
import app.market.listeners.UGCReportCallback;
import app.market.listeners.UgcReportCloseListener;
import soltator.web.app.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UGCReportTypeWithBottomSheetBehaviour extends BaseActivity implements ReportReasonAdapter.ReportListener {

    public UGCReportObjectType objectType;
    /**
     * Boxed, so null means the extra was absent. A value of -1 is treated as missing as well.
     */
    public Long objectId;
    public View progressBar;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_report_type_with_bottom_sheet_behaviour);
        getWindow().setStatusBarColor(getBaseContext().getColor(android.R.color.transparent));

        if (getIntent().hasExtra("UGC_REPORT_OBJECT_TYPE")) {
            objectType = (UGCReportObjectType) getIntent().getSerializableExtra("UGC_REPORT_OBJECT_TYPE");
        }

        if (getIntent().hasExtra("UGC_REPORT_OBJECT_ID")) {
            objectId = getIntent().getLongExtra("UGC_REPORT_OBJECT_ID", -1L);
        }

        // Both values are required because onClick dereferences them for tracking and for the
        // signal payload.
        if (objectType == null || objectId == null || objectId == -1) {
            supportFinishAfterTransition();
            return;
        }

        CoreApplication.instance.logEventWithPayload(Analytics.Event.APP_CONTENT_REPORT,
                new Serializable[]{
                        "Action", "Report",
                        "Entity", objectType.getEntityNameForTracking(),
                        "ID", objectId});

        progressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recycler_view);

        // The recycler view must carry a BottomSheetBehavior in its layout, because from() throws
        // IllegalArgumentException otherwise.
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(recyclerView);
        BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Reaching the hidden state, for example by swiping the sheet away, closes the
                // whole activity, not just the sheet.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        };
        // Register the callback only once
        sheetBehavior.removeBottomSheetCallback(sheetCallback);
        sheetBehavior.addBottomSheetCallback(sheetCallback);

        findViewById(R.id.clickable_container).setOnClickListener(new UgcReportCloseListener(this));

        progressBar.setVisibility(View.VISIBLE);

        // The progress bar stays visible until the request completes. A failure only hides it,
        // which leaves an empty sheet with no message.
        ApiClient.getInstance().getApi().getUGCReportTypes().enqueue(new Callback<List<UGCReportType>>() {
            @Override
            public void onFailure(Call<List<UGCReportType>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<List<UGCReportType>> call, Response<List<UGCReportType>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<UGCReportType> types = response.body();
                    // A null or empty body sets no adapter, so the list stays blank.
                    if (types != null && !types.isEmpty()) {
                        recyclerView.setAdapter(new ReportReasonAdapter(UGCReportTypeWithBottomSheetBehaviour.this, types, UGCReportTypeWithBottomSheetBehaviour.this));
                    }
                }
            }
        });
    }

    /** A reason was picked: the report is sent as a signal on the reported object. */
    @Override
    public void onClick(UGCReportType reportType) {
        CoreApplication.instance.logEventWithPayload(Analytics.Event.APP_CONTENT_REPORT,
                new Serializable[]{
                        "Action", "Submit",
                        "Entity", objectType.getEntityNameForTracking(),
                        "ID", objectId,
                        "Reason", reportType.description});
        HashMap<String, Object> data = new HashMap<>();
        data.put("object_type", objectType.getKey());
        data.put("object_id", objectId);
        // The progress bar is shown while the signal is sent. This method does not hide it again.
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getApi().sendSignal(new SignalInput(SignalType.Name.UGC_REPORT, Integer.valueOf(reportType.id), data))
                .enqueue(new UGCReportCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
