/*
 * Runnable that holds a delayed account-creation task and reaches the account screen through that
 * task's activity field.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.CreateNewAccountBaseActivity;

/**
 * Shows the already-registered message, then hides the progress view.
 */
public final class HideProgressRunnable
    implements Runnable
{
    public final CreateNewAccountBaseActivity.CreateNewAccountDelayTask task;

    public final void run()
    {
        // Both calls that follow touch views, so this must run on the UI thread.
        CreateNewAccountBaseActivity.CreateNewAccountDelayTask createNewAccountDelayTask = task;
        createNewAccountDelayTask.activity.showEmailAlreadyRegistered();
        createNewAccountDelayTask.activity.progressView.setVisibility(View.GONE);
    }

    public HideProgressRunnable(CreateNewAccountBaseActivity.CreateNewAccountDelayTask createNewAccountDelayTask)
    {
        task = createNewAccountDelayTask;
    }
}
