/*
 * On each click, passes the adapter's activity and a PostPhotoSuccessListener, whose onSuccess
 * opens the photo capture screen, to CheckoutUtils.requireLogin.
 */
package app.activity.feed;

import android.view.View;

import app.checkout.util.CheckoutUtils;

public final class CapturePhotoClickListener implements View.OnClickListener {
    public final WelcomeHeaderAdapter adapter;

    @Override
    public final void onClick(View v) {
        CheckoutUtils.requireLogin(this.adapter.activity, new PostPhotoSuccessListener(this.adapter));
    }

    public CapturePhotoClickListener(WelcomeHeaderAdapter welcomeHeaderAdapter) {
        this.adapter = welcomeHeaderAdapter;
    }
}
