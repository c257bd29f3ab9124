/*
 * Builds its screen in code as a single centred TextView holding the offer text, and turns on the
 * up arrow so the home button can close the screen.
 */
package com.soltator.vclandingpage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import soltator.web.app.R;

/**
 * Landing page of the wine club offer, opened from the top list banner and from its deep link.
 * Shows the offer's description; the home button closes it.
 */
public class VCLandingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView description = new TextView(this);
        // Converts 24 dp to pixels: at density 3.0 this gives 72 px on each side.
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        description.setPadding(padding, padding, padding, padding);
        description.setGravity(Gravity.CENTER_HORIZONTAL);
        description.setText(R.string.vc_card_description);
        setContentView(description);
        // The action bar can be absent when the theme has none.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing returns to whichever screen opened this one rather than going to a parent;
        // returning true consumes the tap.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
