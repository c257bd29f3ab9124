/*
 * Shows an adventure passed whole in the intent rather than looked up. A preview-type adventure
 * gets a vote button and a prompt to vote. Any other adventure gets a continue button that opens
 * it, plus its vote count. The large background is loaded with Picasso and a callback that
 * receives this activity. loadAdventureImage then loads the badge, and showImages reveals both
 * pictures; it is called directly whenever a url is missing.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Image;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.squareup.picasso.Picasso;

import app.selnenia.ui.listeners.CompareImageLoadCallback;
import app.selnenia.ui.listeners.CompareOpenAdventureClickListener;
import app.selnenia.ui.listeners.CompareRetryLoadCallback;
import app.selnenia.ui.listeners.CompareVoteClickListener;
import soltator.web.app.R;

/**
 * Another user's adventure, or one still to come: its picture and votes; the user can vote for a
 * coming adventure or open one that is there.
 */
public class SelneNiaCompareActivity extends BaseActivity {
    public UserAdventure otherUserAdventure;
    public ImageView headerImage;
    public ImageView badgeImage;
    public TextView headerName;
    public TextView votesText;
    public Button continueButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selnenia_compare);
        otherUserAdventure = (UserAdventure) getIntent().getSerializableExtra("ARG_WINE_USER_ADVENTURE");
        headerImage = findViewById(R.id.header_image);
        badgeImage = findViewById(R.id.badge);
        headerName = findViewById(R.id.header_name);
        votesText = findViewById(R.id.votes);
        continueButton = findViewById(R.id.continue_button);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
        // Without the adventure, only the close button works: no name, no button listener and no
        // images.
        if (otherUserAdventure == null || otherUserAdventure.adventure == null) {
            return;
        }
        headerName.setText(otherUserAdventure.adventure.name);
        // equals is called on the constant, so a null type counts as not a preview.
        boolean preview = com.soltator.databasemanager.vivinomodels.Adventure.Type.PREVIEW.equals(otherUserAdventure.adventure.type);
        continueButton.setText(preview ? R.string.vote : R.string.continue_button);
        continueButton.setOnClickListener(preview ? new CompareVoteClickListener(this) : new CompareOpenAdventureClickListener(this));
        // A preview passes true and shows the vote prompt; other adventures show their count.
        updateVotesText(preview);
        Image image = otherUserAdventure.adventure.image;
        if (image != null && image.large_background != null) {
            Picasso.get().load(image.large_background).into(headerImage, new CompareImageLoadCallback(this));
        } else {
            showImages();
        }
    }

    /** Loads the badge over the picture, then shows both. */
    public static void loadAdventureImage(SelneNiaCompareActivity activity, Image image) {
        // A missing image or badge url reveals both pictures at once, even though the badge view
        // then has nothing loaded.
        if (image != null && image.badge != null) {
            Picasso.get().load(image.badge).into(activity.badgeImage, new CompareRetryLoadCallback(activity));
        } else {
            activity.showImages();
        }
    }

    public void showImages() {
        headerImage.setVisibility(View.VISIBLE);
        badgeImage.setVisibility(View.VISIBLE);
    }

    /** The number of votes; before the user's own vote it asks for it. */
    public void updateVotesText(boolean canVote) {
        // totalVotes is boxed, and null counts as 0 votes.
        Long votes = otherUserAdventure.adventure.totalVotes;
        long total = votes != null ? votes : 0L;
        votesText.setText(canVote ? getString(R.string.vote_for_this_adventure)
                : getResources().getQuantityString(R.plurals.x_votes, (int) total, total));
    }
}
