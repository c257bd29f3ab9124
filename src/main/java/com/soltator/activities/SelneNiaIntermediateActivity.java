/*
 * Routes an incoming deep link to the right screen, then finishes itself so Back never returns to
 * it. Without link data it opens the main screen with show_tab 1. A path of the form
 * /adventures/<digits> opens the adventure screen with that id and an intro flag. Any other path
 * opens the adventure library.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltator.wine_adventure.activities.SelneNiaActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import soltator.web.app.R;

public class SelneNiaIntermediateActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_adventure_intermediate);

        Intent intent = getIntent();
        if (intent == null || getIntent().getData() == null) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("show_tab", 1);
            startActivity(i);
            supportFinishAfterTransition();
        } else {
            Uri data = getIntent().getData();
            String finalUrl = data.getPath();
            // matches() must cover the whole path, so "/adventures/42" yields id 42, while
            // "/adventures/42/" or "/adventures/42/x" falls through to the library; the query
            // string is not part of getPath().
            Pattern pattern = Pattern.compile("\\/adventures\\/(\\d+)");
            Matcher matcher = pattern.matcher(finalUrl);
            if (matcher.matches() && matcher.groupCount() == 1) {
                // A digit run beyond the range of long makes Long.valueOf throw
                // NumberFormatException here.
                long adventureId = Long.valueOf(matcher.group(1));
                boolean introEnabled = false;
                try {
                    String value = data.getQueryParameter("intro");
                    // Boolean.valueOf is true only for "true" in any letter case, so ?intro=TRUE
                    // enables the intro and ?intro=1 does not; any exception while reading the
                    // parameter leaves it false.
                    if (!TextUtils.isEmpty(value) && Boolean.valueOf(value)) {
                        introEnabled = true;
                    }
                } catch (Exception e) {
                    //don't care
                }
                Intent adventureIntent = new Intent(this, SelneNiaActivity.class);
                adventureIntent.putExtra("ARG_ADVENTURE_ID", adventureId);
                adventureIntent.putExtra("ARG_ADVENTURE_INTRO", introEnabled);
                startActivity(adventureIntent);
                supportFinishAfterTransition();
            } else {
                Intent libraryIntent = new Intent(this, SelneNiaLibraryActivity.class);
                startActivity(libraryIntent);
                supportFinishAfterTransition();
            }
        }
    }
}
