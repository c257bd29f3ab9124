package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.twitter.sdk.android.core.TwitterCore;

import app.listeners.ShareTweetCallback;
import app.listeners.TweetCharCountWatcher;
import soltator.web.app.R;

/**
 * Writes a tweet ("text" extra: the suggested text) and posts it.
 */
public class ShareToTwitterActivity extends BaseFragmentActivity {

    public static final String TAG = ShareToTwitterActivity.class.getSimpleName();
    /**
     * Whether this screen is open; the Twitter sign-in flows clear it.
     */
    public static boolean sTwitterShareOpen;

    public final int maxTweetLength = 280;
    public EditText editTextTweet;
    public TextView charactersLeftView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_twitter);
        sTwitterShareOpen = true;
        editTextTweet = (EditText) findViewById(R.id.tweet_text);
        charactersLeftView = (TextView) findViewById(R.id.characters_left);
        editTextTweet.addTextChangedListener(new TweetCharCountWatcher(this));
        editTextTweet.setText(getIntent().getStringExtra("text"));
    }

    @Override
    protected void onDestroy() {
        sTwitterShareOpen = false;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_send, Menu.NONE, R.string.send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            String text = editTextTweet.getText().toString();
            if (!text.isEmpty() && text.length() <= maxTweetLength) {
                TwitterCore.getInstance().getApiClient().getStatusesService()
                        .update(text, null, null, null, null, null, null, null, null)
                        .enqueue(new ShareTweetCallback(this));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
