/*
 * Click handler that asks the new-profile activity to open the privacy policy page, passing a
 * fixed label along with the address.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.NewProfileBaseActivity;

import d.v.callbacks.ClickListener;

public final class NewProfilePrivacyListener implements ClickListener {
    public final NewProfileBaseActivity activity;

    public NewProfilePrivacyListener(NewProfileBaseActivity newProfileBaseActivity) {
        this.activity = newProfileBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openLink("https://www.winecompany.example/privacy", "Android - Privacy");
    }
}
