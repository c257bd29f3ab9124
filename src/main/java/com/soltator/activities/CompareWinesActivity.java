package com.soltator.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.database.WineDatabaseHelper;
import app.jobs.LabelScanUploadJob;
import app.jobs.events.QuickCompareHolder;
import app.ui.adapters.CompareWinesAdapter;
import soltator.web.app.R;

/**
 * The wines scanned to compare, side by side; a failed scan can be uploaded again.
 */
public class CompareWinesActivity extends BaseFragmentActivity {

    public RecyclerView recyclerView;
    public CompareWinesAdapter adapter;
    /**
     * The compare whose wine page is open, matched to its result (request code 7).
     */
    public QuickCompare currentCompare;

    /**
     * Queues the compare's label scan for upload again.
     */
    public static void retryFailedUpload(QuickCompareHolder holder) {
        LabelScan labelScan = holder.quickCompare != null ? holder.quickCompare.getLabelScan() : null;
        if (labelScan != null && labelScan.getLocal_id() != null) {
            MainApplication.sessionManager.addJobInBackground(new LabelScanUploadJob(labelScan.getLocal_id()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_wines);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompareWinesAdapter(this);
        adapter.quickCompares = WineDatabaseHelper.daoSession.getQuickCompareDao().loadAll();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(QuickCompareHolder holder) {
        retryFailedUpload(holder);
    }
}
