/*
 * Shows how many characters are left for a tweet after each edit, using the characters_left plural
 * resource.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

public class TweetCharCountWatcher implements TextWatcher {
    public final ShareToTwitterActivity activity;

    public TweetCharCountWatcher(ShareToTwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s,
                                  int start,
                                  int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s,
                              int start,
                              int before,
                              int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        ShareToTwitterActivity activity = this.activity;
        int remainingCharacters;
        if (activity.editTextTweet.getText().length() > 0) {
            // For a limit of 140 and 150 typed characters this gives -10, which is passed
            // unchanged as both the plural count and the shown number.
            remainingCharacters = this.activity.maxTweetLength - activity.editTextTweet.getText().length();
        } else {
            // Empty text gives the full limit, the same value the subtraction would yield.
            remainingCharacters = this.activity.maxTweetLength;
        }
        this.activity.charactersLeftView.setText(activity.getResources().getQuantityString(R.plurals.characters_left_plural, remainingCharacters, remainingCharacters));
    }
}
