/*
 * Shows one web page in a WebView: onCreate loads the URL from the "web_url" extra, the close
 * button gets a listener holding this activity, and Back steps through the page history before it
 * leaves the screen.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.listeners.WebViewCloseListener;
import soltator.web.app.R;

/**
 * Shows a web page inside the app ("web_url").
 */
public class WebViewActivity extends BaseFragmentActivity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient makes link taps load inside this WebView rather than opening
        // another app.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.close_button).setOnClickListener(new WebViewCloseListener(this));
        String url = getIntent().getStringExtra("web_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
