/*
 * Text watcher for the verify-account form that reacts only after each change. It toggles the
 * clear buttons and the Next menu item based on the password field.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyAccountWatcher implements TextWatcher {
  public final VerifyAccountActivity activity;

  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count) {
  }

  public VerifyAccountWatcher(VerifyAccountActivity verifyAccountActivity) {
    this.activity = verifyAccountActivity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // The state is computed from the password field's current text, not from the edited text
    // passed in. A whitespace-only password counts as empty.
    if (this.activity.passwordField.getText().toString().trim().length() > 0) {
      this.activity.clearEmailButton.setVisibility(View.GONE);
      this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
      MenuItem menuItem = this.activity.nextMenuItem;
      if (menuItem != null) {
        // Next is enabled only when both password and email hold non-blank text. A missing menu
        // item is simply skipped.
        menuItem.setEnabled(this.activity.emailField.getText().toString().trim().length() > 0);
        return;
      }
      return;
    }
    // With a blank password, Next is disabled and the password clear button is hidden. The email
    // clear button is left as it was.
    MenuItem menuItem2 = this.activity.nextMenuItem;
    if (menuItem2 != null) {
      menuItem2.setEnabled(false);
    }
    this.activity.clearPasswordButton.setVisibility(View.GONE);
  }
}
