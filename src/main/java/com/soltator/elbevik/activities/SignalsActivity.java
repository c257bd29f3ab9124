/*
 * Reads the card from the super_card_model extra, shows its wine's name and bottle image, and
 * hands the card to the listeners of the yes and no buttons. A result for request 9003 closes the
 * screen with RESULT_OK.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.squareup.picasso.Picasso;

import app.market.band2.SupercardAdapter;
import app.market.listeners.NegativeSignalClickListener2;
import app.market.listeners.SignalSubmitClickListener;
import soltator.web.app.R;

/**
 * Asks whether the wine of a card is to the user's taste: yes sends the signal at once, no goes on
 * to the reasons.
 */
public class SignalsActivity extends BaseActivity {
    public SupercardAdapter.SupercardItem superCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signals);
        superCard = (SupercardAdapter.SupercardItem) getIntent().getSerializableExtra("super_card_model");
        // Without a card or its vintage nothing can be shown, so the screen closes at once; the
        // return keeps the views below from being touched.
        if (superCard == null || superCard.vintage == null) {
            finish();
            return;
        }
        TextView name = findViewById(R.id.name);
        name.setText(superCard.vintage.getName());
        ImageView wineImage = findViewById(R.id.wine_image);
        // The image loads only when both the image and its variations exist; otherwise the view
        // stays empty.
        if (superCard.vintage.image != null && superCard.vintage.image.variations != null) {
            Picasso.get().load(superCard.vintage.image.variations.bottle_medium).into(wineImage);
        }
        findViewById(R.id.positive).setOnClickListener(new SignalSubmitClickListener(this, superCard));
        findViewById(R.id.negative).setOnClickListener(new NegativeSignalClickListener2(this, superCard));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reasons were given: this card is done.
        if (requestCode == 9003 && resultCode == RESULT_OK) {
            // Any other result leaves this screen open.
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        }
    }
}
