package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.CharacterCountWatcher;
import soltator.web.app.R;

/**
 * Edits one text of a wine report (the wine's or the winery's name: "SubActivityType",
 * "SubActivityValue"), up to 250 characters; returns it as "value".
 */
public class ReportInfoNoteActivity extends BaseFragmentActivity {

    public static final int MAX_LENGTH = 250;

    public EditText commentEditText;
    public TextView charactersLeftText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_info_note);
        commentEditText = (EditText) findViewById(R.id.comment);
        charactersLeftText = (TextView) findViewById(R.id.characters_left);
        String type = getIntent().getStringExtra("SubActivityType");
        setTitle("winery_name".equals(type) ? R.string.winery : R.string.wine);
        commentEditText.setText(getIntent().getStringExtra("SubActivityValue"));
        commentEditText.addTextChangedListener(new CharacterCountWatcher(this));
        resetCharacterCount();
    }

    /**
     * Shows the full allowance, as for an empty or too long text.
     */
    public void resetCharacterCount() {
        charactersLeftText.setText(getResources().getQuantityString(R.plurals.characters_left_plural, MAX_LENGTH, MAX_LENGTH));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_done, Menu.NONE, R.string.done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            String value = commentEditText.getText().toString();
            Intent result = new Intent();
            result.putExtra("value", value.length() > MAX_LENGTH ? value.substring(0, MAX_LENGTH) : value);
            setResult(Activity.RESULT_OK, result);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
