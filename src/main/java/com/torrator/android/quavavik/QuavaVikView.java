/*
 * The app's card scanner: the scanning view that hosts the camera preview and collects what the scan reports.
 */
package com.torrator.android.quavavik;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class QuavaVikView extends FrameLayout {

    /** Told when a scan fails, with the failure's code. */
    public interface ScanListener {
        void onFailure(int code);
    }

    public String reportKey;
    public String reportId;
    public boolean failureReported;
    public boolean cameraOpened;
    public final Object cameraStateLock = new Object();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler backgroundHandler = new Handler(Looper.getMainLooper());
    public ScanListener listener;
    /**
     * addScanInfo appends each bundle in call order and keeps duplicates.
     */
    public final List<Bundle> scanInfo = new ArrayList<>();
    /**
     * Starts true. stopScanning sets it to false, and nothing in this class sets it back.
     */
    public boolean scanning = true;

    public QuavaVikView(Context context) {
        super(context);
    }

    public QuavaVikView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScanInfo(Bundle info) {
        scanInfo.add(info);
    }

    public void stopScanning() {
        scanning = false;
    }

    /**
     * Walks the chain of base contexts until it finds an Activity, because the view may have been
     * created with a wrapping context such as a themed one. It returns null when the chain ends at
     * a context that is not a wrapper, which happens when the view was created with an application
     * context.
     */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
