/*
 * Lays out the translation screen using the position of an anchor view passed by the caller. The
 * anchor's left, top and height come from intent extras, 0 when missing, and together with the
 * display metrics go to TranslationLayoutTask. That task is posted on the scroll view to run 200
 * ms later. The root and the cross get the two click listeners, and TranslateRunnable runs on a
 * new background thread.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.listeners.CloseActivityClickListener;
import app.core.listeners.DismissClickListener;
import app.listeners.TranslateRunnable;
import app.listeners.TranslationLayoutTask;

import soltator.web.app.R;

public class TranslationActivity extends BaseActivity {

    /**
     * Public and looked up in onCreate before TranslateRunnable starts, so code handed this
     * activity can reach them.
     */
    public TextView translatedText;
    public TextView translatedFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translation_activity);
        translatedText = findViewById(R.id.translated_text);
        translatedFrom = findViewById(R.id.translated_from);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int mAnchorViewLeft = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_LEFT", 0);
        int mAnchorViewTop = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_TOP", 0);
        int mAnchorViewHeight = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_HEIGHT", 0);

        ImageView anchor = findViewById(R.id.anchor);

        ScrollView mScrollView = findViewById(R.id.scroll_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mScrollView.postDelayed(
                new TranslationLayoutTask(this, mAnchorViewTop, metrics, anchor, mScrollView, layoutParams, mAnchorViewLeft, mAnchorViewHeight),
                200L);

        findViewById(R.id.root).setOnClickListener(new DismissClickListener(this));
        findViewById(R.id.cross).setOnClickListener(new CloseActivityClickListener(this));
        new Thread(new TranslateRunnable(this)).start();
    }
}
