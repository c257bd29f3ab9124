package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import app.jobs.events.MenuScanHolder;

import com.google.android.gms.tasks.OnSuccessListener;
import d.i.c.b0.b.i.b;

import java.util.List;

public class MenuScanSuccessListener implements OnSuccessListener {
    public final ScanningWineListImageActivity activity;

    public MenuScanSuccessListener(ScanningWineListImageActivity scanningWineListImageActivity) {
        this.activity = scanningWineListImageActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        b detectionResult = (b) obj;
        if (!detectionResult.a().isEmpty()) {
            b.d_2 detectionBlock = (b.d_2) detectionResult.a().get(0);
            List<b.b_2> lines;
            // The block's lines are read under its lock.
            synchronized (detectionBlock) {
                lines = detectionBlock.e;
            }
            if (!lines.isEmpty()) {
                MenuScanFull menuScanFull = new MenuScanFull();
                // An id of -1 marks a scan that was built locally, not returned by the server.
                menuScanFull.setId(-1);
                this.activity.onEventMainThread(new MenuScanHolder(menuScanFull));
            }
        }
    }
}
