/*
 * Opens the terms-of-use page when clicked, passing the link and an analytics label to the profile
 * screen's openLink.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.NewProfileBaseActivity;

import d.v.callbacks.ClickListener;

public final class TermsOfUseClickListener implements ClickListener
{
    public final NewProfileBaseActivity activity;

    public TermsOfUseClickListener(NewProfileBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it)
    {
        activity.openLink("https://www.wineapp.example/terms", "Android - Terms of use");
    }
}
