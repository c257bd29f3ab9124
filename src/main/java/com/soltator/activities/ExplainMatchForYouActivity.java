/*
 * Shows a popup that explains a match percentage taken from the "match_percentage" extra, and
 * finishes at once if that extra is missing. The chip shows the percentage, and the title and chip
 * colours come from the status and from percentage bands. A tap on the root view finishes the
 * popup, and the button gets its own click listener.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.models.ColorSet;

import app.listeners.ExplainMatchClickListener;
import app.listeners.ExplainMatchFinishClickListener;

import soltator.web.app.R;

/**
 * This popup activity will show an explaination over how the value of MatchForYou is calculated.
 */
public class ExplainMatchForYouActivity extends BaseActivity {

    public Chip chip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.explain_match_for_you);

        TextView titleView = (TextView)findViewById(R.id.title);
        TextView messageView = (TextView)findViewById(R.id.message);
        View mysteryIconView = findViewById(R.id.mystery_icon);
        Button buttonView = (Button)findViewById(R.id.go_to_your_taste_profile);
        chip = findViewById(R.id.match_for_you_value);

        //Set a clicklistener which will finish ourself
        findViewById(R.id.root).setOnClickListener(new ExplainMatchFinishClickListener(this));

        // Without this extra nothing is filled in and the popup closes.
        MatchPercentage percentage = (MatchPercentage) getIntent().getSerializableExtra("match_percentage");

        if (percentage == null) {
            supportFinishAfterTransition();
            return;
        }

         chip.setText(getString(R.string.x_percent, percentage.matchPercentage));


        // This is the only place the button is made visible, and it happens only when there are
        // enough ratings.
        if (!MatchPercentage.Status.INSUFFICIENT_RATING.equals(percentage.status)) {
            buttonView.setVisibility(View.VISIBLE);
        }

        buttonView.setOnClickListener(new ExplainMatchClickListener(this));


        // With too few ratings, the chip is made invisible (it keeps its space), the mystery icon
        // is shown and no colour set is applied. Otherwise the bands are 70 and above, 40 to 69,
        // and below 40, so 55 picks CORK.
        if(MatchPercentage.Status.INSUFFICIENT_RATING.equals(percentage.status)){
            //You are a mystery to me!
            titleView.setText(R.string.you_are_a_mystery_to_us);
            messageView.setText(R.string.we_dont_know_your_taste_yet);
            chip.setVisibility(View.INVISIBLE);
            mysteryIconView.setVisibility(View.VISIBLE);
        }else if(percentage.matchPercentage >= 70) {
            //100% -> 70%
            applyColorSet(ColorSet.CASH);
            titleView.setText(R.string.thats_a_great_match);

        } else if(percentage.matchPercentage >= 40) {
            //69% -> 40%
            applyColorSet(ColorSet.CORK);
            titleView.setText(R.string.not_your_perfect_match_but_worth_tasting);
        } else {
            //Lower than 40%
            applyColorSet(ColorSet.RUBY);
            titleView.setText(R.string.unlikely_your_thing_maybe_just_a_sip);
        }

    }

    /**
     * Uses the set's bright colour resource for the chip background and resolves its bold resource
     * to a colour for the text.
     */
    public final void applyColorSet(final ColorSet colorSet) {
        chip.setChipBackgroundColorResource(colorSet.bright);
        chip.setTextColor(getBaseContext().getColor(colorSet.bold));
    }

}
