/*
 * Text watcher that keeps a remaining-characters label current while the cellar note is edited.
 * Only the after-change callback does any work.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.MyCellarNoteActivity;

import soltator.web.app.R;

public class MyCellarNoteWatcher implements TextWatcher {
  public final MyCellarNoteActivity activity;

  @Override
  public void afterTextChanged(Editable editable) {
    // Blank or whitespace-only text shows the full limit. Otherwise the untrimmed length is
    // subtracted: with maxLength 500, the text " hi " (4 characters) shows 496.
    int charLimit = this.activity.maxLength;
    if (editable.toString().trim().length() > 0) {
      charLimit = this.activity.maxLength - editable.length();
    }
    MyCellarNoteActivity myCellarNoteActivity = this.activity;
    myCellarNoteActivity.charactersTextView.setText(String.format(myCellarNoteActivity.getString(R.string.charactersLeft), Integer.valueOf(charLimit)));
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  public MyCellarNoteWatcher(MyCellarNoteActivity myCellarNoteActivity) {
    this.activity = myCellarNoteActivity;
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
  }
}
