/*
 * Throttled click handler on the create-account error text that picks where to go from the message
 * being shown.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.CreateNewAccountBaseActivity;

import app.core.ThrottledClickListener;
import app.auth.AuthScreen;
import app.checkout.util.CheckoutUtils;
import soltator.web.app.R;

public class CreateAccountClickListener extends ThrottledClickListener
{

    public final CreateNewAccountBaseActivity activity;

    /**
     * minIntervalMillis is passed to ThrottledClickListener, which decides how close together
     * clicks may reach onThrottledClick.
     */
    public CreateAccountClickListener(CreateNewAccountBaseActivity activity, long minIntervalMillis)
    {
        super(minIntervalMillis);
        this.activity = activity;
    }

    public void onThrottledClick(View view)
    {
        // When the error is the already-registered message, the link opens login; any other text
        // opens the legal link with a null second argument.
        if (activity.errorText.getText().equals(activity.getString(R.string.email_already_registered)))
        {
            CheckoutUtils.handleLink(activity, AuthScreen.LOGGING_IN);
        } else
        {
            CheckoutUtils.openLegalLink(activity, null);
        }
    }
}
