/*
 * Click handler that opens the create-account screen from a sign-in screen. It forwards the
 * sign-in intent's data URI and a with_animation flag, then plays a slide-in-from-right
 * transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.SignInBaseActivity;

import soltator.web.app.R;

public final class CreateAccountClickListener2 implements View.OnClickListener {
    public final SignInBaseActivity signInActivity;

    @Override
    public final void onClick(View view) {
        SignInBaseActivity signInBaseActivity = this.signInActivity;
        Intent intent = new Intent(signInBaseActivity, CreateNewAccountActivity.class);
        intent.putExtra("with_animation", true);
        intent.setData(signInBaseActivity.getIntent().getData());
        // Started for a result with request code 0, so the sign-in activity receives
        // onActivityResult when the new screen finishes.
        signInBaseActivity.startActivityForResult(intent, 0);
        // Called right after starting the activity so that this slide animation replaces the
        // default transition.
        signInBaseActivity.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
    }

    public CreateAccountClickListener2(SignInBaseActivity signInBaseActivity) {
        this.signInActivity = signInBaseActivity;
    }
}
