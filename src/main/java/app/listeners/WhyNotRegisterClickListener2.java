/*
 * Opens account creation from the why-register screen, tagging the intent with where it came from
 * and asking for an animated entry.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.WhyNotRegisterActivity;
import com.soltator.activities.WhyNotRegisterBaseActivity;

import soltator.web.app.R;

public final class WhyNotRegisterClickListener2 implements View.OnClickListener {
    public final WhyNotRegisterBaseActivity activity;

    public WhyNotRegisterClickListener2(WhyNotRegisterBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, CreateNewAccountActivity.class);
        intent.putExtra("from", WhyNotRegisterActivity.class.getSimpleName());
        intent.putExtra("with_animation", true);
        // Request code 1 identifies this launch when its result returns to onActivityResult. The
        // transition override right after replaces the default animation with a slide in from the
        // right.
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
    }
}
