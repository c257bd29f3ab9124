/*
 * Click handler for the register-now text. It reads the owning adapter's activity when clicked and
 * uses it as the context to start the registration activity by class name.
 */
package app.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterNowAdapter adapter;

    @Override
    public final void onClick(View view) {
        Context context = this.adapter.activity;
        Intent i = new Intent();
        i.setClassName(context, "com.soltator.activities.RegisterActivity");
        context.startActivity(i);
    }

    public RegisterClickListener(RegisterNowAdapter adapter) {
        this.adapter = adapter;
    }
}
