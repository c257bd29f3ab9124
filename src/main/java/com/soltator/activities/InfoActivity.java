/*
 * Shows the feedback subject as a heading and the feedback address as clickable text, so a tap on
 * the address reaches a feedback-email listener built with this activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.soltator.views.ClickSpan;

import app.listeners.FeedbackEmailClickListener;
import soltator.web.app.R;

/**
 * Help and feedback: the feedback email address opens a new email.
 */
public class InfoActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_info);
        ((TextView) findViewById(R.id.heading)).setText(R.string.feedback_email_subject);
        TextView detail = (TextView) findViewById(R.id.detail);
        SpannableString text = new SpannableString(getString(R.string.feedback_email_address));
        // The span runs from 0 to text.length(), so a tap anywhere on the address reaches the
        // listener.
        text.setSpan(new ClickSpan(new FeedbackEmailClickListener(this)), 0, text.length(), 0);
        detail.setText(text);
        // Without LinkMovementMethod the TextView does not pass taps on to clickable spans.
        detail.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
