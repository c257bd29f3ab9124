package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.MyCellarNoteWatcher;
import app.vintage.UserUtils;

import com.soltator.views.ViewUtils;

import soltator.web.app.R;

/**
 * Here we will be editing the note added to
 * a wine in the cellar history.
 * 
 */
public class MyCellarNoteActivity extends BaseActivity {
    /**
     * Tag with the name of the class,
     * used for logging.
     */
    public final String TAG = MyCellarNoteActivity.class.getSimpleName();
    /**
     * TextView which is used to display
     * how many characters left can be added to
     * the note.
     */
    public TextView charactersTextView;
    /**
     * EditText which is used for editing the note.
     */
    public EditText noteEditText;
    /**
     * How many characters should the message have. 
     */
    public int maxLength = 512;

    /**
     * Shows the keyboard after finishing and replaces the exit animation with a slide out to the
     * bottom over a steady background.
     */
    @Override
    public void finish() {
        super.finish();
        UserUtils.showKeyboard(this);
        overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_to_my_collection_note_screen);

        /**
         * Getting the EditText and the TextView.
         */
        noteEditText = (EditText)findViewById(R.id.note_edittext);
        charactersTextView = (TextView)findViewById(R.id.charaters_textview);

        /**
         * Setting how many characters are left for 
         * the user to type.
         */
        charactersTextView.setText(String.format(getString(R.string.charactersLeft), maxLength));
        /**
         * Retrieving the note from the intent.
         */
        String note = getIntent().getStringExtra("note");

        /**
         * Listening for changes to the note.
         */
        noteEditText.addTextChangedListener(new MyCellarNoteWatcher(this));
        // A null or empty "note" extra leaves the field blank, so the watcher only fires when
        // there is real text to count.
        if(!TextUtils.isEmpty(note)) {
            noteEditText.setText(note);
            // Puts the cursor after the existing text so typing appends to the note.
            noteEditText.setSelection(note.length());
        }

        /**
         * Enabling the back button.
         */
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        
        ViewUtils.setActionBarTypeface(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_cellar_note, menu);
        /**
         * Setting the title of the Add menu item.
         */
        String note = getIntent().getStringExtra("note");
        // An existing note means editing, so the add item is retitled to done; the same extra
        // decides this as in onCreate.
        if(!TextUtils.isEmpty(note)) {
            menu.findItem(R.id.action_add).setTitle(R.string.done);
        }
        
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            /**
             * Triggering the back button. The custom animation
             * will happen in the finish method.
             */
            finish();
            break;

            /**
             * When the action add has be clicked we will return with the 
             * note typed in the EditText.
             */
        case R.id.action_add:
            // The result always carries the "note" extra, even when the text is empty, so the
            // caller can clear a note.
            Intent intent = new Intent();
            String note = noteEditText.getText().toString();
            intent.putExtra("note", note);
            setResult(RESULT_OK, intent);
            finish();
            break;
        default:
            return super.onOptionsItemSelected(item);
        }
        return true;

    }
}
