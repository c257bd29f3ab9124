/*
 * Checks connectivity when run and shows the activity's offline message if the device is offline;
 * when online it does nothing.
 */
package app.listeners;

import com.soltator.activities.WhyNotRegisterBaseActivity;

import app.checkout.util.CheckoutUtils;

public final class RegisterPromptRunnable implements Runnable
{
    public final WhyNotRegisterBaseActivity activity;

    public RegisterPromptRunnable(WhyNotRegisterBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if(!CheckoutUtils.isOnline())
        {
            activity.showOfflineMessage();
        }

    }
}
