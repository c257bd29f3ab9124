/*
 * Clickable text span that opens the user profile activity by class name and passes the stored
 * user id as the arg_user_id extra; the id may be null, and nothing happens if the view has no
 * context.
 */
package com.soltator.views;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

public class UserNameClickableSpan extends ClickableSpan {

    private static final String TAG = UserNameClickableSpan.class.getSimpleName();

    private Long userId;

    public UserNameClickableSpan(Long userId) {
       this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        if(context != null) {
            Intent intent = new Intent();
            intent.setClassName(context, "com.soltator.profile.UserProfileActivity");
            intent.putExtra("arg_user_id", userId);
            context.startActivity(intent);
        }

    }
}
