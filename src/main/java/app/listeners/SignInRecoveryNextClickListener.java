/*
 * Moves from the sign-in recovery screen to the new-password screen. The entered email is passed
 * under the "email" extra with surrounding whitespace trimmed, and the new screen slides in from
 * the right. The recovery screen is not finished, so it stays on the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.SignInRecoveryActivity;

import java.util.Objects;

import soltator.web.app.R;

public final class SignInRecoveryNextClickListener implements View.OnClickListener {
    public final SignInRecoveryActivity activity;

    public SignInRecoveryNextClickListener(SignInRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SignInRecoveryActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Intent intent = new Intent(activity, NewPasswordActivity.class);
        intent.putExtra("email", activity.emailLayout.getText().trim());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
    }
}
