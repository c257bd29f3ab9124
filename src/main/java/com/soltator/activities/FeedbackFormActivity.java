/*
 * Shows a comment box for feedback, with the Done action enabled only while the text holds
 * something other than whitespace. The rating extra is read into rating as a truncated int. Done,
 * Up and Back all close the screen through finishWithAnimation.
 */
package com.soltator.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class FeedbackFormActivity extends BaseActivity {

    public final String TAG = FeedbackFormActivity.class.getSimpleName();
    public EditText commentField;
    public int rating;
    public MenuItem doneMenuItem;

    /**
     * overridePendingTransition is called after finish so the exit uses the slide-to-bottom
     * animation.
     */
    public final void finishWithAnimation() {
        finish();

        overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
    }

    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    /**
     * Listens to user input.
     */
    public final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text can change before the menu is created; onCreateOptionsMenu then sets the
            // initial state itself.
            if(doneMenuItem == null){
                return;
            }
            if(s.toString().trim().length()>0){
                doneMenuItem.setEnabled(true);
            } else {
                doneMenuItem.setEnabled(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opens the keyboard straight away so the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setContentView(R.layout.add_comment);

        /*
		 * Getting values from bundle extras
		 */
        getSharedPreferences("wine_list", Context.MODE_PRIVATE);
        CoreApplication.getCurrentUserId();

        // The float extra is truncated toward zero: 4.5 becomes 4, and a missing extra gives -1.
        rating = (int) getIntent().getFloatExtra("rating", -1.0F);

        ((TextView) findViewById(R.id.txtCharectersRemaining)).setVisibility(View.GONE);
        commentField = (EditText) findViewById(R.id.edtComments);
        commentField.setHint(R.string.tell_us_how_to_improve);
        commentField.addTextChangedListener(textWatcher);

        ProgressBar b = (ProgressBar) findViewById(R.id.addComment_progressBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.change_email, menu);
        doneMenuItem = menu.findItem(R.id.action_done);
        // The initial state comes from the current text, since the watcher may have fired before
        // this item existed.
        doneMenuItem.setEnabled(commentField.getText().toString().trim().length() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // Done and Up take the same path as Back.
            case R.id.action_done:
                finishWithAnimation();
                return true;
            case android.R.id.home:
                finishWithAnimation();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
