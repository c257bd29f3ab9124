package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.listeners.CuratorProfileCallback;
import app.listeners.EditorStatusBarRunnable;
import soltator.web.app.R;

/**
 * The editor's note on a deal ("arg_offer_title", "arg_note"), signed by the wine curator of
 * the user's country.
 */
public class EditorNoteActivity extends BaseFragmentActivity {

    public View toolbar;
    public TextView expertNameView;
    public ImageView expertImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_note);
        toolbar = findViewById(R.id.toolbar);
        expertNameView = (TextView) findViewById(R.id.expert_name);
        expertImage = (ImageView) findViewById(R.id.expert_image);
        ((TextView) findViewById(R.id.offer_title)).setText(getIntent().getStringExtra("arg_offer_title"));
        ((TextView) findViewById(R.id.editor_note)).setText(getIntent().getStringExtra("arg_note"));
        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        toolbar.post(new EditorStatusBarRunnable(this));
        getApiService().getCountryManager(ApiClient.getCountryCode(), ApiClient.getCountryCode(), ApiClient.getStateCode()).enqueue(new CuratorProfileCallback(this));
    }
}
